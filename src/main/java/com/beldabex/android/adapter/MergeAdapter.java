package com.beldabex.android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of pieces shown one after the other: list adapters and single views (a header, a
 * "show more" row). A single view is a disabled row, so a click on it reaches no item listener.
 * Each piece keeps its own view types, and a change in any adapter is a change of the whole.
 */
public class MergeAdapter extends BaseAdapter {

	/**
	 * Pieces are shown in the order they were added.
	 */
	private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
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

	public MergeAdapter() {
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		// Lets a change in this adapter reach the list as a change of the whole.
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	public void addView(View view) {
		// A single view never changes, so it needs no observer.
		pieces.add(new ViewAdapter(view));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (ListAdapter piece : pieces) {
			count += piece.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (ListAdapter piece : pieces) {
			// Walks the pieces, taking off each one's count; empty pieces are passed over. Counts
			// 2, 1, 3 and position 3: 3 - 2 = 1, 1 - 1 = 0, so item 0 of the third piece.
			if (position < piece.getCount()) {
				return piece.getItem(position);
			}
			position -= piece.getCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		for (ListAdapter piece : pieces) {
			if (position < piece.getCount()) {
				return piece.getItemId(position);
			}
			position -= piece.getCount();
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListAdapter piece : pieces) {
			if (position < piece.getCount()) {
				return piece.getView(position, convertView, parent);
			}
			position -= piece.getCount();
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (ListAdapter piece : pieces) {
			count += piece.getViewTypeCount();
		}
		// A list needs at least one type, so an empty adapter reports 1.
		return Math.max(count, 1);
	}

	/** A piece's own types, moved past the types of the pieces before it. */
	@Override
	public int getItemViewType(int position) {
		int typeOffset = 0;
		for (ListAdapter piece : pieces) {
			if (position < piece.getCount()) {
				int type = piece.getItemViewType(position);
				// Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unmoved. With pieces
				// of 2 and 1 types, the second piece's type 0 becomes 2.
				return type < 0 ? type : typeOffset + type;
			}
			position -= piece.getCount();
			typeOffset += piece.getViewTypeCount();
		}
		// Past the end.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Single views are disabled rows, so the list must ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (ListAdapter piece : pieces) {
			if (position < piece.getCount()) {
				return piece.isEnabled(position);
			}
			position -= piece.getCount();
		}
		return false;
	}

	/** One disabled row showing the given view. */
	private static class ViewAdapter extends BaseAdapter {
		private final View view;

		ViewAdapter(View view) {
			this.view = view;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return view;
		}

		@Override
		public long getItemId(int position) {
			// Always 0, the only position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The same view on every call; convertView is not used.
			return view;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
}
