/*
 * Draws a circular progress indicator: a filled wedge whose angle is the current bytes over the
 * total, a translucent oval over the full area in the fill color, and the percentage as centred
 * text. All settings live in ProgressState, which is handed out as the constant state, and
 * drawables made from it share its paints. Setting the byte counts or changing the bounds copies
 * non-empty bounds into the intrinsic size, and draw translates to the bounds origin and lays
 * everything out against that size. The drawable's alpha is applied to the fill and text paints
 * during draw and then removed.
 */
package com.beldabex.android.ui.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {

	private boolean mMutated;

	private ProgressState mProgressState;

	public ProgressDrawable() {
		this(null);
		mProgressState.mBytesCurrent = 0;
		mProgressState.mBytesTotal = 0;
	}

	public ProgressDrawable(long bytesCurrent, long bytesTotal) {
		this(null);
		mProgressState.mBytesCurrent = bytesCurrent;
		mProgressState.mBytesTotal = bytesTotal;
	}

	private ProgressDrawable(ProgressState state) {
		mProgressState = new ProgressState(state);
	}

	public long getBytesCurrent() {
		return mProgressState.mBytesCurrent;
	}

	public void setBytesCurrent(long bytesCurrent) {
		mProgressState.mBytesCurrent = bytesCurrent;
		updateDrawable();
	}

	public long getBytesTotal() {
		return mProgressState.mBytesTotal;
	}

	public void setBytesTotal(long bytesTotal) {
		mProgressState.mBytesTotal = bytesTotal;
		updateDrawable();
	}

	public Paint getFillPaint() {
		return mProgressState.mFillPaint;
	}

	public Paint getTextPaint() {
		return mProgressState.mTextPaint;
	}

	public void setIntrinsicWidth(int width) {
		mProgressState.mIntrinsicWidth = width;
		invalidateSelf();
	}

	public void setIntrinsicHeight(int height) {
		mProgressState.mIntrinsicHeight = height;
		invalidateSelf();
	}

	// overrides from Drawable

	@Override
	public int getIntrinsicWidth() {
		return mProgressState.mIntrinsicWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return mProgressState.mIntrinsicHeight;
	}

	private static int modulateAlpha(int paintAlpha, int alpha) {
		// Adding alpha >>> 7 maps 0 to 255 onto 0 to 256, so the shift by 8 divides exactly: alpha
		// 255 leaves paint alpha as it is.
		int scale = alpha + (alpha >>> 7);
		return paintAlpha * scale >>> 8;
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect r = getBounds();

		final Paint paint = mProgressState.mFillPaint;
		int prevAlpha = paint.getAlpha();
		paint.setAlpha(modulateAlpha(prevAlpha, mProgressState.mAlpha));

		int count = canvas.save();
		// After this translation, drawProgress can work in local coordinates from (0, 0).
		canvas.translate(r.left, r.top);
		drawProgress(
				canvas, 
				mProgressState.mFillPaint, 
				mProgressState.mTextPaint, 
				mProgressState.mBytesCurrent, 
				mProgressState.mBytesTotal);
		canvas.restoreToCount(count);
		paint.setAlpha(prevAlpha);
	}

	private void drawProgress(Canvas canvas, Paint fillPaint, Paint textPaint, long mBytesCurrent, long mBytesTotal) {
		// With a total of 0 the ratio is taken as 0.
		float ratio = mProgressState.mBytesTotal == 0 ? 0f
				: (float) mProgressState.mBytesCurrent / (float) mProgressState.mBytesTotal;
		// With 250 of 1000 bytes the ratio is 0.25, so the wedge sweeps 90° clockwise from three
		// o'clock, and the label is Math.round(25.0) = 25%.
		float sweepAngle = ratio * 360.0f;
		RectF rect = new RectF(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		Paint p2 = new Paint(fillPaint);
		// The overlay oval uses the fill color at half alpha scaled by the drawable alpha: alpha
		// 255 gives 128, and alpha 128 gives 128 * 129 >>> 8 = 64.
		p2.setAlpha(modulateAlpha(128, mProgressState.mAlpha));
		// The alignment stays set on the text paint, so the x coordinate below is the centre of
		// the label.
		textPaint.setTextAlign(Paint.Align.CENTER);

		canvas.drawArc(rect, 0.0f, sweepAngle, true, fillPaint);
		canvas.drawOval(rect, p2);
		final int prevTextAlpha = textPaint.getAlpha();
		// The text alpha is scaled for this draw only and restored after the label is drawn.
		textPaint.setAlpha(modulateAlpha(prevTextAlpha, mProgressState.mAlpha));
		canvas.drawText(
				new StringBuilder(String.valueOf(Math.round(100 * ratio)))
						.append("%").toString(),
				rect.centerX(), 
				rect.centerY() + (textPaint.getTextSize() / 2), 
				textPaint);
		textPaint.setAlpha(prevTextAlpha);
	}

	@Override
	public int getChangingConfigurations() {
		// The state's flags are merged with the base class's flags so that both are reported.
		return super.getChangingConfigurations() | mProgressState.mChangingConfigurations;
	}

	@Override
	public void setAlpha(int alpha) {
		mProgressState.mAlpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Only the fill paint takes the filter, so the percentage text keeps its own color.
		mProgressState.mFillPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setDither(boolean dither) {
		mProgressState.mFillPaint.setDither(dither);
		invalidateSelf();
	}

	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateDrawable();
	}

	private void updateDrawable() {
		// Intrinsic size follows non-empty bounds, overwriting any size set directly.
		final Rect r = getBounds();
		if (!r.isEmpty()) {
			setIntrinsicWidth(r.width());
			setIntrinsicHeight(r.height());
		}
		invalidateSelf();
	}

	@Override
	public ConstantState getConstantState() {
		mProgressState.mChangingConfigurations = getChangingConfigurations();
		// The flags are refreshed before the state is handed out, so new drawables report the same
		// configuration changes.
		return mProgressState;
	}

	@Override
	public Drawable mutate() {
		// This runs only once per drawable and replaces the fill and text paints held in the state
		// with copies.
		if (!mMutated && super.mutate() == this) {
			mProgressState.mFillPaint = new Paint(mProgressState.mFillPaint);
			mProgressState.mTextPaint = new Paint(mProgressState.mTextPaint);
			mProgressState.mBytesCurrent = mProgressState.mBytesCurrent;
			mProgressState.mBytesTotal = mProgressState.mBytesTotal;
			mMutated = true;
		}
		return this;
	}

	static final class ProgressState extends ConstantState {
		int mChangingConfigurations;
		Paint mFillPaint;
		Paint mTextPaint;
		long mBytesCurrent;
		long mBytesTotal;
		int mIntrinsicWidth;
		int mIntrinsicHeight;
		/**
		 * 255 is fully opaque, so a default drawable draws its paints at their own alpha.
		 */
		int mAlpha = 255;

		ProgressState(ProgressState orig) {
			if (orig != null) {
				// The copy holds the same Paint objects by reference, along with the counts, size
				// and alpha.
				mFillPaint = orig.mFillPaint;
				mTextPaint = orig.mTextPaint;
				mBytesCurrent = orig.mBytesCurrent;
				mBytesTotal = orig.mBytesTotal;
				mIntrinsicWidth = orig.mIntrinsicWidth;
				mIntrinsicHeight = orig.mIntrinsicHeight;
				mAlpha = orig.mAlpha;
			} else {
				mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mFillPaint.setStyle(Paint.Style.FILL);
				// The default text paint is only anti-aliased, so its size and color come from
				// whoever configures it through getTextPaint.
				mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mBytesCurrent = 0;
				mBytesTotal = 0;
			}
		}

		public Drawable newDrawable() {
			return new ProgressDrawable(this);
		}

		public Drawable newDrawable(Resources res) {
			return new ProgressDrawable(this);
		}

		public int getChangingConfigurations() {
			return mChangingConfigurations;
		}
	}
}
