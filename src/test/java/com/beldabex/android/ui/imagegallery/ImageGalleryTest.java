/*
 * Places an ImageGallery of three TouchImageView pages, each showing a 600x300 bitmap, in a
 * 300x300 frame and feeds it hand-timed touch sequences. It checks that a confirmed single tap
 * reaches the adapter with its page index and that a double tap zooms. It also checks that a drag
 * on a zoomed image pans it to its edge before the gallery turns the page. The field time is the
 * event clock that touch() and swipeLeft() share and advance.
 */
package com.beldabex.android.ui.imagegallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> taps = new ArrayList<Integer>();
	private ImageGallery gallery;
	private long time;

	/** Pages of a 600x300 picture; single taps are told, as the gallery's images adapter does. */
	private class Pictures extends ImageGalleryAdapter implements View.OnTouchListener {
		private View touched;
		private final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// List.add returns true, so the tap counts as handled.
				return taps.add((Integer) touched.getTag());
			}
		});

		@Override
		public View getView(int position) {
			TouchImageView image = new TouchImageView(activity);
			// At the 300px view width the 600px picture first fits at half size; the position tag
			// is what a tap reports.
			image.setImageBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
			image.setTag(position);
			return image;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			touched = v;
			return detector.onTouchEvent(event);
		}
	}

	/**
	 * Down time and event time are both the shared clock, and y is fixed at 150, the middle of the
	 * view.
	 */
	private void touch(int action, float x) {
		MotionEvent ev = MotionEvent.obtain(time, time, action, x, 150, 0);
		gallery.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/**
	 * Moves 10px every 10 ms; swipeLeft(250, 100) sends ten moves ending at x = 150. After the up
	 * the looper idles so any fling or settle finishes, and the clock is reset so the next gesture
	 * does not start in the past.
	 */
	private void swipeLeft(int from, int distance) {
		touch(MotionEvent.ACTION_DOWN, from);
		for (int moved = 10; moved <= distance; moved += 10) {
			time += 10;
			touch(MotionEvent.ACTION_MOVE, from - moved);
		}
		touch(MotionEvent.ACTION_UP, from - distance);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		time = SystemClock.uptimeMillis();
	}

	/**
	 * Index 2 of the 3x3 matrix values is the x translation of the image on the first child view.
	 */
	private float imageX() {
		float[] values = new float[9];
		((TouchImageView) gallery.getChildAt(0)).getImageMatrix().getValues(values);
		return values[2];
	}

	@Test
	public void aZoomedImagePansToItsEdgeBeforeTheGalleryPagesAndTapsReachTheAdapter() {
		gallery = new ImageGallery(activity);
		gallery.setAdapter(new Pictures());
		FrameLayout root = new FrameLayout(activity);
		root.addView(gallery, new FrameLayout.LayoutParams(300, 300));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		time = SystemClock.uptimeMillis();

		// a tap is told to the adapter with its page; a double tap zooms to the picture's full size
		touch(MotionEvent.ACTION_DOWN, 150);
		touch(MotionEvent.ACTION_UP, 150);
		// Idling one second lets the double-tap timeout pass, so the detector confirms this as a
		// single tap on page 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of(0), taps);
		time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, 150);
		touch(MotionEvent.ACTION_UP, 150);
		// The second tap follows 100 ms later, inside the double-tap window, so the pair zooms
		// instead of reporting taps.
		time += 100;
		touch(MotionEvent.ACTION_DOWN, 150);
		touch(MotionEvent.ACTION_UP, 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		time = SystemClock.uptimeMillis();
		// At full size the picture is 600px wide. Zooming the 300x150 fitted image by 2 about x =
		// 150 gives a translation of 150 - 2 * 150 = -150.
		assertEquals(-150, imageX(), 1);

		// A 100px drag pans from -150 to -250, still short of the -300 edge, so the gallery stays
		// on page 0.
		swipeLeft(250, 100);
		assertEquals(0, gallery.getCurrentItem());
		assertEquals(-250, imageX(), 1);

		// A 200px drag spends 50px reaching the -300 edge, where the picture's right side meets
		// the view, and the rest turns to page 1.
		swipeLeft(250, 200);
		assertEquals(-300, imageX(), 1);
		assertEquals(1, gallery.getCurrentItem());
		// Neither the double tap nor the drags produced another single tap.
		assertEquals(List.of(0), taps);
	}
}
