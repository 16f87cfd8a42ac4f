/*
 * Draws download progress as a pie slice of current over total bytes, a half-transparent full oval
 * over it, and the rounded percentage as centered text. All mutable values live in a
 * ProgressState, which getConstantState hands out and newDrawable wraps in another drawable that
 * shares the same paint objects. Changing the byte counts or the bounds copies a non-empty bounds
 * size into the intrinsic size and invalidates, so draw runs again at that size.
 */
package com.beldabex.android.image;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Circle shaped ProgressDrawable extends Drawable.
 * Using BytesCurrent and BytesTotal to draw percent progress as circle slice.
 */
public class ProgressDrawable extends Drawable {
    /** State. **/
    private ProgressState mProgressState;
    /** Mutable flag. **/
    private boolean mMutated;

    /**
     * Empty progress, 0 of 0 bytes.
     */
    public ProgressDrawable() {
        this(null);
        mProgressState.mBytesCurrent = 0;
        mProgressState.mBytesTotal = 0;
    }

    /**
     * @param current number of bytes downloaded
     * @param total number of bytes total for download
     */
    public ProgressDrawable(long current, long total) {
        // The counts are stored as given, so a current above total yields a sweep beyond 360
        // degrees and a percentage above 100.
        this(null);
        mProgressState.mBytesCurrent = current;
        mProgressState.mBytesTotal = total;
    }

    /**
     * @param state ProgressState
     */
    private ProgressDrawable(ProgressState state) {
        // A null state gives fresh defaults; a non-null one is copied field by field, with the
        // paint objects shared rather than copied.
        mProgressState = new ProgressState(state);
    }

    public long getBytesCurrent() {
        return mProgressState.mBytesCurrent;
    }

    /**
     * Through updateDrawable this also resizes the intrinsic size to the current bounds before
     * invalidating.
     */
    public void setBytesCurrent(long value) {
        mProgressState.mBytesCurrent = value;
        updateDrawable();
    }

    public long getBytesTotal() {
        return mProgressState.mBytesTotal;
    }

    public void setBytesTotal(long value) {
        mProgressState.mBytesTotal = value;
        updateDrawable();
    }

    /**
     * Returns the drawing paint.
     *
     * @return A {@link Paint} instance.
     */
    public Paint getFillPaint() {
        return mProgressState.mFillPaint;
    }

    /**
     * @return A {@link Paint} instance.
     */
    public Paint getTextPaint() {
        return mProgressState.mTextPaint;
    }

    /**
     * @param width intrinsic width
     */
    public void setIntrinsicWidth(int width) {
        // drawProgress sizes its circle from the intrinsic width and height, not from the bounds,
        // so this value sets the drawn size.
        mProgressState.mIntrinsicWidth = width;
        invalidateSelf();
    }

    /**
     * @param height intrinsic height
     */
    public void setIntrinsicHeight(int height) {
        mProgressState.mIntrinsicHeight = height;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mProgressState.mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mProgressState.mIntrinsicHeight;
    }

    /**
     * @param colorAlpha used for color
     * @param drawableAlpha used for drawable
     * @return modulated color
     */
    private static int modulateAlpha(int colorAlpha, int drawableAlpha) {
        // Maps drawableAlpha 0..255 to a scale of 0..256 so full opacity leaves the color
        // unchanged; 255 gives 256 and 200*256>>>8 = 200, while 128 gives 129 and 255*129>>>8 =
        // 128.
        int scale = drawableAlpha + (drawableAlpha >>> 7);
        return colorAlpha * scale >>> 8;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint fillPaint = mProgressState.mFillPaint;

        // The fill paint belongs to the state, so its alpha is scaled only for this draw and
        // restored afterward; without the restore each draw would fade it further.
        final int prevFillAlpha = fillPaint.getAlpha();
        fillPaint.setAlpha(modulateAlpha(prevFillAlpha, mProgressState.mAlpha));

        // Saving and translating lets drawProgress work from 0,0; restoreToCount undoes the
        // translation for later drawing on the same canvas.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        drawProgress(canvas, mProgressState.mFillPaint,
                mProgressState.mTextPaint, mProgressState.mBytesCurrent, mProgressState.mBytesTotal);

