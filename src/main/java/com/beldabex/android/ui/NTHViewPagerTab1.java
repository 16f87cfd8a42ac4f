/*
 * Lays out a strip of title tabs for an NTHViewPager, with the selected tab centred, its direct
 * neighbours against the edges and the others pushed off-screen. A bar is drawn along the bottom
 * and an indicator sits above it under the selected tab. Three arrays of x positions are computed
 * from the measured width: one with the current page centred, one with the next page centred and
 * one with the previous page centred. During a drag, onPageScrolled blends the centred array with
 * one of the other two into mCurrentTabPos, which onLayout applies. setAdapter rebuilds the tabs
 * and arrays, onMeasure recomputes positions when the width changes, and onPageSelected recomputes
 * the targets.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NTHViewPagerTab1 extends ViewGroup implements ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener {
	protected final String TAG = "NTHViewPagerTab1";
	private PagerAdapter mAdapter;
	/**
	 * -1 means no page is selected, and dispatchDraw then skips the indicator and the colour
	 * updates.
	 */
	private int mCurrentPos = -1;
	/**
	 * One entry per page: each tab's left x when the current page is centred.
	 */
	private int[] mFrontedTabPos;
	/**
	 * Tab x positions when the page after the current one is centred, so every tab has shifted
	 * left. All entries are -1 if there is no next page.
	 */
	private int[] mLeftTabPos;
	/**
	 * Tab x positions when the previous page is centred. All entries are -1 if there is none.
	 */
	private int[] mRightTabPos;
	/**
	 * The x positions actually laid out, which move between the arrays above during a drag.
	 */
	private int[] mCurrentTabPos;
	private int mBottomBarHeight = 2;
	private int mTabIndicatorHeight = 3;
	private Paint mCachedTabPaint;
	private int mBottomBarColor = 0xFF96AA39;
	private int mTextColor = 0xFF949494;
	/**
	 * Width the positions were last computed for. -1 forces a recompute on the next measure.
	 */
	private int mWidth = -1;
	private NTHViewPager nthViewPager;
	private int nthViewPagerId;

	public NTHViewPagerTab1(Context context) {
		this(context, null);
	}

	public NTHViewPagerTab1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHViewPagerTab1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NTHViewPagerTab1, defStyle, 0);
			// Attribute indices: 0 is the pager id, 1 is the bar colour, 2 is the bar height, 3 is
			// the indicator height.
			mBottomBarColor = a.getColor(1, mBottomBarColor);
			mBottomBarHeight = a.getDimensionPixelSize(2, mBottomBarHeight);
			mTabIndicatorHeight = a.getDimensionPixelSize(3, mTabIndicatorHeight);
			nthViewPagerId = a.getResourceId(0, -1);

			a.recycle();
		} catch (Exception ex) {
		}

		setHorizontalFadingEdgeEnabled(true);
		// A 35 dp fade length rounded to pixels, for example 70 at a density of 2.0.
		setFadingEdgeLength((int) (35 * getResources().getDisplayMetrics().density + 0.5f));
		// Without this, the ViewGroup skips draw(), and the bottom bar painted there would never
		// appear.
		setWillNotDraw(false);

		mCachedTabPaint = new Paint();
		// One paint serves both the bar and the indicator, and its alpha is reset on each use.
		mCachedTabPaint.setColor(mBottomBarColor);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		nthViewPager = (NTHViewPager) getRootView().findViewById(nthViewPagerId);
		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);
			onPagerAdapterChanged(nthViewPager);
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		int count;
		mAdapter = adapter;
		// Cleared first so the old arrays are never used with a new number of children.
		mCurrentPos = -1;
		mFrontedTabPos = null;
		mLeftTabPos = null;
		mRightTabPos = null;
		mCurrentTabPos = null;

		// Clear current tab
		removeAllViews();

		// Add indicators
		if (mAdapter != null) {
			count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				addView(getTabIndicator(i, mAdapter.getPageTitle(i)));
			}

			// The start selection is none for an empty adapter, 0 without a pager, and otherwise
			// the pager's current item.
			if (count == 0) {
				mCurrentPos = -1;
			} else if (nthViewPager == null) {
				mCurrentPos = 0;
			} else {
				mCurrentPos = nthViewPager.getCurrentItem();
			}

			mFrontedTabPos = new int[count];
			mLeftTabPos = new int[count];
			mRightTabPos = new int[count];
			mCurrentTabPos = new int[count];
			// Forcing a width mismatch makes the next onMeasure fill the new arrays.
			mWidth = -1;
			requestLayout();
		}
	}

	public void setNthViewPager(NTHViewPager nthViewPager) {
		this.nthViewPager = nthViewPager;
		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);
			onPagerAdapterChanged(nthViewPager);
		}
	}

	/**
	 * With forApdater true, the centred positions are copied into mCurrentTabPos so the tabs snap
	 * to rest. With false, only the target arrays change, and the tabs move on the next scroll
	 * callback.
	 */
	private void updateTabPositions(boolean forApdater) {
		if (mAdapter != null) {
			calculateTabPosition(mCurrentPos, mFrontedTabPos);
			calculateTabPosition(mCurrentPos + 1, mLeftTabPos);
			calculateTabPosition(mCurrentPos - 1, mRightTabPos);
			updateEllipsize();
			if (forApdater) {
				int count = mAdapter.getCount();
				for (int i = 0; i < count; i++) {
					mCurrentTabPos[i] = mFrontedTabPos[i];
				}
			}
		}
	}

	private void calculateTabPosition(int pos, int[] tabPos) {
		if (mAdapter != null) {
			int count = mAdapter.getCount();
			// An index outside the pages, such as mCurrentPos + 1 on the last page, fills the
			// whole array with -1.
			if (pos < 0 || pos >= count) {
				for (int i = 0; i < tabPos.length; i++) {
					tabPos[i] = -1;
				}
			} else {
				final int width = getMeasuredWidth();
				// The tab at pos is centred: a width of 400 and a tab of 100 give x = 150.
				View tab = getChildAt(pos);

				// Set the tab at the middle
				tabPos[pos] = width / 2 - tab.getMeasuredWidth() / 2;

				// Align all tabs from its middle based on the position
				// (left)
				for (int i = pos - 1; i >= 0; i--) {
					tab = getChildAt(i);
					if (i == pos - 1) {
						// The direct left neighbour starts at 0 minus its left padding, and tabs
						// further out start off-screen at -(tab width + width). min then keeps
						// each tab's right edge at or left of the next tab's left edge.
						tabPos[i] = 0 - tab.getPaddingLeft();
					} else {
						// Calculate more to left
						tabPos[i] = 0 - tab.getMeasuredWidth() - width;
					}
					// Check if the position happens to be at the right
					// of the next tab
					tabPos[i] = Math.min(tabPos[i], tabPos[i + 1] - tab.getMeasuredWidth());
				}

				// Align everything from the middle based on the
				// position (right)
				for (int i = pos + 1; i < count; i++) {
					tab = getChildAt(i);
					if (i == pos + 1) {
						// The direct right neighbour ends at the right edge plus its right
						// padding, and tabs further out start at 2 * width. max then keeps each
						// tab at or right of the previous tab's right edge.
						tabPos[i] = width - tab.getMeasuredWidth() + tab.getPaddingRight();
					} else {
						// Calculate more to right
						tabPos[i] = 2 * width;
					}
					// Check if current tab happen to be at the left of
					// the prev one
					tab = getChildAt(i - 1);
					tabPos[i] = Math.max(tabPos[i], tabPos[i - 1] + tab.getMeasuredWidth());
				}
			}
		}
	}

	private void updateEllipsize() {
		if (mAdapter != null) {
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {

				View v = getChildAt(i);
				if (v instanceof TextView) {
					TextView t = (TextView) v;

					// Tabs left of the selected one align right, the selected tab ellipsizes at
					// its end, and tabs to the right align left.
					if (i < mCurrentPos) {
						t.setEllipsize(null);
						t.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					} else if (i == mCurrentPos) {
						// Set it to ellipsize
						t.setEllipsize(TextUtils.TruncateAt.END);
						t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					} else if (i > mCurrentPos) {
						t.setEllipsize(null);
						t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The tab positions use this raw size. The measured width adds padding and is then limited
		// by resolveSize.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// can fill but has maximum of 60%
		measureTabs(widthMeasureSpec, heightMeasureSpec);

		// Only care about the height
		int height = 0;
		// The height comes from the first tab only, so an empty strip gets just the bar and
		// padding.
		View v = getChildAt(0);
		if (v != null) {
			height = v.getMeasuredHeight();
		}

		setMeasuredDimension(resolveSize(getPaddingLeft() + widthSize + getPaddingRight(), widthMeasureSpec), resolveSize(mBottomBarHeight + height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));

		final int expectedWidth = widthSize;
		// calculateTabPosition reads getMeasuredWidth, so this must run after
		// setMeasuredDimension. It only runs when the width changed.
		if (mWidth != expectedWidth) {
			mWidth = expectedWidth;
			updateTabPositions(true);
		}
	}

	private void measureTabs(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdapter != null) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			// Each tab is capped at 60% of the width, for example 240 of 400.
			int maxWidth = (int) (widthSize * .6);
			int count = mAdapter.getCount();

			int childWidthMeasureSpec;
			int childHeightMeasureSpec;

			for (int i = 0; i < count; i++) {
				LayoutParams tabLp = this.getChildAt(i).getLayoutParams();

				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
				// Each tab's layout-param height is passed as an exact size.
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tabLp.height, MeasureSpec.EXACTLY);

				getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mAdapter != null) {
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				// The x comes from mCurrentTabPos, not from l, and every tab sits at the top
				// padding.
				v.layout(mCurrentTabPos[i], getPaddingTop(), mCurrentTabPos[i] + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Draw the current tab indicator right above the bottom bar
		if (mCurrentPos != -1) {
			// The indicator sits directly on top of the bottom bar.
			final int tabSelectedTop = getHeight() - getPaddingBottom() - mBottomBarHeight - mTabIndicatorHeight;
			View currentTabView = getChildAt(mCurrentPos);

			// Equals left + width - width / 2, the tab's centre, rounded up for odd widths.
			int centerOfTab = mCurrentTabPos[mCurrentPos] + currentTabView.getMeasuredWidth() - currentTabView.getMeasuredWidth() / 2;
			int center = getWidth() / 2;
			int centerDiv3 = center / 3;
			// For example, a view width of 600 gives a centre of 300 and a third of 100. A tab
			// centred at 350 gives 1 - 0.5 = 0.5 and an alpha of 127, and a tab 100 px or more
			// from the centre gives 0.
			float relativePos = 1 - Math.min(Math.abs((centerOfTab - center) / (float) centerDiv3), 1f);
			mCachedTabPaint.setAlpha((int) (255f * relativePos));
			canvas.drawRect(mCurrentTabPos[mCurrentPos], tabSelectedTop, mCurrentTabPos[mCurrentPos] + currentTabView.getMeasuredWidth(), tabSelectedTop + mTabIndicatorHeight, mCachedTabPaint);

			// Auto animate the font color
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {

				View v = getChildAt(i);
				if (v instanceof TextView) {
					TextView t = (TextView) v;
					if (mCurrentPos == i) {
						// At the centre the selected text takes the bar colour, and it fades to
						// mTextColor as the tab moves away.
						t.setTextColor(interpolateColor(mBottomBarColor, mTextColor, 1 - relativePos));
					} else {
						t.setTextColor(mTextColor);
					}
				}
			}
		}
		// The children are drawn after the indicator, so the tabs paint over it.
		super.dispatchDraw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Draw the bottom bar
		final int height = getHeight();
		// The bar sits inside the bottom padding. Alpha is reset because dispatchDraw may have
		// lowered it.
		final int top = height - getPaddingBottom() - mBottomBarHeight;
		
		mCachedTabPaint.setAlpha(255);
		canvas.drawRect(0, top, getWidth(), top + mBottomBarHeight, mCachedTabPaint);
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		// Both fading edges are always at full strength.
		return 1.0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return 1.0f;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		if (mAdapter != null) {
			final int count = mAdapter.getCount();
			float pos = 0;
			int dir = 0;
			// If position equals the current page, the drag is toward the next page: use the left
			// arrays with positionOffset. Otherwise the pager reports the previous page, so use
			// the right arrays with 1 - offset. For example, from page 3, position 2 with offset
			// 0.7 gives a fraction of 0.3.
			if (positionOffsetPixels != 0 && mCurrentPos == position) {
				// Slice to left
				dir = -1;
				pos = positionOffset;
			} else if (positionOffsetPixels != 0 && mCurrentPos != position) {
				// Slice to right
				dir = 1;
				pos = 1f - positionOffset;
			}

			for (int i = 0; i < count; i++) {
				float curTabPos = mFrontedTabPos[i];
				float dirTabPos;

				if (dir < 0) {
					dirTabPos = mLeftTabPos[i];
				} else if (dir > 0) {
					dirTabPos = mRightTabPos[i];
				} else {
					dirTabPos = mFrontedTabPos[i];
				}

				// Rounded to the nearest pixel. For example, centred 150, target -20 and a
				// fraction of 0.5 give an offset of -85 and x = 65.
				int offset = (int) (((dirTabPos - curTabPos) * pos) + 0.5f);

				int myPos = (int) (curTabPos + offset);
				mCurrentTabPos[i] = myPos;
			}
			// A new layout is needed for onLayout to apply the updated mCurrentTabPos.
			requestLayout();
			invalidate();
		}

	}

	@Override
	public void onPageSelected(int position) {
		// The laid-out positions are not touched here; only the target arrays are recomputed.
		mCurrentPos = position;

		// Alter current bounds
		if (mAdapter != null) {
			// Update actual positions
			updateTabPositions(false);
		}
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager viewPager) {
		if (viewPager != null) {
			setAdapter(viewPager.getAdapter());
		}
	}

	/**
	 * Interpolate between <code>color1</code> and <code>color2</code> by
	 * <code>fraction</code>.
	 * 
	 * @param color1
	 *            The first color to interpolate between.
	 * @param color2
	 *            The end color to interpolate to.
	 * @param fraction
	 *            A float between 0 and 1 indicating the midpoint of the
	 *            interpolation.
	 * 
	 * @return The interpolated color.
	 */
	private int interpolateColor(int color1, int color2, float fraction) {
		// Channels are scaled to 0..1, blended linearly, clamped, then scaled back and truncated.
		// For example, halfway between red 255 and 0 gives 127.
		final float a1 = Color.alpha(color1) / 255f, r1 = Color.red(color1) / 255f, g1 = Color.green(color1) / 255f, b1 = Color.blue(color1) / 255f;

		final float a2 = Color.alpha(color2) / 255f, r2 = Color.red(color2) / 255f, g2 = Color.green(color2) / 255f, b2 = Color.blue(color2) / 255f;

		float a = fraction * (a2 - a1) + a1, r = fraction * (r2 - r1) + r1, g = fraction * (g2 - g1) + g1, b = fraction * (b2 - b1) + b1;

		a = Math.max(Math.min(a, 1f), 0f);
		r = Math.max(Math.min(r, 1f), 0f);
		g = Math.max(Math.min(g, 1f), 0f);
		b = Math.max(Math.min(b, 1f), 0f);

		return Color.argb((int) (255f * a), (int) (255f * r), (int) (255f * g), (int) (255f * b));
	}

	protected View getTabIndicator(final int position, CharSequence title) {
		LayoutInflater from = LayoutInflater.from(getContext());
		// This view is passed as the parent only for layout params, without attaching. setAdapter
		// adds the view itself.
		View view = from.inflate(R.layout.nth_view_pager_tab_1_indicator, this, false);
		if (view instanceof TextView) {
			((TextView) view).setText(title);
		}

		// Clicking a tab switches the pager to it
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nthViewPager != null) {
					nthViewPager.setCurrentItem(position);
				}
			}
		});
		return view;
	}
}
