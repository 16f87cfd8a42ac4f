/*
 * Overlays content on a camera preview by turning accelerometer and magnetometer readings into a
 * smoothed rotation, then drawing overlays and an optional radar from it. start registers the
 * sensors, takes the wake lock, builds fixed axis-correction matrices and a declination matrix,
 * and asks for location updates; stop undoes this and should follow each start. Sensor callbacks
 * update rotationMatrix and request a redraw. onDraw copies that matrix into the camera, derives
 * the bearing, and hands camera, offsets and bearing to each overlay. Location fixes and newly
 * added overlays both pass the current location to every itemized overlay, and touches go to those
 * overlays in list order.
 */
package com.beldabex.android.ar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ARAugmentedView extends View implements LocationListener, SensorEventListener, View.OnTouchListener {
    private int histRotationIndex = 0;
    /**
     * Ring buffer of the last 64 orientations. onSensorChanged relies on the slots created in
     * start.
     */
    private Matrix3[] histRotation = new Matrix3[64];
    /**
     * m1 and m2 are both set in start to a -90° rotation about X, m3 to a -90° rotation about Y,
     * and m4 to the declination correction; all four stay fixed until the next start.
     */
    private Matrix3 m1 = new Matrix3();
    private Matrix3 m2 = new Matrix3();
    private Matrix3 m3 = new Matrix3();
    private Matrix3 m4 = new Matrix3();
    private Matrix3 tempRotation = new Matrix3();
    private Matrix3 finalRotation = new Matrix3();
    private Matrix3 smoothRotation = new Matrix3();
    /**
     * Latest smoothed orientation, written under its own lock in onSensorChanged and copied into
     * the camera at each draw.
     */
    private Matrix3 rotationMatrix = new Matrix3();
    private float[] rotationDataTemp = new float[9];
    private float[] rotationData = new float[9];
    private float[] inclinationData = new float[9];
    /**
     * Latest raw readings. Each sensor event overwrites only its own array, so the rotation always
     * pairs the newest value of each sensor.
     */
    private float[] gravityData = new float[3];
    private float[] magneticData = new float[3];
    private ARCamera camera;
    private Location location;
    private List<AROverlay> overlays;
    private SensorManager sensorManager;
    private Sensor sensorGrav;
    private Sensor sensorMag;
    private int orientation;
    /**
     * Heading in whole degrees from 0 to 359, recomputed in calcPitchBearing at every draw and
     * passed to overlays and the radar.
     */
    private int bearing;
    private float pitch;
    /**
     * Offsets passed to every overlay at draw time; this class never changes them from zero.
     */
    private float addX = 0;
    private float addY = 0;
    private PowerManager.WakeLock wakeLock;
    private LocationManager locationManager;
    private String radarDirectionString;
    private boolean showRadar;
    private Bitmap radarBackgroundBitmap;
    /**
     * radarBackground and radarPoi are what onDraw uses; when either is null it draws a plain
     * circle or dots instead.
     */
    private Bitmap radarBackground;
    private int radarBackgroundResourceId;
    private Bitmap radarPoiBitmap;
    private Bitmap radarPoi;
    private int radarPoiResourceId;
    private int radarRadius;
    private final int RADAR_RADIUS_DEFAULT = 40;
    private int radarPadding;
    private final int RADAR_PADDING_DEFAULT = 10;
    private Paint paint;
    private Paint lPaint;
    private Paint rPaint;

    public ARAugmentedView(Context context) {
        super(context);
        init();
    }

    public ARAugmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ARAugmentedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Bitmap getRadarBackgroundBitmap() {
        return radarBackgroundBitmap;
    }

    public void setRadarBackgroundBitmap(Bitmap radarBackgroundBitmap) {
        this.radarBackgroundBitmap = radarBackgroundBitmap;
        radarBackground = radarBackgroundBitmap;
        // The radius is half the bitmap width, so a 120-pixel-wide image gives 60; the height does
        // not enter.
        radarRadius = radarBackground.getWidth() / 2;
    }

    public int getRadarBackgroundResourceId() {
        return radarBackgroundResourceId;
    }

    public void setRadarBackgroundResourceId(int radarBackgroundResourceId) {
        this.radarBackgroundResourceId = radarBackgroundResourceId;
        // Same radius rule as setRadarBackgroundBitmap, applied to the decoded resource.
        radarBackground = BitmapFactory.decodeResource(getContext().getResources(), radarBackgroundResourceId);
        radarRadius = radarBackground.getWidth() / 2;
    }

    public Bitmap getRadarPoiBitmap() {
        return radarPoiBitmap;
    }

    public void setRadarPoiBitmap(Bitmap radarPoiBitmap) {
        this.radarPoiBitmap = radarPoiBitmap;
        radarPoi = radarPoiBitmap;
    }

    public int getRadarPoiResourceId() {
        return radarPoiResourceId;
    }

    public void setRadarPoiResourceId(int radarPoiResourceId) {
        this.radarPoiResourceId = radarPoiResourceId;
        radarPoi = BitmapFactory.decodeResource(getContext().getResources(), radarPoiResourceId);
    }

    public boolean isShowRadar() {
        return showRadar;
    }

    public void setShowRadar(boolean showRadar) {
        this.showRadar = showRadar;
    }

    /**
     * Shared by all three constructors. It builds the paints and finds the services and the first
     * accelerometer and magnetometer, but registers nothing; that waits for start.
     */
    private void init() {
        overlays = new ArrayList<AROverlay>();

        radarRadius = RADAR_RADIUS_DEFAULT;
        radarPadding = RADAR_PADDING_DEFAULT;

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(16);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        lPaint = new Paint();
        lPaint.setStrokeWidth(2);
        lPaint.setColor(Color.WHITE);
        lPaint.setAlpha(128);
        lPaint.setStyle(Paint.Style.STROKE);
        lPaint.setAntiAlias(true);

        rPaint = new Paint();
        rPaint.setColor(Color.BLACK);
        rPaint.setAlpha(128);
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);

        PowerManager powerManager = (PowerManager) this.getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // The screen-bright lock keeps the display on between start and stop, and
            // ON_AFTER_RELEASE keeps it lit a little longer after release.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    this.getClass().getName());
        }

        sensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // The first listed sensor of each type is used; if none exists, the field stays null.
            List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (list.size() > 0) {
                sensorGrav = list.get(0);
            }
            list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (list.size() > 0) {
                sensorMag = list.get(0);
            }
        }

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // Down events are offered to itemized overlays in onTouch.
        this.setOnTouchListener(this);
    }

    public void start() {
        // The wake lock, sensor listeners and location updates acquired here are released in stop.
        wakeLock.acquire();
        sensorManager.registerListener(this, sensorGrav, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorMag, SensorManager.SENSOR_DELAY_GAME);

        Configuration config = getContext().getResources().getConfiguration();
        // Orientation is read only here, so a rotation change takes effect at the next start.
        orientation = config.orientation;

        // cos(-90°) is about 0 and sin(-90°) is -1, so m1 and m2 swap the Y and Z axes with one
        // sign flipped; float rounding leaves cos as a tiny nonzero value.
        double degreeX = Math.toRadians(-90);
        double cosX = Math.cos(degreeX);
        double sinX = Math.sin(degreeX);
        double degreeY = Math.toRadians(-90);

        double cosY = Math.cos(degreeY);
        double sinY = Math.sin(degreeY);
        m1.set(1, 0, 0, 0, (float) cosX, (float) -sinX, 0, (float) sinX, (float) cosX);
        m2.set(1, 0, 0, 0, (float) cosX, (float) -sinX, 0, (float) sinX, (float) cosX);

        m3.set((float) cosY, 0, (float) sinY, 0, 1, 0, (float) -sinY, 0, (float) cosY);
        // m4 starts as identity so that if the location block below fails, no declination
        // correction is applied.
        m4.toIdentity();

        // Smoothing history is reset on each start.
        for (int i = 0; i < histRotation.length; i++)
            histRotation[i] = new Matrix3();
        try {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            if (locationManager != null) {
                // Uses the best enabled provider meeting fine accuracy, asking for updates with a
                // 10-second and 10-metre minimum.
                String provider = locationManager.getBestProvider(criteria, true);
                locationManager.requestLocationUpdates(provider, 10000, 10, this);
                Location location = locationManager.getLastKnownLocation(provider);
                // Pushes the last known fix to the overlays at once rather than waiting for the
                // first update.
                this.onLocationChanged(location);
                // correct for magnetic declination at the current position
                GeomagneticField geomagneticField = new GeomagneticField(
                        (float) location.getLatitude(),
                        (float) location.getLongitude(),
                        (float) location.getAltitude(),
                        System.currentTimeMillis());
                // A declination of 4° gives a -4° rotation about Y in m4.
                degreeY = Math.toRadians(-geomagneticField.getDeclination());
                cosY = Math.cos(degreeY);
                sinY = Math.sin(degreeY);
                m4.set((float) cosY, 0, (float) sinY, 0, 1, 0, (float) -sinY, 0, (float) cosY);
            }
        } catch (Exception ex) {
            // Any failure in the location block is only logged; rotation still works, just without
            // a declination correction.
            Log.e(this.getClass().getName(), "AR initialize error");
        }
    }

    public void stop() {
        // Each unregister and removal sits in its own try, so one failure does not skip the rest.
        wakeLock.release();

        try {
            sensorManager.unregisterListener(this, sensorGrav);
        } catch (Exception ex) {

        }
        try {
            sensorManager.unregisterListener(this, sensorMag);
        } catch (Exception ex) {

        }
        try {
            locationManager.removeUpdates(this);
        } catch (Exception ex) {

        }
    }

    public void addOverlay(AROverlay overlay) {
        overlays.add(overlay);
        // New overlays receive the current location at once, which is null until a fix has
        // arrived.
        refreshItemLocations();
    }

    public void addOverlays(List<AROverlay> overlays) {
        this.overlays.addAll(overlays);
        refreshItemLocations();
    }

    public void removeOverlay(AROverlay overlay) {
        overlays.remove(overlay);
    }

    public void removeAllOverlays() {
        overlays.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specW = MeasureSpec.getSize(widthMeasureSpec);

        if (specModeW == MeasureSpec.EXACTLY) {
            width = specW;
        } else {
            width = this.getResources().getDisplayMetrics().widthPixels;
            if (specModeW == MeasureSpec.AT_MOST) {
                width = Math.min(width, specW);
            }
        }

        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specH = MeasureSpec.getSize(heightMeasureSpec);

        if (specModeH == MeasureSpec.EXACTLY) {
            height = specH;
        } else {
            height = this.getResources().getDisplayMetrics().heightPixels;
            if (specModeH == MeasureSpec.AT_MOST) {
                height = Math.min(height, specH);
            }
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The camera is rebuilt with the laid-out size on every layout pass, so it always matches
        // the current view size.
        camera = new ARCamera(r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // If layout has not run yet, camera is null: the catch below skips the overlays and
            // the radar is still drawn.
            camera.transform.set(rotationMatrix);

            // calcPitchBearing reads camera.transform after this copy and restores it before
            // returning.
            calcPitchBearing(camera.transform);

            for (int i = 0; i < overlays.size(); i++) {
                AROverlay iOverlay = overlays.get(i);
                iOverlay.calcAndDraw(canvas, this.camera, addX, addY, this.bearing);
            }
        } catch (Exception ex) {

        }

        if (this.isShowRadar()) {
            canvas.save();
            // The radar origin is its center; with the defaults that is 10 + 40 = 50 pixels from
            // the top and left.
            canvas.translate(radarPadding + radarRadius, radarPadding + radarRadius);
            if (radarBackground == null) {
                canvas.drawCircle(0, 0, radarRadius, rPaint);
                // Fallback radar: two lines, 22° left and 23° right of straight up.
                canvas.rotate(-22);
                canvas.drawLine(0, 0, 0, -radarRadius, lPaint);
                canvas.rotate(45);
                canvas.drawLine(0, 0, 0, -radarRadius, lPaint);
                canvas.rotate(-22);
            } else {
                canvas.drawBitmap(radarBackground, -radarBackground.getWidth() / 2, -radarBackground.getHeight() / 2, null);
            }
            // Points drawn after this are turned by minus the heading; a heading of 90° rotates
            // them 90° counter-clockwise.
            canvas.rotate(-bearing);

            double maxDistance = 0;
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof ARItemizedOverlay) {
                    ARItemizedOverlay itemizedOverlay = (ARItemizedOverlay) overlays.get(i);
                    if (maxDistance < itemizedOverlay.getMaxDistance()) {
                        maxDistance = itemizedOverlay.getMaxDistance();
                    }
                }
            }
            // Scale is in distance units per pixel. A farthest item 600 away with radius 40 gives
            // 18, placing it 33 pixels out, at 1/1.2 of the radius. If no item has a positive
            // distance, scale is 0, the divisions give infinity or NaN, and the bound test rejects
            // every point.
            double scale = maxDistance / radarRadius * 1.2;
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof ARItemizedOverlay) {
                    ARItemizedOverlay itemizedOverlay = (ARItemizedOverlay) overlays.get(i);
                    for (int j = 0; j < itemizedOverlay.size(); j++) {
                        AROverlayItem item = itemizedOverlay.getItem(j);
                        // The radar plane is the location vector's x and z, and only points inside
                        // the circle are drawn.
                        float x = (float) (item.getLocationVector().x / scale);
                        float y = (float) (item.getLocationVector().z / scale);
                        if (x * x + y * y < radarRadius * radarRadius) {
                            if (radarPoi == null) {
                                canvas.drawCircle(x, y, 3, paint);
                            } else {
                                canvas.drawBitmap(radarPoi, x - radarPoi.getWidth() / 2, y - radarPoi.getHeight() / 2, paint);
                            }
                        }
                    }
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravityData[0] = event.values[0];
                gravityData[1] = event.values[1];
                gravityData[2] = event.values[2];
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticData[0] = event.values[0];
                magneticData[1] = event.values[1];
                magneticData[2] = event.values[2];
            }
            // invalidate only schedules a draw, so calling it before the math does not change what
            // is drawn.
            this.invalidate();
            SensorManager.getRotationMatrix(rotationDataTemp, inclinationData, gravityData, magneticData);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait and landscape remap the device axes differently; AXIS_Z + 128 sets the
                // sign bit, giving the same value as AXIS_MINUS_Z.
                SensorManager.remapCoordinateSystem(rotationDataTemp, SensorManager.AXIS_Z, SensorManager.AXIS_X, rotationData);
            } else {
                SensorManager.remapCoordinateSystem(rotationDataTemp, SensorManager.AXIS_X, (SensorManager.AXIS_Z + 128), rotationData);
            }

            tempRotation.set(rotationData[0], rotationData[1], rotationData[2],
                    rotationData[3], rotationData[4], rotationData[5],
                    rotationData[6], rotationData[7], rotationData[8]);
            finalRotation.toIdentity();

            // The order m4, m1, sensor, m3, m2 matters because matrix products do not commute; the
            // result is inverted afterwards.
            finalRotation.prod(m4);
            finalRotation.prod(m1);
            finalRotation.prod(tempRotation);
            finalRotation.prod(m3);
            finalRotation.prod(m2);
            finalRotation.invert();

            // smooth the rotation by averaging over the recent history
            histRotation[histRotationIndex].set(finalRotation);
            // The index wraps from 63 back to 0.
            histRotationIndex++;
            if (histRotationIndex >= histRotation.length) {
                histRotationIndex = 0;
            }
            // Averages all 64 slots; until 64 events have arrived, the average still includes the
            // matrices created in start.
            smoothRotation.toNull();
            for (int i = 0; i < histRotation.length; i++) {
                smoothRotation.add(histRotation[i]);
            }
            smoothRotation.mult(1 / (float) histRotation.length);
            synchronized (rotationMatrix) {
                rotationMatrix.set(smoothRotation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            this.location = location;
        } catch (Exception ex) {
            ex.toString();
        }
        // Every fix reaches all itemized overlays through this call.
        refreshItemLocations();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Only ARItemizedOverlay instances get the location; other overlays are skipped.
     */
    private void refreshItemLocations() {
        for (AROverlay overlay : overlays) {
            if (overlay instanceof ARItemizedOverlay) {
                ((ARItemizedOverlay) overlay).locationUpdated(location);
            }
        }
    }

    private void calcPitchBearing(Matrix3 rotationM) {
        Vector3 looking = new Vector3();
        // Transposes in place to map the X axis, then transposes back, so the caller's matrix ends
        // unchanged.
        rotationM.transpose();
        looking.set(1, 0, 0);
        looking.prod(rotationM);
        // An angle of -30.5 gives (int) 329.5 = 329, then 329 % 360 = 329; an angle of 30 gives
        // 390 % 360 = 30.
        this.bearing = (int) (ARUtil.getAngle(0, 0, looking.x, looking.z) + 360) % 360;
        rotationM.transpose();

        looking.set(0, 1, 0);
        looking.prod(rotationM);
        // Pitch comes from the Y axis mapped through the untransposed matrix.
        this.pitch = -ARUtil.getAngle(0, 0, looking.y, looking.z);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is examined. The first itemized overlay that handles it stops the
        // search, and the event counts as consumed.
        boolean r = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof ARItemizedOverlay) {
                    ARItemizedOverlay itemOverlay = (ARItemizedOverlay) overlays.get(i);
                    if (itemOverlay.onTouch(event)) {
                        r = true;
                        break;
                    }
                }
            }
        }
        return r;
    }

    public void setLocation(Location location) {
        // Lets callers supply a location, which follows the same path as a provider update.
        this.onLocationChanged(location);
    }
}
