/*
 * Clips an ImageView's drawing to a rounded rectangle. The constructors read the radius attribute
 * once, and each onDraw rebuilds the clip path from the view's current size before letting
 * ImageView draw inside it.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rectangle with rounded corners of the given radius (attribute radius,
 * 0 draws square corners).
 */
public class ImageViewRounded extends ImageView {

	private float radius;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public ImageViewRounded(Context context) {
		this(context, null);
	}

	public ImageViewRounded(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewRounded(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewRounded, defStyle, 0);
		// A missing attribute gives 0, which leaves drawing unclipped.
		radius = a.getDimension(R.styleable.ImageViewRounded_radius, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			clip.reset();
			bounds.set(0, 0, getWidth(), getHeight());
			clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
			// The clip has to be set before super.onDraw so that the image is drawn inside it.
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}
}
