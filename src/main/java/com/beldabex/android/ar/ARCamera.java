package com.beldabex.android.ar;

/**
 * The view's camera: transform turns world vectors into camera space (x right, y up, looking
 * along -z); projectPoint maps camera space onto the view's pixels.
 */
public class ARCamera {
    /** Horizontal field of view in degrees; the radar's wedge is drawn with the same 45. */
    public static final float VIEW_ANGLE = 45;

    /**
     * World to camera space; set by the owner.
     */
    public Matrix3 transform = new Matrix3();
    private int width;
    private int height;
    private float dist;

    public ARCamera(int width, int height) {
        this.width = width;
        this.height = height;
        // Focal length in pixels, so that half the width spans half the view angle. Width 480: 240
        // / tan 22.5° ≈ 579.4.
        dist = (float) (width / 2 / Math.tan(Math.toRadians(VIEW_ANGLE / 2)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Projects a camera-space point in front of the camera (z < 0) to screen coordinates, moved
     * by addX, addY; y grows downwards.
     */
    public void projectPoint(Vector3 point, Vector3 projected, float addX, float addY) {
        // Dividing by -z, which is positive in front, shrinks far points. y is negated because
        // screen y grows down. width / 2 is integer division.
        projected.set(dist * point.x / -point.z + width / 2 + addX, -dist * point.y / -point.z + height / 2 + addY, point.z);
    }
}
