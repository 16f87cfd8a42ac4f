package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that hands page changes to any number of listeners and tells its listeners when the
 * adapter is replaced, so indicators and tab strips can follow it. With touchScroll="false" the
 * user cannot swipe; pages change only through setCurrentItem.
 */
public class NTHViewPager extends ViewPager {

	/**
	 * Told after setAdapter, with the pager whose adapter (possibly null) changed.
	 */
	public interface OnPagerAdapterChangedListener {
		void onPagerAdapterChanged(NTHViewPager viewPager);
	}

	/**
	 * Listeners hear each event in the order they were added.
	 */
	private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
	private final List<OnPagerAdapterChangedListener> adapterChangedListeners = new ArrayList<OnPagerAdapterChangedListener>();
	/**
	 * True also when the pager is built in code, since the one-argument constructor passes no
	 * attributes.
	 */
	private boolean touchScroll = true;

	public NTHViewPager(Context context) {
		this(context, null);
	}

	public NTHViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPager);
			touchScroll = a.getBoolean(R.styleable.NTHViewPager_touchScroll, true);
			// The attribute defaults to true, so swiping stays on unless the layout turns it off.
			a.recycle();
		}
		// The pager's single listener slot hands every event on to all added listeners.
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Iterating a copy lets a listener add a listener during an event without a
				// ConcurrentModificationException; one added then hears only the next event.
				for (ViewPager.OnPageChangeListener l : new ArrayList<ViewPager.OnPageChangeListener>(pageChangeListeners)) {
					// A listener may take the adapter away (the slideshow does for a video page): the
					// position then names no page, and the indicators need an adapter to show it.
					if (getAdapter() == null) {
						// Listeners after the one that cleared the adapter do not hear this
						// selection.
						break;
					}
					l.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				for (ViewPager.OnPageChangeListener l : new ArrayList<ViewPager.OnPageChangeListener>(pageChangeListeners)) {
					l.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (ViewPager.OnPageChangeListener l : new ArrayList<ViewPager.OnPageChangeListener>(pageChangeListeners)) {
					l.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * Adds a listener; one already added (an indicator attached again) is not added twice.
	 */
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Equal listeners count as the same one, as contains uses equals; null is ignored.
		if (listener != null && !pageChangeListeners.contains(listener)) {
			pageChangeListeners.add(listener);
		}
	}

	public void addOnPagerAdapterChangedListeners(OnPagerAdapterChangedListener listener) {
		if (listener != null && !adapterChangedListeners.contains(listener)) {
			adapterChangedListeners.add(listener);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The adapter is set first, so listeners calling getAdapter() see the new one.
		super.setAdapter(adapter);
		for (OnPagerAdapterChangedListener l : new ArrayList<OnPagerAdapterChangedListener>(adapterChangedListeners)) {
			l.onPagerAdapterChanged(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With touchScroll off, the pager neither takes touches from its pages nor consumes its
		// own, so a swipe never moves a page.
		return touchScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchScroll && super.onTouchEvent(ev);
	}
}
