/*
 * Draws an ellipse that fills its intrinsic size, split into equal slices, one per color and each
 * in its own color, with an oval outline on top. All settings live in PieState, which is handed
 * out as the constant state, and drawables made from it share its paints and color array. Changing
 * the colors, the rotation or the bounds resets the intrinsic size to the current bounds. draw
 * translates to the bounds origin and lays out both the arcs and the outline against that
 * intrinsic size.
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

import java.util.Arrays;

/**
 * A Drawable object that draws itself as a pie with some colors. Its
 * intrinsic size follows its bounds.
 */
public class PieDrawable extends Drawable {

	private boolean mMutated;

	private PieState mPieState;

	public PieDrawable() {
	    this((PieState) null);
	}
	
	public PieDrawable(int[] colors) {
		this(colors, 0);
	}
	
	public PieDrawable(int[] colors, int rotation) {
		this((PieState) null);
		mPieState.mColors = colors;
		// With two colors and no rotation given, the rotation is set to 90, so the divider runs
		// vertically: the first color fills the left half (90° to 270°, clockwise from three
		// o'clock) and the second fills the right half.
		if (colors.length == 2 && rotation == 0) {
			mPieState.mRotation = 90;
		} else {
			mPieState.mRotation = rotation;
		}		
	}

	private PieDrawable(PieState state) {
		mPieState = new PieState(state);
	}

	public int[] getColors() {
		return mPieState.mColors;
	}
	
	public float getRotation() {
	    return mPieState.mRotation;
	}

	public void setColors(int[] colors) {
		mPieState.mColors = colors;
		updateDrawable();
	}
	
	public void setRotation(float rotation) {
	    mPieState.mRotation = rotation;
	    updateDrawable();
	}

	public Paint getFillPaint() {
		return mPieState.mFillPaint;
	}
	
	public Paint getStrokePaint() {
        return mPieState.mStrokePaint;
    }

	public Paint getDividerPaint() {
		return mPieState.mDividerPaint;
	}

	public void setIntrinsicWidth(int width) {
		mPieState.mIntrinsicWidth = width;
		invalidateSelf();
	}

	public void setIntrinsicHeight(int height) {
		mPieState.mIntrinsicHeight = height;
		invalidateSelf();
	}

	// overrides from Drawable

	@Override
	public int getIntrinsicWidth() {
		return mPieState.mIntrinsicWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return mPieState.mIntrinsicHeight;
	}

	private static int modulateAlpha(int paintAlpha, int alpha) {
		// Adding alpha >>> 7 maps 0 to 255 onto 0 to 256, so the shift by 8 divides exactly: alpha
		// 255 keeps paint alpha 255, and alpha 128 gives 255 * 129 >>> 8 = 128.
		int scale = alpha + (alpha >>> 7);
		return paintAlpha * scale >>> 8;
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect r = getBounds();

		final Paint paint = mPieState.mFillPaint;
		int prevAlpha = paint.getAlpha();
		paint.setAlpha(modulateAlpha(prevAlpha, mPieState.mAlpha));

		int count = canvas.save();
		canvas.translate(r.left, r.top);
		// Each color gets an equal share: three colors give 120° each, and slice i starts at i *
		// 120 plus the rotation.
		float sweepAngle = 360.0f / mPieState.mColors.length;
		float stroke = mPieState.mStrokePaint.getStrokeWidth();

		// Fill Pie
		final Paint p = new Paint(mPieState.mFillPaint);
		for (int i = 0; i < mPieState.mColors.length; i++) {
			final int color = mPieState.mColors[i];
			p.setColor(color);
			// The fill is inset by the full stroke width. The outline is centred on a path inset
			// by half the stroke, so with width 100 and stroke 4 the fill spans 4 to 96 and the
			// outline covers 0 to 4 and 96 to 100.
			canvas.drawArc(
					new RectF(stroke, stroke, getIntrinsicWidth() - stroke, getIntrinsicHeight() - stroke),
					(i * sweepAngle) + mPieState.mRotation, 
					sweepAngle, 
					true, 
					p);
		}
		
		// Draw Stroke
		canvas.drawOval(new RectF(stroke / 2, stroke / 2, getIntrinsicWidth() - stroke / 2, getIntrinsicHeight() - stroke / 2), mPieState.mStrokePaint);
		
		// Restoring both the canvas and the paint alpha matters because the paint lives in the
		// state that other drawables may share.
		canvas.restoreToCount(count);
		paint.setAlpha(prevAlpha);
	}

