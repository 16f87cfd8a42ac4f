package com.beldabex.android.ui.imagegallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldabex.android.ui.NTHViewPager;

/**
 * Pager of full-size images. A zoomed TouchImageView pans under the finger until it reaches its
 * left or right edge; only then does a swipe move to the next page. While pages are moving the
 * images do not pan. The image consumes every touch on it, so the page's own touch listener
 * would never hear of a tap: an adapter that is a View.OnTouchListener is handed each touch with
 * the page under it, so it can tell single taps from the rest.
 */
public class ImageGallery extends NTHViewPager {

	public ImageGallery(Context context) {
		super(context);
		init();
	}

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Images may pan only while the pager is idle; dragging or settling turns panning off in
		// every image.
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				setImagesScrollable(ImageGallery.this, state == SCROLL_STATE_IDLE);
			}
		});
	}

	/**
	 * The whole view tree is walked, so images nested inside page layouts are reached too.
	 */
	private static void setImagesScrollable(ViewGroup group, boolean scrollable) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TouchImageView) {
				((TouchImageView) child).setHorizontalScrollEnabled(scrollable);
			} else if (child instanceof ViewGroup) {
				setImagesScrollable((ViewGroup) child, scrollable);
			}
		}
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// ViewPager asks this before starting a page drag, and true leaves the move to the child.
		// An image with no drawable yet, or at either edge, lets the pager swipe, whatever the
		// direction of dx.
		if (v instanceof TouchImageView) {
			TouchImageView image = (TouchImageView) v;
			return image.getDrawable() != null && !image.isOnHorizontalEdge();
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof View.OnTouchListener) {
			// Pages sit in scrolled content coordinates: width 480, scrollX 960 and touch x 100
			// give 1060, inside the third page [960, 1440).
			View page = pageAt(ev.getX() + getScrollX());
			if (page != null) {
				((View.OnTouchListener) adapter).onTouch(page, ev);
			}
		}
		// The adapter sees the event before the pager does, and its return value is ignored, so it
		// cannot consume the touch.
		return super.dispatchTouchEvent(ev);
	}

	private View pageAt(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Left edge inclusive, right exclusive, so a border point belongs to one page; a gap
			// between pages gives null.
			if (x >= child.getLeft() && x < child.getRight()) {
				return child;
			}
		}
		return null;
	}
}
