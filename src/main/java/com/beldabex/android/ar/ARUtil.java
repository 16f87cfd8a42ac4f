package com.beldabex.android.ar;

public class ARUtil {

    /**
     * The direction from (centerX, centerY) to (pointX, pointY) in degrees, -180..180, 0 along +x
     * and 90 along +y.
     */
    public static float getAngle(float centerX, float centerY, float pointX, float pointY) {
        // atan2 takes y first. With screen y growing down, 90 points down.
        return (float) Math.toDegrees(Math.atan2(pointY - centerY, pointX - centerX));
    }
}
