/*
 * A horizontally scrolling strip of radio-button tabs, one per page of an NTHViewPager, kept in
 * step with the pager in both directions. The pager is looked up by resource id when the view is
 * attached, or passed in through setNthViewPager, and this view then registers for page and
 * adapter changes. Each adapter change rebuilds the buttons from the page titles. Selecting a page
 * checks its button and scrolls it to the middle, and clicking a button moves the pager to that
 * button's index.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class NTHViewPagerTab2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener, View.OnClickListener {

	private RadioGroup radiogroup;
	private NTHViewPager nthViewPager;

	private PagerAdapter mAdapter;
	private int nthViewPagerId;
	private int tabLayoutId;

	public NTHViewPagerTab2(Context context) {
		this(context, null);
	}

	public NTHViewPagerTab2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHViewPagerTab2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Make sure that the Fading Edges are enabled
		setFadingEdgeLength((int) (35 * getResources().getDisplayMetrics().density));
		setHorizontalFadingEdgeEnabled(true);
		// Get the Attributes of the view
		try {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPagerTab2, defStyle, 0);
			// Index 0 is the pager id, and -1 means none, which onAttachedToWindow tests before
			// any lookup; index 1 is the layout inflated for each tab.
			nthViewPagerId = a.getResourceId(0, -1);
			tabLayoutId = a.getResourceId(1, R.layout.nth_view_pager_tab_2_indicator);
			a.recycle();
		} catch (Exception ex) {
		}
		// Add an Internal RadioGroup that will hold the Tabs
		radiogroup = new RadioGroup(getContext());
		radiogroup.setOrientation(RadioGroup.HORIZONTAL);
		// The RadioGroup is the scroll view's only child, and every tab button is added to it.
		addView(radiogroup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Try and locate the ViewPager within the Root View
		if (nthViewPagerId != -1) {
			// The lookup starts at the root view, so the pager may sit anywhere in the same
			// hierarchy; the cast requires that the id names an NTHViewPager.
			nthViewPager = (NTHViewPager) getRootView().findViewById(nthViewPagerId);
			setNthViewPager(nthViewPager);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if ((nthViewPager != null)) {
			// Re-selecting the current page after each layout pass recentres its tab using
			// measured positions, which are still zero before the first layout.
			final int currentPos = nthViewPager.getCurrentItem();
			onPageSelected(currentPos);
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
		// A position with no matching button yields null and is ignored.
		final View v = radiogroup.getChildAt(position);
		if (v != null) {
			radiogroup.check(v.getId());
			// This centres the tab: with a 400 px strip and a tab at left 300 that is 100 px wide,
			// it scrolls to 300 - (400 - 100) / 2 = 150, so the tab spans 150 to 250 of the
			// visible 0 to 400.
			smoothScrollTo(v.getLeft() - ((getWidth() - v.getWidth()) / 2), 0);
		}
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager viewPager) {
		if (viewPager != null) {
			setAdapter(viewPager.getAdapter());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// The child index equals the page index because setAdapter adds buttons in page order;
			// if no pager is set the call throws and the click is dropped.
			nthViewPager.setCurrentItem(radiogroup.indexOfChild(v));
		} catch (Exception ex) {
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		// Every call is a full rebuild, so a null adapter leaves the strip empty.
		radiogroup.removeAllViews();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				final View v = getTabIndicator(i, mAdapter.getPageTitle(i));
				radiogroup.addView(v);
			}
			// The new layout reaches onLayout, which checks the current page's button among the
			// new buttons.
			requestLayout();
		}
	}

	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		if (radiogroup != null) {
			radiogroup.setOnCheckedChangeListener(listener);
		}
	}

	public void setNthViewPager(NTHViewPager viewPager) {
		nthViewPager = viewPager;
		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);
			// Building the tabs at once means a pager that already has an adapter is shown without
			// waiting for an adapter change.
			onPagerAdapterChanged(nthViewPager);
		}
	}

	public void check(int position) {
		// Positions past the last tab are ignored.
		if (radiogroup != null && position < radiogroup.getChildCount()) {
			radiogroup.check(radiogroup.getChildAt(position).getId());
		}
	}

	protected View getTabIndicator(int position, CharSequence title) {
		// The button is inflated against the group for its layout params but not attached;
		// setAdapter adds it, and the tab layout must have a RadioButton as its root.
		RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(tabLayoutId, radiogroup, false);
		radioButton.setText(title);
		radioButton.setOnClickListener(this);
		return radioButton;
	}
}
