/*
 * Builds an NTHSlidingDrawer from a hand-made attribute set, opens and closes it by animation,
 * taps and drags, and checks where its handle and content end up in the bottom, top and left
 * orientations. show() builds a fresh drawer and replaces the activity's content, so each
 * orientation starts closed. settle() must follow every animation or touch before positions are
 * read.
 */
package com.beldabex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NTHSlidingDrawerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private NTHSlidingDrawer drawer;
	private View handle;
	private View content;

	/** A drawer with a 40px handle, 20px topOffset, filling the activity. */
	private void show(String orientation) {
		// The handle and content attributes name ids set on the two child views below.
		// onFinishInflate is called by hand because the drawer is not inflated from XML, and it
		// has to run after both children are added.
		drawer = new NTHSlidingDrawer(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.handle, "@id/news_handle")
				.addAttribute(R.attr.content, "@id/news_content").addAttribute(R.attr.orientation, orientation)
				.addAttribute(R.attr.topOffset, "20px").build());
		handle = new View(activity);
		handle.setId(com.lordaro.android.peoplesdailyng.R.id.news_handle);
		content = new View(activity);
		content.setId(com.lordaro.android.peoplesdailyng.R.id.news_content);
		drawer.addView(handle, new ViewGroup.LayoutParams(40, 40));
		drawer.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		drawer.onFinishInflate();
		activity.setContentView(drawer);
		settle();
	}

	/**
	 * Advances the main looper by one second of fake time so the queued animation frames run and
	 * the views reach their final layout.
	 */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Down time 0 and the given event time let a test control how fast a drag moves; the event is
	 * recycled once dispatched.
	 */
	private void touch(int action, float x, float y, long time) {
		MotionEvent ev = MotionEvent.obtain(0, time, action, x, y, 0);
		drawer.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void aBottomDrawerTogglesClosesAndOpensOnATapOfItsHandle() {
		show("bottom");
		int height = drawer.getHeight();
		assertFalse(drawer.isOpened());
		assertEquals(View.GONE, content.getVisibility());
		// Closed at the bottom: the handle rests on the drawer's bottom edge and the content is
		// gone.
		assertEquals(height, handle.getBottom());

		drawer.animateToggle();
		settle();
		assertTrue(drawer.isOpened());
		assertEquals(View.VISIBLE, content.getVisibility());
		// Open: the handle starts at the 20px topOffset and the content starts under the 40px
		// handle, 20 + 40 = 60, and reaches the bottom.
		assertEquals(20, handle.getTop());
		assertEquals(60, content.getTop());
		assertEquals(height, content.getBottom());

		drawer.animateClose();
		settle();
		assertFalse(drawer.isOpened());
		assertEquals(height, handle.getBottom());

		// A tap in the middle of the 40x40 handle, 50 ms from down to up with no movement, toggles
		// the drawer open.
		float x = handle.getLeft() + 20, y = handle.getTop() + 20;
		touch(MotionEvent.ACTION_DOWN, x, y, 0);
		touch(MotionEvent.ACTION_UP, x, y, 50);
		settle();
		assertTrue(drawer.isOpened());
	}

	@Test
	public void topAndLeftDrawersComeOutOfTheirEdgeAndASlowDragSettlesAtTheNearerEnd() {
		show("top");
		int height = drawer.getHeight();
		assertEquals(0, handle.getTop());
		drawer.animateToggle();
		settle();
		// A top drawer opens downwards and keeps the 20px offset at the far edge, so its handle
		// ends at height - 20 and the content spans 0 to height - 60.
		assertEquals(height - 20, handle.getBottom());
		assertEquals(0, content.getTop());
		assertEquals(height - 60, content.getBottom());

		// dragged back up a quarter of the way, slowly: it stays open
		float x = handle.getLeft() + 20, y = handle.getTop() + 20;
		touch(MotionEvent.ACTION_DOWN, x, y, 0);
		// Ten steps of height / 40 at 200 ms each move a quarter of the height over 2 s; with a
		// height of 400 that is 10px per step and 100px in total, slow enough to give a low fling
		// speed.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x, y - i * height / 40, i * 200);
		}
		// The delta of 2 allows for integer division in the step size.
		assertEquals(height - 20 - height / 4, handle.getBottom(), 2);
		// Released 200 ms after the last move and less than halfway back, the drawer settles open
		// again.
		touch(MotionEvent.ACTION_UP, x, y - height / 4, 2200);
		settle();
		assertTrue(drawer.isOpened());
		assertEquals(height - 20, handle.getBottom());

		// Left mirrors top along the horizontal axis: the handle starts at the left edge and ends
		// at width - 20 when opened.
		show("left");
		assertEquals(0, handle.getLeft());
		drawer.animateToggle();
		settle();
		assertEquals(drawer.getWidth() - 20, handle.getRight());
		assertEquals(0, content.getLeft());
	}
}
