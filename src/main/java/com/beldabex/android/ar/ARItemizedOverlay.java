/*
 * Draws items supplied by subclasses through size and getItem. Each visible item's screen marker
 * gets a background bitmap with its bottom center on the marker and the title centered below.
 * Touch hit-testing uses the same bitmap box, and onTap lets subclasses react per index. The class
 * also forwards location fixes to the items and reports the largest item distance for radar
 * scaling.
 */
package com.beldabex.android.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.view.MotionEvent;

public abstract class ARItemizedOverlay extends AROverlay {
    private Bitmap itemBackground;
    private Paint paint;

    public ARItemizedOverlay(Context context, int itemBackgroundResourceId) {
        super();
        itemBackground = BitmapFactory.decodeResource(context.getResources(), itemBackgroundResourceId);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(25);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    protected abstract int size();

    protected abstract AROverlayItem getItem(int i);

    protected boolean onTap(int index) {
        return false;
    }

    /**
     * The hit box matches drawItem: within half the bitmap width of the marker horizontally, and
     * up to the bitmap height above it. With a 60x80 bitmap, a marker at (200,300) and a touch at
     * (220,250), xSpan -20 is within 30 and ySpan 50 lies in (0,80), so onTap runs; a false return
     * lets later items be tried.
     */
    protected boolean onTouch(MotionEvent event) {
        for (int i = 0; i < size(); i++) {
            AROverlayItem item = getItem(i);
            if (item.isVisible()) {
                Vector3 markerPosition = item.getcMarker();
                int xSpan = (int) (markerPosition.x - event.getX());
                int ySpan = (int) (markerPosition.y - event.getY());
                if (Math.abs(xSpan) < getItemBackground().getWidth() / 2) {
                    if (ySpan > 0 && ySpan < getItemBackground().getHeight()) {
                        if (onTap(i)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public Bitmap getItemBackground() {
        return itemBackground;
    }

    public void setItemBackground(Bitmap itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void locationUpdated(Location location) {
        for (int i = 0; i < size(); i++) {
            getItem(i).locationUpdated(location);
        }
    }

    public double getMaxDistance() {
        // Returns 0 when there are no items.
        double maxDistance = 0;
        for (int i = 0; i < size(); i++) {
            if (maxDistance < getItem(i).getDistance()) {
                maxDistance = getItem(i).getDistance();
            }
        }
        return maxDistance;
    }

    @Override
    protected void calcAndDraw(Canvas canvas, ARCamera viewCam, float addX, float addY, float curBearing) {
        for (int i = 0; i < this.size(); i++) {
            AROverlayItem item = this.getItem(i);
            // calc runs for every item before visibility is read, so positions update even for
            // hidden items.
            item.calc(viewCam, addX, addY);
            Vector3 markerPosition = item.getcMarker();
            if (item.isVisible()) {
                canvas.save();
                canvas.translate(markerPosition.x, markerPosition.y);
                this.drawItem(canvas, item);
                canvas.restore();
            }
        }
    }

    protected void drawItem(Canvas canvas, AROverlayItem item) {
        canvas.drawBitmap(getItemBackground(), -getItemBackground().getWidth() / 2, -getItemBackground().getHeight(),
                null);
        // The text baseline sits one text size below the marker, just under the bitmap.
        canvas.drawText(item.getTitle(), 0, paint.getTextSize(), paint);
    }
}
