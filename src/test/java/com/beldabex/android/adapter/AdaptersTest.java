/*
 * Robolectric tests of SectionAdapter, which puts a caption row before each added adapter's rows,
 * and MergeAdapter, which joins added views and adapters into one list. They check counts, items,
 * enabled rows and view types, and that a change in an inner adapter reaches observers of the
 * outer one.
 */
package com.beldabex.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * A fresh ArrayList is passed because ArrayAdapter's add fails on the fixed-size list
	 * Arrays.asList returns.
	 */
	private ArrayAdapter<String> rows(String... items) {
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(items)));
	}

	@Test
	public void sectionsNumberTheirRowsAndAReaddedCaptionReplacesItsSection() {
		SectionAdapter adapter = new SectionAdapter(activity, R.layout.home_navigation_list_item_header);
		ArrayAdapter<String> news = rows("n0", "n1");
		adapter.addSection("Games", rows("g0", "g1"));
		adapter.addSection("Home", rows("h0", "h1", "h2"));
		adapter.addSection("Channels", news);
		// [Games] g0 g1 [Home] h0 h1 h2 [Channels] n0 n1
		assertEquals(10, adapter.getCount());
		// Sections are numbered from 1 by position, captions included; the captions at 0, 3 and 7
		// are the only disabled rows.
		int[] sections = { 1, 1, 1, 2, 2, 2, 2, 3, 3, 3 };
		for (int p = 0; p < sections.length; p++) {
			assertEquals("section of row " + p, sections[p], adapter.getSectionByPosition(p));
			assertEquals("row " + p + " enabled", p != 0 && p != 3 && p != 7, adapter.isEnabled(p));
		}
		// Row 3 is the Home caption, shown through the header layout's title. In the next check,
		// row 9 gives 9 - 3 - 2 - 3 = 1, the index of n1.
		assertEquals("Home", ((TextView) adapter.getView(3, null, null).findViewById(R.id.home_navigation_list_item_header_title)).getText().toString());
		// the navigation's click arithmetic: a channel row minus home, game rows and headers
		assertEquals("n1", news.getItem(9 - 3 - 2 - adapter.getSectionByPosition(9)));

		// A caption already present replaces its section in place: 1+2, 1+1 and 1+2 give 8 rows,
		// with Home still between Games and Channels. getItem on a caption row returns the
		// caption.
		adapter.addSection("Home", rows("only"));
		assertEquals(8, adapter.getCount());
		assertEquals("Home", adapter.getItem(3));
		assertEquals("only", adapter.getItem(4));
		assertEquals("Channels", adapter.getItem(5));

		// The observer counts onChanged calls; one add to the inner adapter must cause exactly
		// one.
		final int[] changes = { 0 };
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		news.add("n2");
		assertEquals(1, changes[0]);
		assertEquals(9, adapter.getCount());
	}

	@Test
	public void aSectionAddedWhileShownIsLaidOutWithoutRecyclingItsNewViewType() {
		SectionAdapter adapter = new SectionAdapter(activity, R.layout.home_navigation_list_item_header);
		adapter.addSection("Games", rows("g0"));
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(adapter);
		ArrayAdapter<String> home = rows("h0");
		adapter.addSection("Home", home);
		// After the second pass Home holds h0 to h2, so six rows are laid out: two captions, g0
		// and three home rows.
		for (int i = 0; i < 2; i++) {
			// the second layout recycles the rows shown by the first
			home.add("h" + (i + 1));
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
		}
		assertEquals(6, list.getChildCount());
	}

	@Test
	public void addedViewsAreDisabledRowsAroundTheAdaptersRows() {
		MergeAdapter merge = new MergeAdapter();
		View header = new View(activity);
		View more = new View(activity);
		ArrayAdapter<String> news = rows("a", "b", "c");
		merge.addView(header);
		merge.addAdapter(news);
		merge.addView(more);
		assertEquals(5, merge.getCount());
		assertSame(header, merge.getView(0, null, null));
		assertEquals("a", merge.getItem(1));
		assertEquals("c", merge.getItem(3));
		assertSame(more, merge.getView(4, null, null));
		assertFalse(merge.isEnabled(0));
		assertTrue(merge.isEnabled(1));
		assertFalse(merge.isEnabled(4));
		// Each added view gets a view type of its own and the adapter's rows share one: 0 for
		// header, 1 for a to c, 2 for more.
		assertEquals(3, merge.getViewTypeCount());
		assertEquals(Arrays.asList(0, 1, 1, 1, 2), Arrays.asList(merge.getItemViewType(0), merge.getItemViewType(1), merge.getItemViewType(3), merge.getItemViewType(2), merge.getItemViewType(4)));

		final int[] changes = { 0 };
		merge.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// As with sections, a change in news is passed on once and the count grows to 6.
		news.add("d");
		assertEquals(1, changes[0]);
		assertEquals(6, merge.getCount());
	}
}