	@Override
	public int getChangingConfigurations() {
		// The state's flags are merged with the base class's flags so that both are reported.
		return super.getChangingConfigurations() | mPieState.mChangingConfigurations;
	}

	@Override
	public void setAlpha(int alpha) {
		// The alpha is stored and applied only in draw, through modulateAlpha.
		mPieState.mAlpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPieState.mFillPaint.setColorFilter(cf);
		mPieState.mStrokePaint.setColorFilter(cf);
		mPieState.mDividerPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setDither(boolean dither) {
		mPieState.mFillPaint.setDither(dither);
		mPieState.mStrokePaint.setDither(dither);
		mPieState.mDividerPaint.setDither(dither);
		invalidateSelf();
	}
	
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateDrawable();
	}
	
	private void updateDrawable() {
		final Rect r = getBounds();
		// The size is copied from the bounds every time, so a value set through setIntrinsicWidth
		// or setIntrinsicHeight is replaced on the next bounds, color or rotation change, and
		// empty bounds give a size of 0.
		setIntrinsicWidth(r.width());
		setIntrinsicHeight(r.height());
		invalidateSelf();
	}

	@Override
	public ConstantState getConstantState() {
		// The flags are refreshed before the state is handed out, so new drawables report the same
		// configuration changes.
		mPieState.mChangingConfigurations = getChangingConfigurations();
		return mPieState;
	}

	@Override
	public Drawable mutate() {
		// This runs only once per drawable and replaces the paints and color array held in the
		// state with copies.
		if (!mMutated && super.mutate() == this) {
            mPieState.mFillPaint = new Paint(mPieState.mFillPaint);
            mPieState.mStrokePaint = new Paint(mPieState.mStrokePaint);
            mPieState.mDividerPaint = new Paint(mPieState.mDividerPaint);
            mPieState.mColors = Arrays.copyOf(mPieState.mColors, mPieState.mColors.length);
			mMutated = true;
		}
		return this;
	}

	static final class PieState extends ConstantState {
		int mChangingConfigurations;
		Paint mFillPaint;
		Paint mStrokePaint;
		Paint mDividerPaint;
		int mColors[];
		float mRotation;
		int mIntrinsicWidth;
		int mIntrinsicHeight;
		/**
		 * 255 is fully opaque, and modulateAlpha leaves the paint's own alpha unchanged at that
		 * value.
		 */
		int mAlpha = 255;

		PieState(PieState orig) {
			// The copy holds the same Paint objects and color array by reference; with no
			// original, it builds anti-aliased defaults with a filled fill paint and 1 px stroke
			// paints.
			if (orig != null) {
				mFillPaint = orig.mFillPaint;
				mStrokePaint = orig.mStrokePaint;
				mDividerPaint = orig.mDividerPaint;
				mColors = orig.mColors;
				mRotation = orig.mRotation;
				mIntrinsicWidth = orig.mIntrinsicWidth;
				mIntrinsicHeight = orig.mIntrinsicHeight;
				mAlpha = orig.mAlpha;
			} else {
				mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mFillPaint.setStyle(Paint.Style.FILL);
				mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mStrokePaint.setStyle(Paint.Style.STROKE);
                mStrokePaint.setStrokeWidth(1.0f);
				mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mDividerPaint.setStyle(Paint.Style.STROKE);
				mDividerPaint.setStrokeWidth(1.0f);
			}
		}

		public Drawable newDrawable() {
			// Both overloads wrap this state, so the new drawable shares these paints and colors.
			return new PieDrawable(this);
		}

		public Drawable newDrawable(Resources res) {
			return new PieDrawable(this);
		}

		public int getChangingConfigurations() {
			return mChangingConfigurations;
		}
	}
}
