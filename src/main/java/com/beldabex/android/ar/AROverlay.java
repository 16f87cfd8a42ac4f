/*
 * Base for layers drawn each frame by the augmented view: subclasses supply calcAndDraw, and onTap
 * handles nothing by default.
 */
package com.beldabex.android.ar;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class AROverlay {
    protected abstract void calcAndDraw(Canvas canvas, ARCamera viewCam, float addX, float addY, float curBearing);

    protected boolean onTap(MotionEvent event) {
        return false;
    }
}
