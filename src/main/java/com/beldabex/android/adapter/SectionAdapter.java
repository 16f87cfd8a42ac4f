package com.beldabex.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldabex.android.media.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list in sections, each a header row (the header layout, its caption in
 * home_navigation_list_item_header_title) followed by the rows of the section's adapter, in the
 * order the sections were first added. Headers are disabled rows. Adding a section under a caption
 * already present replaces that section in its place.
 */
public class SectionAdapter extends BaseAdapter {

	/**
	 * Section types are moved past this one, which is why the offsets start at 1.
	 */
	private static final int TYPE_HEADER = 0;

	private final LayoutInflater inflater;
	private final int headerLayout;
	private final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	/** The type count last reported, the one a list holding this adapter has sized its recycling for. */
	private int reportedViewTypeCount = -1;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public SectionAdapter(Context context, int headerLayout) {
		inflater = LayoutInflater.from(context);
		this.headerLayout = headerLayout;
	}

	public void addSection(String caption, Adapter adapter) {
		// A caption already present keeps its place in the LinkedHashMap, and only the adapter
		// changes.
		Adapter old = sections.put(caption, adapter);
		if (old != null) {
			// Stops changes in the replaced adapter from reaching this list.
			old.unregisterDataSetObserver(observer);
		}
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	/**
	 * The 1-based number of the section the row at position belongs to, which is also the number
	 * of header rows up to and including it; 0 past the end.
	 */
	public int getSectionByPosition(int position) {
		int section = 0;
		for (Adapter adapter : sections.values()) {
			section++;
			// One header row plus the section's own rows. Sections of 2 and 3 rows: positions 0 to
			// 2 are section 1, positions 3 to 6 are section 2.
			int size = adapter.getCount() + 1;
			if (position < size) {
				return section;
			}
			position -= size;
		}
		return 0;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections.values()) {
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			int size = section.getValue().getCount() + 1;
			// Row 0 of each section is its header; its item is the caption.
			if (position == 0) {
				return section.getKey();
			}
			if (position < size) {
				return section.getValue().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself, so an id moves with the row when sections change.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type for all headers.
		int count = 1;
		for (Adapter adapter : sections.values()) {
			count += adapter.getViewTypeCount();
		}
		// getItemViewType must stay below this count.
		reportedViewTypeCount = count;
		return count;
	}

	/**
	 * Headers are type 0, a section's own types follow those of the sections before it. A type
	 * beyond the count last reported (a section added after the list took this adapter) is not
	 * recycled until the list is given the adapter again.
	 */
	@Override
	public int getItemViewType(int position) {
		int typeOffset = 1;
		for (Adapter adapter : sections.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				int type = adapter.getItemViewType(position - 1);
				// Before any getViewTypeCount call the count is -1, so every section row is left
				// unrecycled. One section of 2 types gives a count of 3; a section added later
				// starts at offset 3 and is ignored.
				if (type < 0 || typeOffset + type >= reportedViewTypeCount) {
					return IGNORE_ITEM_VIEW_TYPE;
				}
				return typeOffset + type;
			}
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			int size = section.getValue().getCount() + 1;
			if (position == 0) {
				// Header rows only get header views back for reuse, because type 0 is kept for
				// them.
				View header = convertView != null ? convertView : inflater.inflate(headerLayout, parent, false);
				((TextView) header.findViewById(R.id.home_navigation_list_item_header_title)).setText(section.getKey());
				return header;
			}
			if (position < size) {
				return section.getValue().getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (Adapter adapter : sections.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return false;
			}
			if (position < size) {
				// A plain Adapter has no isEnabled, so its rows count as enabled.
				return !(adapter instanceof ListAdapter) || ((ListAdapter) adapter).isEnabled(position - 1);
			}
			position -= size;
		}
		return false;
	}
}