        canvas.restoreToCount(count);
        fillPaint.setAlpha(prevFillAlpha);
    }

    /**
     * @param canvas to draw in
     * @param drawArcPaint Paint for the drawArc method
     * @param drawTextPaint Paint for the drawText method
     * @param bytesCurrent bytes transfered
     * @param bytesTotal bytes total for this file
     */
    private void drawProgress(Canvas canvas, Paint drawArcPaint, Paint drawTextPaint,
            long bytesCurrent, long bytesTotal) {
        // The fields are read directly, not the parameters; with a total of 0 the progress is
        // taken as 0.
        float progress = mProgressState.mBytesTotal == 0 ? 0f
                : (float) mProgressState.mBytesCurrent / (float) mProgressState.mBytesTotal;
        // With 250 of 1000 bytes the progress is 0.25 and the sweep is 90 degrees, starting at
        // angle 0; useCenter true fills it as a wedge.
        float angle = progress * 360;
        RectF rect = new RectF(0, 0, getIntrinsicWidth(), getIntrinsicHeight());

        // A copy is used so lowering its alpha to half, scaled by the drawable alpha, does not
        // touch the shared fill paint.
        Paint smoothEdgePaint = new Paint(drawArcPaint);
        smoothEdgePaint.setAlpha(modulateAlpha(128, mProgressState.mAlpha));
        // Centered alignment puts the text midpoint on centerX; adding half the text size lowers
        // the baseline so the text sits near the vertical center.
        drawTextPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawArc(rect, (float) 0, angle, true, drawArcPaint);
        canvas.drawOval(rect, smoothEdgePaint);
        // Math.round(0.25f * 100) gives 25, shown as "25%".
        String precent = Math.round(progress * 100) + "%";
        final int prevTextAlpha = drawTextPaint.getAlpha();
        drawTextPaint.setAlpha(modulateAlpha(prevTextAlpha, mProgressState.mAlpha));
        canvas.drawText(precent, rect.centerX(), rect.centerY() + drawTextPaint.getTextSize() / 2, drawTextPaint);
        drawTextPaint.setAlpha(prevTextAlpha);
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | mProgressState.mChangingConfigurations;
    }

    @Override
    public void setAlpha(int alpha) {
        mProgressState.mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mProgressState.mFillPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the circle leaves the corners of the bounds unpainted
        // and the alpha can vary.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setDither(boolean dither) {
        mProgressState.mFillPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateDrawable();
    }

    private void updateDrawable() {
        Rect bounds = getBounds();
        // Empty bounds keep the previous intrinsic size, which starts at 0.
        if (!bounds.isEmpty()) {
            setIntrinsicWidth(bounds.width());
            setIntrinsicHeight(bounds.height());
        }
        invalidateSelf();
    }

    @Override
    public ConstantState getConstantState() {
        // The current configuration bits are stored in the state before it is handed out, so
        // drawables built from it report them too.
        mProgressState.mChangingConfigurations = getChangingConfigurations();
        return mProgressState;
    }

    @Override
    public Drawable mutate() {
        // Runs at most once per drawable, guarded by mMutated and by super.mutate returning this;
        // it puts fresh copies of both paints into the state.
        if (!mMutated && super.mutate() == this) {
            mProgressState.mFillPaint = new Paint(mProgressState.mFillPaint);
            mProgressState.mTextPaint = new Paint(mProgressState.mTextPaint);
            mProgressState.mBytesCurrent = mProgressState.mBytesCurrent;
            mProgressState.mBytesTotal = mProgressState.mBytesTotal;
            mMutated = true;
        }
        return this;
    }

    /**
     * State for the ProgressDrawable.
     */
    static final class ProgressState extends ConstantState {
        /** Changing configurations. **/
        int mChangingConfigurations;
        /** Fill paint. **/
        Paint mFillPaint;
        /** Intrinsic width. **/
        int mIntrinsicWidth;
        /** Intrinsic height. **/
        int mIntrinsicHeight;
        /** Alpha. **/
        int mAlpha = 0xFF;
        /** Bytes current. **/
        long mBytesCurrent;
        /** Bytes total. **/
        long mBytesTotal;
        /** Text paint. **/
        Paint mTextPaint;

        /**
         * @param orig ProgressState
         */
        ProgressState(ProgressState orig) {
            // mChangingConfigurations is not copied, so a copied state starts with no
            // configuration bits.
            if (orig != null) {
                mFillPaint = orig.mFillPaint;
                mTextPaint = orig.mTextPaint;
                mBytesCurrent = orig.mBytesCurrent;
                mBytesTotal = orig.mBytesTotal;
                mIntrinsicWidth = orig.mIntrinsicWidth;
                mIntrinsicHeight = orig.mIntrinsicHeight;
                mAlpha = orig.mAlpha;
            } else {
                // A fresh state has an anti-aliased filling paint, alpha 0xFF from the field
                // initializer, and an intrinsic size of 0 until one is set or bounds arrive.
                mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mFillPaint.setStyle(Paint.Style.FILL);

                mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mBytesCurrent = 0;
                mBytesTotal = 0;
            }
        }

        @Override
        public Drawable newDrawable() {
            // Both variants ignore the resources and build a drawable on this same state object.
            return new ProgressDrawable(this);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new ProgressDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return mChangingConfigurations;
        }
    }
}
