/*
 * Drives a WheelView of six one-letter items inside a 100 by 250 pixel frame under Robolectric. It
 * checks which rows sit inside the wheel's bounds after layout, after setCurrentItem, after a drag
 * and on a tap. Every listener appends to the shared events list, so the last assertion checks
 * both the events and their order: setCurrentItem reports a change with no scrolling events, the
 * drag puts its change between started and finished, and the tap only reports a click.
 */
package com.beldabex.android.common.ui.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> events = new ArrayList<String>();

	/** The texts of the item rows inside the wheel's bounds, top to bottom. */
	private static List<String> shown(WheelView wheel) {
		ViewGroup items = (ViewGroup) wheel.getChildAt(0);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < items.getChildCount(); i++) {
			// The wheel scrolls by moving the whole item container, so a row's place on screen is
			// the container's translation plus the row's own top. A row cut off above the wheel
			// has a negative top and is not counted.
			float top = items.getTranslationY() + items.getChildAt(i).getTop();
			if (top >= 0 && top < wheel.getHeight()) {
				texts.add(((TextView) items.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	private static void touch(WheelView wheel, long down, int action, int y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 50, y, 0);
		wheel.dispatchTouchEvent(event);
		event.recycle();
		// Advancing the paused main looper by 40 ms gives successive events increasing times and
		// runs any work the wheel posted before the next event is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
	}

	@Test
	public void showsTheAdaptersItemsAndReportsChangesAndClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return 6;
			}

			public String getItem(int index) {
				return "abcdef".substring(index, index + 1);
			}

			public int getMaximumLength() {
				return 1;
			}
		});
		wheel.addChangingListener((w, oldValue, newValue) -> events.add("changed " + oldValue + ">" + newValue));
		wheel.addClickingListener((w, index) -> events.add("clicked " + index));
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				events.add("started");
			}

			public void onScrollingFinished(WheelView w) {
				events.add("finished");
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(wheel, new FrameLayout.LayoutParams(100, 250));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		// Five 50-pixel rows fill the 250-pixel height with item 0 in the middle row, so the two
		// rows above it hold no item and show empty text.
		assertEquals(Arrays.asList("", "", "a", "b", "c"), shown(wheel));

		wheel.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), shown(wheel));

		// drag up by one item and a bit: the wheel settles on the next item
		long down = SystemClock.uptimeMillis();
		// From y 125 to y 65 is 60 pixels upward, one 50-pixel row plus 10, and the wheel ends one
		// item further on, at index 3.
		touch(wheel, down, MotionEvent.ACTION_DOWN, 125);
		for (int y = 115; y >= 65; y -= 10) {
			touch(wheel, down, MotionEvent.ACTION_MOVE, y);
		}
		touch(wheel, down, MotionEvent.ACTION_UP, 65);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, wheel.getCurrentItem());
		assertEquals(Arrays.asList("b", "c", "d", "e", "f"), shown(wheel));

		// a tap on the row below the middle one
		down = SystemClock.uptimeMillis();
		// The middle row spans y 100 to 150, so y 170 falls in the row below it, which holds item
		// 4 while item 3 is current.
		touch(wheel, down, MotionEvent.ACTION_DOWN, 170);
		touch(wheel, down, MotionEvent.ACTION_UP, 170);
		assertEquals(Arrays.asList("changed 0>2", "started", "changed 2>3", "finished", "clicked 4"), events);
	}
}
