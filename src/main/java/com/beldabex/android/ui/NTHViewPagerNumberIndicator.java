/*
 * Shows the current page as text, such as page and total, for an NTHViewPager, sliding the old
 * text out and the new text in along the direction of travel. The constructor reads attributes,
 * loads four slide animations and installs this view as the factory, so each child TextView is
 * inflated from textViewLayoutId. setNthViewPager, also run on attach when an id is set, registers
 * the listeners. An adapter change calls setAdapter, which either hides the view or renders the
 * pager's current item through onPageSelected. onPageSelected reads mAdapter's count, so an
 * adapter must be set before a page change is rendered.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

public class NTHViewPagerNumberIndicator extends TextSwitcher implements ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener, ViewSwitcher.ViewFactory {

	private Animation animSlideInLeft;
	private Animation animSlideInRight;
	private Animation animSlideOutLeft;
	private Animation animSlideOutRight;
	/**
	 * Starts at -1 so the first selected page, 0 or higher, counts as forward and slides in from
	 * the right.
	 */
	private int prevPosition = -1;
	/**
	 * Takes two arguments: the 1-based page number and the total.
	 */
	private String format;
	private PagerAdapter mAdapter;
	private NTHViewPager nthViewPager;
	private int nthViewPagerId;
	private int textViewLayoutId;
	private boolean hideIfSingle;

	public NTHViewPagerNumberIndicator(Context context) {
		this(context, null);
	}

	public NTHViewPagerNumberIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPagerNumberIndicator);

			// Attribute indices: 0 is the pager id, 1 is hideIfSingle, 2 is the TextView layout.
			nthViewPagerId = a.getResourceId(0, -1);
			textViewLayoutId = a.getResourceId(2, R.layout.view_pager_text_indicator_textview_default);
			hideIfSingle = a.getBoolean(1, true);
			
			a.recycle();
		} catch (Exception ex) {
		}

		// format has not been assigned yet at this point, so the default is set here and setFormat
		// replaces it later.
		if (TextUtils.isEmpty(format)) {
			format = "%s / %s";
		}
		
		animSlideInLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
		animSlideInRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
		animSlideOutLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
		animSlideOutRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);

		// setFactory calls makeView to build the switcher's children, so textViewLayoutId must
		// already be read.
		setFactory(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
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
		// Moving to a higher index, for example from 2 to 3, slides the new text in from the right
		// and the old text out to the left. An equal or lower index slides the other way.
		if (position > prevPosition) {
			setInAnimation(animSlideInRight);
			setOutAnimation(animSlideOutLeft);
		} else {
			setInAnimation(animSlideInLeft);
			setOutAnimation(animSlideOutRight);
		}

		prevPosition = position;
		// For example, position 2 of 5 pages shows "3 / 5" with the default format.
		setText(String.format(format, position + 1, mAdapter.getCount()));
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager viewPager) {
		setAdapter(viewPager.getAdapter());
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;

		if (mAdapter != null) {
			// A null adapter leaves the visibility and the text unchanged.
			if (hideIfSingle && mAdapter.getCount() <= 1) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				onPageSelected(nthViewPager.getCurrentItem());
			}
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

	/**
	 * Set the text format. text to add (page): %s <br/>
	 * Text to add (total pages): %s <br/>
	 * Default is "%s / %s"
	 * 
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
		// Re-renders at once with the new format, reading the pager's current item, once a pager
		// and adapter are set.
		if (nthViewPager != null && mAdapter != null) {
			onPageSelected(nthViewPager.getCurrentItem());
		}
	}

	@Override
	public View makeView() {
		// Inflated with no root; the switcher adds the returned view as its own child.
		return inflate(this.getContext(), textViewLayoutId, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
