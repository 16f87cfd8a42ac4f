/*
 * Draws a row of page dots for an NTHViewPager, using one bitmap for each page and a second bitmap
 * for the selected page. The constructor reads styled attributes and renders both drawables once
 * into bitmaps of the same size. Measuring and drawing then use those bitmaps with the page count
 * and the spacing. Attaching or setNthViewPager registers this view as a page-change and
 * adapter-change listener. Each adapter change resets the count and visibility, and each page
 * selection updates the selected index and redraws.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NTHViewPagerIndicator extends View implements ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener {

	/**
	 * Used two ways: as the default spacing in raw pixels, and as the fallback dot size in dp,
	 * which is scaled by density.
	 */
	private static final int DEFAULT_INDICATOR_SIZE = 5;
	private NTHViewPager nthViewPager;
	/**
	 * -1 means no pager id was given, so onAttachedToWindow skips the lookup.
	 */
	private int nthViewPagerId;
	private int indicatorDrawableId;
	private int indicatorDrawableSelectedId;

	/**
	 * Both bitmaps take the size of the unselected drawable. Measuring and drawing read only
	 * indicatorBitmap's width and height.
	 */
	private Bitmap indicatorBitmap;
	private Bitmap indicatorBitmapSelected;

	private int spaceBetweenIndicators;
	private PagerAdapter mAdapter;
	private int count;
	/**
	 * Selected page index, compared with each dot's index in onDraw.
	 */
	private int current;
	private boolean hideIfSingle;

	public NTHViewPagerIndicator(Context context) {
		this(context, null);
	}

	public NTHViewPagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPagerIndicator, defStyle, 0);

			// Attribute indices: 0 is the pager id, 1 is hideIfSingle, 2 and 3 are the drawables,
			// 4 is the spacing. If an exception is swallowed, the fields not yet read keep their
			// Java defaults (0, false).
			nthViewPagerId = a.getResourceId(0, -1);
			indicatorDrawableId = a.getResourceId(2, R.drawable.nth_view_pager_indicator);
			indicatorDrawableSelectedId = a.getResourceId(3, R.drawable.nth_view_pager_indicator_selected);
			// The default is 5 raw pixels, with no density scaling.
			spaceBetweenIndicators = a.getDimensionPixelSize(4, DEFAULT_INDICATOR_SIZE);
			hideIfSingle = a.getBoolean(1, true);
			a.recycle();
		} catch (Exception ex) {
		}

		int w_indicator = -1;
		int h_indicator = -1;
		try {
			Drawable indicatorDrawable = getResources().getDrawable(indicatorDrawableId);
			Drawable indicatorSelectedDrawable = getResources().getDrawable(indicatorDrawableSelectedId);
			
			// Drawable reports -1 for an intrinsic size it does not have, and that -1 triggers the
			// fallback below.
			if(indicatorDrawableId != 0) {
				w_indicator = indicatorDrawable.getIntrinsicWidth();
				h_indicator = indicatorDrawable.getIntrinsicHeight();
			}
			
			// Fall back to a default size when the drawable has no intrinsic size
			if (w_indicator == -1 || h_indicator == -1) {
				// For example, a density of 2.0 gives 10 x 10 px dots.
				float density = getResources().getDisplayMetrics().density;
				w_indicator = (int) (DEFAULT_INDICATOR_SIZE * density);
				h_indicator = (int) (DEFAULT_INDICATOR_SIZE * density);
			}
			
			indicatorBitmap = Bitmap.createBitmap(w_indicator, h_indicator, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(indicatorBitmap);
			indicatorDrawable.setBounds(0, 0, w_indicator, h_indicator);
			indicatorDrawable.draw(canvas);

			indicatorBitmapSelected = Bitmap.createBitmap(w_indicator, h_indicator, Bitmap.Config.ARGB_8888);
			
			Canvas canvas2 = new Canvas(indicatorBitmapSelected);
			// The selected drawable is scaled into the unselected drawable's size.
			indicatorSelectedDrawable.setBounds(0, 0, w_indicator, h_indicator);
			indicatorSelectedDrawable.draw(canvas2);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Outside EXACTLY, the width is count dots plus count - 1 gaps plus padding. For example,
		// 4 dots of 10 px with 5 px spacing and no padding give 55.
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Calculate the width according the views count
			result = (count * indicatorBitmap.getWidth()) + (count - 1) * spaceBetweenIndicators + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Measure the height
			result = indicatorBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
			// Respect AT_MOST value if that was what is called for by measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Dot i is drawn at paddingLeft + i * (width + spacing), so with 10 px dots and 5 px
		// spacing, dot 2 sits at x = 30 plus padding. All dots share the top padding as y.
		int ind_w = indicatorBitmap.getWidth();
		for (int i = 0; i < count; i++) {
			// Check if it is the selected one...
			canvas.drawBitmap((i == current) ? indicatorBitmapSelected : indicatorBitmap, (spaceBetweenIndicators + ind_w) * i + getPaddingLeft(), getPaddingTop(), null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The search starts at the root view, so the pager can sit anywhere in the window's
		// hierarchy.
		if (nthViewPagerId != -1) {
			nthViewPager = (NTHViewPager) getRootView().findViewById(nthViewPagerId);
			setNthViewPager(nthViewPager);
		}
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager viewPager) {
		setAdapter(viewPager.getAdapter());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// There is no range check. A position at or past count draws no selected dot.
		current = position;
		invalidate();
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		if (mAdapter != null) {
			count = mAdapter.getCount();
		} else {
			count = 0;
		}

		// With 0 or 1 pages and hideIfSingle set, the view becomes GONE. Otherwise it reads the
		// pager's current item, so nthViewPager must already be set.
		if (hideIfSingle && count <= 1) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			onPageSelected(nthViewPager.getCurrentItem());
		}
	}

	public void setNthViewPager(NTHViewPager viewPager) {
		nthViewPager = viewPager;
		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);
			// Syncs at once with the adapter the pager already holds, so the count is right
			// without waiting for a change callback.
			onPagerAdapterChanged(nthViewPager);
		}
	}
}
