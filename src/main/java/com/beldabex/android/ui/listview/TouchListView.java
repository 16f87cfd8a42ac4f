package com.beldabex.android.ui.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldabex.android.ui.R;

/**
 * ListView whose rows are dragged to a new place by their grabber (the view with the grabber id
 * inside a row; a hidden grabber cannot be grabbed). While a listener is set, touching a grabber
 * lifts the row: a picture of it (on dragndrop_background) follows the finger, and the list
 * scrolls when it nears the top or bottom. Each time the row passes a neighbour the DragListener
 * hears drag(from, to) for that one step, so it can move the item in its adapter as it goes; on
 * release the DropListener hears drop(first, last) for the whole move. With normal_height set,
 * rows are that high and the row at the dragged item's current place is expanded_height high.
 */
public class TouchListView extends ListView {

	public interface DragListener {
		void drag(int from, int to);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	/**
	 * 0, the default, turns row resizing off; expandedHeight defaults to normalHeight.
	 */
	private final int normalHeight;
	private final int expandedHeight;
	private final int grabberId;
	private final int dragBackground;

	private DragListener dragListener;
	private DropListener dropListener;

	private Bitmap dragBitmap;
	private int startPosition;
	private int dragPosition;
	private int dragY;
	private int grabOffset;

	public TouchListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView, 0, 0);
		normalHeight = a.getDimensionPixelSize(R.styleable.TouchListView_normal_height, 0);
		expandedHeight = a.getDimensionPixelSize(R.styleable.TouchListView_expanded_height, normalHeight);
		grabberId = a.getResourceId(R.styleable.TouchListView_grabber, -1);
		dragBackground = a.getColor(R.styleable.TouchListView_dragndrop_background, Color.TRANSPARENT);
		a.recycle();
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag starts only on a down over a shown grabber while a listener is set; returning
		// true takes the gesture from the rows, so later events come to onTouchEvent.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && (dragListener != null || dropListener != null)) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// Positions are adapter positions; the child index is offset by the first visible
				// one.
				View row = getChildAt(position - getFirstVisiblePosition());
				View grabber = row.findViewById(grabberId);
				if (grabber != null && grabber.isShown()) {
					Rect hit = new Rect();
					grabber.getDrawingRect(hit);
					// The grabber's rectangle is moved into list coordinates to compare with the
					// touch point.
					offsetDescendantRectToMyCoords(grabber, hit);
					if (hit.contains(x, y)) {
						startDrag(row, position, y);
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(View row, int position, int y) {
		// The picture is taken once, at drag start, over the background colour so transparent
		// parts of the row show it.
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dragBitmap);
		canvas.drawColor(dragBackground);
		row.draw(canvas);
		startPosition = dragPosition = position;
		// The picture keeps the grab point under the finger: row top 200 and touch 230 give offset
		// 30, so the picture is drawn 30 above the finger.
		grabOffset = y - row.getTop();
		dragY = y;
		adjustRowHeights();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragY = (int) ev.getY();
			int target = positionAt(dragY);
			// One step at a time so the listener hears each swap with a neighbour: a jump from 2
			// to 5 gives drag(2,3), drag(3,4), drag(4,5).
			while (dragPosition != target) {
				int next = dragPosition + (target > dragPosition ? 1 : -1);
				if (dragListener != null) {
					dragListener.drag(dragPosition, next);
				}
				dragPosition = next;
			}
			// Near the top or bottom sixth the list scrolls, faster the closer the finger is.
			int edge = getHeight() / 6;
			// With height 800 the edge is 133; a finger at 33 scrolls (33 - 133) / 4 = -25 pixels,
			// and at 780 it scrolls (780 - 800 + 133) / 4 = 28.
			if (dragY < edge) {
				scrollListBy((dragY - edge) / 4);
			} else if (dragY > getHeight() - edge) {
				scrollListBy((dragY - getHeight() + edge) / 4);
			}
			adjustRowHeights();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Nulling the picture ends the drag, so the height pass below sets every row back to
			// normal before the drop listener hears of it.
			dragBitmap.recycle();
			dragBitmap = null;
			adjustRowHeights();
			invalidate();
			if (dropListener != null) {
				// First and last are equal when the row came back to its own place.
				dropListener.drop(startPosition, dragPosition);
			}
			break;
		}
		// During a drag every event is consumed, none reaches the ListView.
		return true;
	}

	/** The position of the row at y, the first or last shown row above or below them all. */
	private int positionAt(int y) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getFirstVisiblePosition() + count - 1;
	}

	private void adjustRowHeights() {
		if (normalHeight <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			boolean held = dragBitmap != null && getFirstVisiblePosition() + i == dragPosition;
			int height = held ? expandedHeight : normalHeight;
			ViewGroup.LayoutParams params = row.getLayoutParams();
			// Layout params are set only on a change, so a move without one requests no layout.
			if (params != null && params.height != height) {
				params.height = height;
				row.setLayoutParams(params);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// The picture is kept inside the list: height 800, picture 96, finger 790 and offset
			// 30 give 760, clamped to 704; a picture taller than the list sits at 0.
			int top = Math.max(0, Math.min(getHeight() - dragBitmap.getHeight(), dragY - grabOffset));
			canvas.drawBitmap(dragBitmap, 0, top, null);
		}
	}
}
