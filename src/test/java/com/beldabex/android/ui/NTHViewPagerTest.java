/*
 * Connects an NTHViewPager with touchScroll switched off to an NTHViewPagerTab2 strip. It checks
 * that the strip builds one radio button per adapter page with the page title and rebuilds them
 * when the adapter changes. It also checks that a swipe leaves the page unchanged, that a
 * programmatic page change reaches the listener and checks the matching button, and that clicking
 * a button selects its page.
 */
package com.beldabex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldabex.android.ui.imagegallery.ImageGalleryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NTHViewPagerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Each page is a TextView, and its title, which becomes the tab label, is the same string.
	 */
	private ImageGalleryAdapter pages(final String... titles) {
		return new ImageGalleryAdapter() {
			@Override
			public View getView(int position) {
				TextView page = new TextView(activity);
				page.setText(titles[position]);
				return page;
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		};
	}

	@Test
	public void tabsFollowTheAdapterAndEveryListenerHearsPageChangesButSwipesAreOffWithoutTouchScroll() {
		NTHViewPager pager = new NTHViewPager(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.touchScroll, "false").build());
		NTHViewPagerTab2 tabs = new NTHViewPagerTab2(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(tabs);
		root.addView(pager, new LinearLayout.LayoutParams(300, 300));
		activity.setContentView(root);
		final List<Integer> selected = new ArrayList<Integer>();
		ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		};
		// The same listener is added twice; the selection list later holds a single entry, so a
		// repeated add yields one callback per change.
		pager.addOnPageChangeListener(listener);
		pager.addOnPageChangeListener(listener);
		// The strip is bound before the adapter is set, so it has to pick up the adapter that
		// arrives later.
		tabs.setNthViewPager(pager);

		pager.setAdapter(pages("One", "Two", "Three"));
		// Runs work the adapter change queued on the main looper, so the buttons exist before they
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		RadioGroup group = (RadioGroup) tabs.getChildAt(0);
		assertEquals(3, group.getChildCount());
		assertEquals("Three", ((RadioButton) group.getChildAt(2)).getText().toString());

		long t = SystemClock.uptimeMillis();
		// Event 0 is a down and event 20 an up, and they span 200 ms while x goes from 280 to 40.
		// That is a fast 240px leftward swipe across the 300px pager, yet the current item stays 0
		// because touchScroll is false.
		for (int i = 0; i <= 20; i++) {
			MotionEvent ev = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 280 - i * 12, 100, 0);
			pager.dispatchTouchEvent(ev);
			ev.recycle();
		}
		assertEquals(0, pager.getCurrentItem());

		pager.setCurrentItem(2);
		// One entry, not two, despite the double registration above.
		assertEquals(List.of(2), selected);
		assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
		// Clicking the first button moves the pager back to page 0.
		group.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());

		// A one-page adapter replaces the three buttons with one.
		pager.setAdapter(pages("Only"));
		assertEquals(1, group.getChildCount());
	}
}
