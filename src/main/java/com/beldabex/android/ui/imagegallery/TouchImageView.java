/*
 * Lets the user pan an image with one finger, pinch-zoom with two, double-tap to toggle zoom, and
 * tap to trigger a click. All of it is done by editing one Matrix that is applied as the image
 * matrix. On layout the view works out the minimum, initial and maximum scale from the drawable's
 * and the view's aspect ratios. Touch events then move through a NONE/DRAG/ZOOM state and change
 * the matrix, and fixBounds clamps the translation. The isOnHorizontalEdge flag reports whether
 * the last drag step could not move the image sideways.
 */
package com.beldabex.android.ui.imagegallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.beldabex.android.ui.R;

public class TouchImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Set to DRAG on the first finger down and to ZOOM when a second finger lands far enough away.
	 * It returns to NONE on any finger up, and move events read it to choose between panning and
	 * scaling.
	 */
	private int mode = NONE;

	private Matrix matrix;
	private PointF previousPoint = new PointF();
	private PointF startPoint = new PointF();
	private PointF mid = new PointF();

	/**
	 * Finger spacing at the last zoom step, so each move scales by newDist/oldDist relative to the
	 * previous move rather than to the gesture start.
	 */
	private float oldDist = 1f;
	private float initialScale = 1f;
	private float minScale = 1f;
	private float maxScale = 1f;

	/**
	 * Stays true until a BitmapDrawable has been transformed, so every layout before that resets
	 * the matrix to the fitted scale.
	 */
	private boolean firstLayout = true;
	private boolean adjustMinRatio = true;
	private boolean setMinScaleToFit = false;

	private boolean isOnHorizontalEdge;
	private boolean horizontalScrollEnabled;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private GestureDetector gestureDetector;

	private void init() {
		matrix = new Matrix();
		gestureDetector = new GestureDetector(getContext(), new GestureListener());
		adjustMinRatio = getContext().getResources().getBoolean(R.bool.touch_image_view_adjust_min_scale);
		setMinScaleToFit = getContext().getResources().getBoolean(R.bool.touch_image_view_set_min_scale_to_fit);

		isOnHorizontalEdge = false;
		horizontalScrollEnabled = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Once a bitmap has been fitted, later layouts only re-clamp and reapply the matrix and no
		// longer rescale it.
		updateParams(firstLayout);
	}

	private void updateParams(boolean transform) {
		setScaleType(ScaleType.MATRIX);

		Drawable drawable = getDrawable();
		if (drawable != null) {
			int w = drawable.getIntrinsicWidth();
			int h = drawable.getIntrinsicHeight();

			if (w > 0 && h > 0) {
				final float viewRatio = ((float) getWidth()) / ((float) getHeight());
				final float drawableRatio = ((float) w) / ((float) h);
				if (adjustMinRatio) {
					// The side that fills the view first limits the scale. For example, a
					// 1080x1920 view (ratio 0.5625) and a 2000x1000 drawable (ratio 2) give
					// minScale = 1080/2000 = 0.54, which shows the whole image.
					if (viewRatio < drawableRatio) {
						minScale = ((float) getWidth()) / ((float) w);
					} else {
						minScale = ((float) getHeight()) / ((float) h);
					}
				}
				if (setMinScaleToFit) {
					if (viewRatio < drawableRatio) {
						initialScale = ((float) getWidth()) / ((float) w);
					} else {
						initialScale = ((float) getHeight()) / ((float) h);
					}
				}
				maxScale = minScale * 4;

				if (transform) {
					// Fitting is applied only when it would enlarge the image by less than 1.5x.
					// Otherwise the matrix scale is left as it is.
					if (minScale < 1.5 && !setMinScaleToFit) {
						matrix.setScale(minScale, minScale);
					}
					if (setMinScaleToFit) {
						matrix.setScale(initialScale, initialScale);
						if (maxScale < initialScale * 2) {
							maxScale = initialScale * 2;
						}
					}
					matrix.postTranslate(0, (getHeight() - (drawable.getIntrinsicHeight() * minScale)) / 2);
					if (drawable instanceof BitmapDrawable) {
						// Only bitmap drawables end the first-layout phase, so other drawables are
						// re-fitted on every layout.
						firstLayout = false;
					}
				}
			}
		}
		fixBounds();
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		if (getDrawable() != null) {

			// In Matrix value order, index 0 is scaleX, 2 is transX, 4 is scaleY and 5 is transY.
			float[] values = new float[9];
			matrix.getValues(values);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			// each finger is a pointer
			case MotionEvent.ACTION_DOWN: // 1st finger
				// A new gesture starts off the edge, so a pager lets its first move reach the
				// image; the move then finds whether the image can pan that way.
				isOnHorizontalEdge = false;
				previousPoint.set(event.getX(), event.getY());
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				break;

			case MotionEvent.ACTION_POINTER_DOWN: // 2nd finger
				oldDist = spacing(event);
				// Two fingers 10 px apart or closer would give an unstable ratio, so zoom does not
				// start and the mode stays DRAG.
				if (oldDist > 10f) {
					midPoint(mid, event);
					mode = ZOOM;
				}
				break;

			case MotionEvent.ACTION_UP:
				int xDiff = (int) Math.abs(event.getX() - startPoint.x);
				int yDiff = (int) Math.abs(event.getY() - startPoint.y);
				// A lift within 15 pixels of the down position counts as a tap and is
				// reported as a click.
				if (xDiff < 15 && yDiff < 15) {
					performClick();
				}
				fixBounds();
			// ACTION_UP falls through to here so that lifting the last finger also resets the
			// mode.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {

					isOnHorizontalEdge = false;

					float x = values[2];

					float imageWidthScaled = getDrawable().getIntrinsicWidth() * values[0];
					float imageHeightScaled = getDrawable().getIntrinsicHeight() * values[4];
					float dx = event.getX() - previousPoint.x;
					float dy = event.getY() - previousPoint.y;
					if (!horizontalScrollEnabled) {
						dx = 0;
					} else if (imageWidthScaled > getWidth()) {
						if (dx > 0) {
							dx = Math.min(dx, -x);
						}
						if (dx < 0) {
							dx = Math.max(dx, getWidth() - imageWidthScaled - x);

						}
					} else {
						dx = 0;
					}
					if (imageHeightScaled <= getHeight()) {
						dy = 0;
					}
					// This is true whenever no horizontal motion is applied: scrolling is
					// disabled, the image is narrower than the view, an edge is reached, or the
					// finger did not move sideways.
					if (dx == 0) {// Is on edge
						isOnHorizontalEdge = true;
					}

					matrix.postTranslate(dx, dy);

				} else if (mode == ZOOM) {
					float s = values[0];
					float newDist = spacing(event);
					if (newDist > 10f) {
						// The target scale is capped at the bounds. With s = 1 and maxScale = 2,
						// spacing going from 100 to 300 gives 3, then min(3, 2)/1 = 2.
						float scale = newDist / oldDist;
						if (scale > 1) {
							scale = Math.min((s * scale), maxScale) / s;
						} else {
							scale = Math.max((s * scale), minScale) / s;
						}
						matrix.postScale(scale, scale, mid.x, mid.y);
						oldDist = newDist;
					}
				}
				previousPoint.set(event.getX(), event.getY());
				break;
			}
			setImageMatrix(matrix);
		}
		return true; // handled
	}

	// Fix the bounds of the Image
	private void fixBounds() {
		if (getDrawable() != null) {

			float[] values = new float[9];
			matrix.getValues(values);

			float x = values[2];
			float y = values[5];

			float scale = values[0];

			float imageWidthScaled = getDrawable().getIntrinsicWidth() * values[0];
			float imageHeightScaled = getDrawable().getIntrinsicHeight() * values[4];

			if (imageHeightScaled < getHeight()) {
				matrix.setScale(scale, scale);
				matrix.postTranslate(x, (getHeight() - imageHeightScaled) / 2);
			} else {
				if (y > 0) {
					matrix.postTranslate(0, -y);
				}
				if ((getHeight() - imageHeightScaled) - y > 0) {
					matrix.postTranslate(0, (getHeight() - imageHeightScaled) - y);
				}
			}

			if (imageWidthScaled > getWidth()) {
				if (x > 0) {
					matrix.postTranslate(-x, 0);
				}
				if ((getWidth() - imageWidthScaled) - x > 0) {
					matrix.postTranslate((getWidth() - imageWidthScaled) - x, 0);
				}
			} else {
				// An image narrower than the view is centred by replacing x with (width -
				// imageWidthScaled)/2.
				matrix.postTranslate(-x + (getWidth() - imageWidthScaled) / 2, 0);
			}
		}
	}

	public boolean isOnHorizontalEdge() {
		return isOnHorizontalEdge;
	}

	public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
		this.horizontalScrollEnabled = horizontalScrollEnabled;
	}

	/**
	 * This reads pointers 0 and 1, so it is only called when at least two fingers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = MotionEventCompat.getX(event, 0) - MotionEventCompat.getX(event, 1);
		float y = MotionEventCompat.getY(event, 0) - MotionEventCompat.getY(event, 1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float[] values = new float[9];
			matrix.getValues(values);
			float scale = values[0];
			// A scale within 5% of minScale doubles about the tap point. Any larger scale returns
			// to minScale about the origin, and fixBounds then re-centres the image.
			if (scale < minScale * 1.05) {
				matrix.postScale(2f, 2f, e.getX(), e.getY());
			} else {
				matrix.postScale(minScale / scale, minScale / scale);
			}
			fixBounds();
			setImageMatrix(matrix);
			return true;
		}
	}
}
