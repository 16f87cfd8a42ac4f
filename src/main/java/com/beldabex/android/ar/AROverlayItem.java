package com.beldabex.android.ar;

import android.location.Location;

/**
 * A located item of an ARItemizedOverlay: where it lies from the user (locationUpdated) and
 * where its marker falls on the screen (calc).
 */
public class AROverlayItem {
    private Location location;
    private String title;
    private double distance;
    private Vector3 locationVector = new Vector3();
    private Vector3 cameraVector = new Vector3();
    private Vector3 cMarker = new Vector3();
    private boolean visible;

    public AROverlayItem(Location location, String title) {
        this.location = location;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The marker's screen position after the last calc.
     */
    public Vector3 getcMarker() {
        return cMarker;
    }

    /**
     * The item's position relative to the user in metres: x east, y up, z south.
     */
    public Vector3 getLocationVector() {
        return locationVector;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Recomputes the item's position from the user's location; a null location (none known yet)
     * leaves the last one.
     */
    public void locationUpdated(Location user) {
        if (user == null) {
            return;
        }
        float[] results = new float[2];
        // results[0] is the distance in metres. results[1] is the initial bearing in degrees east
        // of true north, filled only because the array has two slots.
        Location.distanceBetween(user.getLatitude(), user.getLongitude(), location.getLatitude(), location.getLongitude(), results);
        distance = results[0];
        double bearing = Math.toRadians(results[1]);
        // North is -z. Bearing 90 gives x = distance, z = 0. A location without altitude gives 0.
        locationVector.set((float) (distance * Math.sin(bearing)), (float) (location.getAltitude() - user.getAltitude()),
                (float) (-distance * Math.cos(bearing)));
    }

    /**
     * Places the marker for the camera; the item is visible when it lies in front of the camera
     * and its marker on the screen.
     */
    public void calc(ARCamera camera, float addX, float addY) {
        // Copied so the world position is kept for the next camera.
        cameraVector.set(locationVector.x, locationVector.y, locationVector.z);
        cameraVector.prod(camera.transform);
        // Points behind the camera would project mirrored through the centre, so they are never
        // shown.
        if (cameraVector.z < 0) {
            camera.projectPoint(cameraVector, cMarker, addX, addY);
            // Edges count as on the screen.
            visible = cMarker.x >= 0 && cMarker.x <= camera.getWidth() && cMarker.y >= 0 && cMarker.y <= camera.getHeight();
        } else {
            visible = false;
        }
    }
}
