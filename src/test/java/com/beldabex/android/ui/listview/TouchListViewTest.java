/*
 * Builds a TouchListView whose rows are 50px high with a 40x40 grabber at the left, then drags row
 * 0 down by its grabber. It checks the order of drag and drop callbacks and the adapter order that
 * results. It then shows that a touch outside the grabber, or one made after both listeners are
 * cleared, reorders nothing.
 */
package com.beldabex.android.ui.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchListViewTest {
	/**
	 * The same id is set on each row's grabber and named in the list's grabber attribute.
	 */
	private static final int GRABBER = com.lordaro.android.peoplesdailyng.R.id.meteo_cities_list_item_icon;
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Time 0 for both down and event time; only the position matters to these drags.
	 */
	private void touch(TouchListView list, int action, int x, int y) {
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void aRowDraggedByItsGrabberMovesStepByStepAndIsDroppedWhereReleased() {
		// The grabber attribute tells the list which child of a row starts a drag.
		TouchListView list = new TouchListView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.grabber, "@id/meteo_cities_list_item_icon").build());
		// 50px rows: a 40px grabber, then the title
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0, new ArrayList<String>(Arrays.asList("a", "b", "c", "d"))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(activity);
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				ImageView grabber = new ImageView(activity);
				grabber.setId(GRABBER);
				row.addView(grabber, new LinearLayout.LayoutParams(40, 40));
				TextView title = new TextView(activity);
				title.setText(getItem(position));
				row.addView(title);
				return row;
			}
		};
		list.setAdapter(adapter);
		// as the weather cities do: each step moves the item in the adapter
		list.setDragListener(new TouchListView.DragListener() {
			@Override
			public void drag(int from, int to) {
				calls.add("drag " + from + ">" + to);
				String item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
			}
		});
		list.setDropListener(new TouchListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				calls.add("drop " + from + ">" + to);
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		// (20, 25) lies in row 0's grabber: x is under 40 and y is inside the first 50px band.
		touch(list, MotionEvent.ACTION_DOWN, 20, 25);
		// The moves to y = 130 and 140 fall in row 2's band (100 to 150). The listener sees
		// one-row steps 0>1 and 1>2 rather than one jump, and the drop reports the start and end
		// positions 0>2.
		touch(list, MotionEvent.ACTION_MOVE, 20, 130);
		// Runs what the first move queued on the main looper before the next move is sent.
		shadowOf(Looper.getMainLooper()).idle();
		touch(list, MotionEvent.ACTION_MOVE, 20, 140);
		touch(list, MotionEvent.ACTION_UP, 20, 140);
		assertEquals(Arrays.asList("drag 0>1", "drag 1>2", "drop 0>2"), calls);
		// Item a went from index 0 to 2 and the others shifted up one.
		assertEquals(Arrays.asList("b", "c", "a", "d"), Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3)));

		// not on a grabber, or with no listener set: no drag
		calls.clear();
		shadowOf(Looper.getMainLooper()).idle();
		// x = 200 is in the title, not the grabber, so this gesture starts no drag.
		touch(list, MotionEvent.ACTION_DOWN, 200, 25);
		touch(list, MotionEvent.ACTION_MOVE, 200, 130);
		touch(list, MotionEvent.ACTION_UP, 200, 130);
		// Null listeners are accepted, and a grabber drag then reports nothing and moves nothing.
		list.setDragListener(null);
		list.setDropListener(null);
		touch(list, MotionEvent.ACTION_DOWN, 20, 25);
		touch(list, MotionEvent.ACTION_MOVE, 20, 130);
		touch(list, MotionEvent.ACTION_UP, 20, 130);
		assertEquals(Arrays.asList(), calls);
		// Order stays as the first drag left it.
		assertEquals("b", adapter.getItem(0));
	}
}
