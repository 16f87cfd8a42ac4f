/*
 * Slides a handle and a content child along one axis of this view, keeping a single number,
 * position, and laying both children out from it. onLayout sets position from the opened state
 * when idle, a drag changes it directly, and animateTo runs it from its current value to the open
 * or closed end before finish settles opened and the content's visibility. For left and top
 * drawers the layout and touch coordinates are mirrored, so the same arithmetic serves all four
 * edges. Both children are looked up in onFinishInflate, which throws if either is not a direct
 * child.
 */
package com.beldabex.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A drawer like android.widget.SlidingDrawer that comes out of any of the four edges. Its two
 * children are the handle and the content (attributes handle and content name their ids);
 * orientation names the edge the drawer is attached to (left, top, right or bottom, the default).
 * Closed, only the handle shows at that edge; open, the content fills the view up to topOffset
 * from the opposite edge. bottomOffset moves the closed handle further out (positive) or in. The
 * handle is dragged, flung or tapped (allowSingleTap) to open and close, animated on a tap when
 * animateOnClick is set.
 */
public class NTHSlidingDrawer extends ViewGroup {

	private static final int ORIENTATION_LEFT = 0;
	private static final int ORIENTATION_TOP = 1;
	private static final int ORIENTATION_RIGHT = 2;
	private static final int ORIENTATION_BOTTOM = 3;
	private static final int ANIMATION_DURATION = 250;
	/**
	 * In dp per second; the constructor scales it by screen density into flingVelocity.
	 */
	private static final int FLING_VELOCITY = 150;

	private final int handleId;
	private final int contentId;
	private final int orientation;
	private final int topOffset;
	private final int bottomOffset;
	private final boolean allowSingleTap;
	private final boolean animateOnClick;

	private View handle;
	private View content;
	/**
	 * Set only in finish, so it changes when a gesture or animation ends, never while one runs.
	 */
	private boolean opened;
	/** The handle's distance from the edge opposite the attached one. */
	private int position;

	/**
	 * True from a down on the handle until the up or cancel; onTouchEvent ignores events while it
	 * is false.
	 */
	private boolean tracking;
	/**
	 * Set once the touch moves more than the touch slop; until then the gesture counts as a tap.
	 */
	private boolean dragged;
	private int downCoordinate;
	private int downPosition;
	private VelocityTracker velocityTracker;
	private ValueAnimator animator;
	private final int touchSlop;
	private final float flingVelocity;

