/*
 * Shows the title of the pager's current page in a TextSwitcher and slides the new title in from
 * the direction of travel. The pager is found by id when the view is attached, or given through
 * setNthViewPager, and this view then listens for page and adapter changes. An adapter change sets
 * the visibility and shows the current page's title. makeView builds the switcher's text views
 * from a layout that can be configured.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

public class NTHViewPagerTitleIndicator extends TextSwitcher implements ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener, ViewSwitcher.ViewFactory {

	private NTHViewPager nthViewPager;
	private PagerAdapter mAdapter;
	private int nthViewPagerId;
	private int textViewLayoutId;
	private boolean hideIfSingle;

	private Animation animSlideInLeft, animSlideInRight, animSlideOutLeft, animSlideOutRight;
	/**
	 * Starting at -1 means the first selection, at any position of 0 or more, counts as moving
	 * forward.
	 */
	private int prevPosition = -1;

	public NTHViewPagerTitleIndicator(Context context) {
		this(context, null);
	}

	public NTHViewPagerTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPagerTitleIndicator);
			// Attribute index 0 is the pager id (-1 for none), index 2 is the text view layout,
			// and index 1 is the hide-if-single flag.
			nthViewPagerId = a.getResourceId(0, -1);
			textViewLayoutId = a.getResourceId(2, R.layout.view_pager_text_indicator_textview_default);
			hideIfSingle = a.getBoolean(1, false);
			a.recycle();
		} catch (Exception ex) {
		}
		// Initialise Animations
		animSlideInLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
		animSlideInRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
		animSlideOutLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
		animSlideOutRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
		// Set the Factory
		setFactory(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Try and locate the ViewPager within the Root View
		if (nthViewPagerId != -1) {
			nthViewPager = (NTHViewPager) getRootView().findViewById(nthViewPagerId);
			setNthViewPager(nthViewPager);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A move to a higher page, such as 2 to 3, slides the new title in from the right and the
		// old one out to the left; a move to the same or a lower page slides the other way.
		if (position > prevPosition) {
			setInAnimation(animSlideInRight);
			setOutAnimation(animSlideOutLeft);
		} else {
			setInAnimation(animSlideInLeft);
			setOutAnimation(animSlideOutRight);
		}
		prevPosition = position;
		// setText moves to the switcher's other view and plays the animations chosen above.
		setText(mAdapter.getPageTitle(position));
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager viewPager) {
		if (viewPager != null) {
			setAdapter(viewPager.getAdapter());
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		if (mAdapter != null && mAdapter.getCount() > 0) {
			// The indicator is hidden when there is no adapter or no pages, and also when there is
			// exactly one page and hideIfSingle is set.
			if (hideIfSingle && mAdapter.getCount() == 1) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				// This reads the pager's current item, so nthViewPager must already be set, as
				// setNthViewPager does before it calls onPagerAdapterChanged.
				onPageSelected(nthViewPager.getCurrentItem());
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setNthViewPager(NTHViewPager viewPager) {
		nthViewPager = viewPager;
		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);
			onPagerAdapterChanged(nthViewPager);
		}
	}

	@Override
	public View makeView() {
		// With a null root, the inflated view gets its layout params from the switcher when it is
		// added.
		return inflate(getContext(), textViewLayoutId, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
