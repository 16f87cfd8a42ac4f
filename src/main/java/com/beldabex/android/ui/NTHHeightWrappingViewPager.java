package com.beldabex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * NTHViewPager whose height, unless fixed by its layout, is that of its tallest page, so it can sit
 * with wrap_content among other views (a ViewPager alone fills all the height it is offered).
 */
public class NTHHeightWrappingViewPager extends NTHViewPager {

	public NTHHeightWrappingViewPager(Context context) {
		super(context);
	}

	public NTHHeightWrappingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass lets the pager create its current pages.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A height fixed by the layout is kept as the first pass measured it.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			return;
		}
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Each page gets the pager's inner width and unbounded height, so it reports its
				// natural height. Only pages the pager holds as children count.
				child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				tallest = Math.max(tallest, child.getMeasuredHeight());
			}
		}
		// A tallest page of 300 with padding 8 + 8 gives 316, which is cut to 250 under AT_MOST
		// 250.
		int height = tallest + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		// Measured again at the exact height so the pages are laid out at it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