	public NTHSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHSlidingDrawer, defStyle, 0);
		handleId = a.getResourceId(R.styleable.NTHSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.NTHSlidingDrawer_content, 0);
		orientation = a.getInt(R.styleable.NTHSlidingDrawer_orientation, ORIENTATION_BOTTOM);
		topOffset = (int) a.getDimension(R.styleable.NTHSlidingDrawer_topOffset, 0);
		bottomOffset = (int) a.getDimension(R.styleable.NTHSlidingDrawer_bottomOffset, 0);
		allowSingleTap = a.getBoolean(R.styleable.NTHSlidingDrawer_allowSingleTap, true);
		animateOnClick = a.getBoolean(R.styleable.NTHSlidingDrawer_animateOnClick, true);
		a.recycle();
		if (handleId == 0) {
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		}
		if (contentId == 0) {
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		}
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		flingVelocity = FLING_VELOCITY * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		if (handle == null || handle.getParent() != this) {
			throw new IllegalArgumentException("The handle attribute must refer to an existing child.");
		}
		if (content == null || content.getParent() != this) {
			throw new IllegalArgumentException("The content attribute must refer to an existing child.");
		}
		// The drawer starts closed, so the content stays hidden until a touch or an animation
		// shows it.
		content.setVisibility(View.GONE);
	}

	public boolean isOpened() {
		return opened;
	}

	public void animateClose() {
		animateTo(false);
	}

	public void animateToggle() {
		animateTo(!opened);
	}

	private boolean isVertical() {
		return orientation == ORIENTATION_TOP || orientation == ORIENTATION_BOTTOM;
	}

	/** Left and top drawers are measured from the opposite edge, so their coordinates are mirrored. */
	private boolean isMirrored() {
		return orientation == ORIENTATION_LEFT || orientation == ORIENTATION_TOP;
	}

	private int length() {
		return isVertical() ? getHeight() : getWidth();
	}

	private int handleLength() {
		return isVertical() ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
	}

	private int openPosition() {
		return topOffset;
	}

	private int closedPosition() {
		// For a bottom drawer 800 high with a 60 handle, topOffset 100 and bottomOffset 0, open is
		// 100 and closed is 740, with the handle flush at the edge.
		return length() - handleLength() + bottomOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (isVertical()) {
			// The content takes the length left after the handle and topOffset, so when open it
			// reaches the attached edge exactly: 800 - 60 - 100 = 640.
			int contentHeight = Math.max(0, height - handle.getMeasuredHeight() - topOffset);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		} else {
			int contentWidth = Math.max(0, width - handle.getMeasuredWidth() - topOffset);
			content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While a drag or animation owns position, a layout pass only re-places the children, so
		// the handle does not jump back to an end.
		if (!tracking && animator == null) {
			position = opened ? openPosition() : closedPosition();
		}
		placeChildren();
	}

	/** Lays the handle at position and the content right behind it, towards the attached edge. */
	private void placeChildren() {
		int handleLength = handleLength();
		int contentLength = isVertical() ? content.getMeasuredHeight() : content.getMeasuredWidth();
		int handleStart = position;
		// Position 100 puts the handle at 100 to 160 and the content at 160 to 800; at 740 the
		// content lies wholly beyond the bottom edge.
		int contentStart = position + handleLength;
		if (isMirrored()) {
			// Mirrored, the same distances count from the other end: for a top drawer 800 high,
			// position 100 puts the handle at 640 to 700 and the content at 0 to 640.
			handleStart = length() - position - handleLength;
			contentStart = handleStart - contentLength;
		}
		if (isVertical()) {
			int left = (getWidth() - handle.getMeasuredWidth()) / 2;
			handle.layout(left, handleStart, left + handle.getMeasuredWidth(), handleStart + handleLength);
			content.layout(0, contentStart, content.getMeasuredWidth(), contentStart + contentLength);
		} else {
			int top = (getHeight() - handle.getMeasuredHeight()) / 2;
			handle.layout(handleStart, top, handleStart + handleLength, top + handle.getMeasuredHeight());
			content.layout(contentStart, 0, contentStart + contentLength, content.getMeasuredHeight());
		}
	}

	private void moveTo(int newPosition) {
		position = newPosition;
		// Lays the children out at once, without requesting a layout pass, so each drag and
		// animation frame shows immediately.
		placeChildren();
		invalidate();
	}

	/** The touch's coordinate along the drawer's axis, growing from the opposite edge. */
	private int coordinate(MotionEvent ev) {
		int c = (int) (isVertical() ? ev.getY() : ev.getX());
		// Mirroring lets a touch difference add straight onto position, since moving toward the
		// attached edge raises both.
		return isMirrored() ? length() - c : c;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down on the handle, outside an animation, starts tracking; returning true then
		// sends the rest of the gesture to onTouchEvent.
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || animator != null) {
			return tracking;
		}
		Rect hit = new Rect();
		handle.getHitRect(hit);
		if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
			return false;
		}
		tracking = true;
		dragged = false;
		downCoordinate = coordinate(ev);
		downPosition = position;
		velocityTracker = VelocityTracker.obtain();
		// Showing the content now lets a drag reveal it; a gesture that ends closed hides it again
		// through finish.
		content.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int delta = coordinate(ev) - downCoordinate;
			if (!dragged && Math.abs(delta) > touchSlop) {
				dragged = true;
			}
			if (dragged) {
				int far = closedPosition();
				// The handle follows the finger, clamped between open and closed; from 740, a
				// delta of -300 gives 440.
				moveTo(Math.max(openPosition(), Math.min(far, downPosition + delta)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (dragged) {
				// In pixels per second; negating it for mirrored drawers makes a negative velocity
				// always mean moving toward the opposite edge, which opens the drawer.
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = isVertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
				if (isMirrored()) {
					velocity = -velocity;
				}
				// A fling decides by its direction, a slow drag by the nearer end.
				boolean open = Math.abs(velocity) > flingVelocity ? velocity < 0 : position < (openPosition() + closedPosition()) / 2;
				// With open 100 and closed 740 the midpoint is 420, so a slow drag released at 440
				// closes and one released at 400 opens.
				animateTo(open);
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && allowSingleTap) {
				if (animateOnClick) {
					animateToggle();
				} else {
					finish(!opened);
				}
			} else {
				// A cancelled touch, or a tap when taps are off, settles back into the current
				// state, which also hides the content again when closed.
				finish(opened);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private void animateTo(final boolean open) {
		if (animator != null) {
			// Cancelling flags the old animation's listener, so its end callback neither clears
			// animator nor finishes with the old target.
			animator.cancel();
		}
		content.setVisibility(View.VISIBLE);
		// Starts from wherever a drag or an earlier animation left the handle, so there is no
		// jump.
		animator = ValueAnimator.ofInt(position, open ? openPosition() : closedPosition());
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A cancelled animation leaves animator and opened to the animation that replaced
				// it.
				if (!cancelled) {
					animator = null;
					finish(open);
				}
			}
		});
		animator.start();
	}

	/** Ends in the given state: open shows the content, closed hides it behind the edge. */
	private void finish(boolean open) {
		opened = open;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		// After an animation this repeats its last value; after a tap without animation it jumps
		// straight to the end.
		moveTo(open ? openPosition() : closedPosition());
	}
}
