/*
 * List adapter that shows one text row per game the home activity has enabled, using the home
 * navigation row layout.
 */
package com.beldabex.android.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MediaGameNavigationAdapter extends BaseAdapter {

	private List<String> data;
	private LayoutInflater inflater;

	/**
	 * A game is listed only when the activity returns a non-null class for it, solitaire before
	 * sokoban. With neither game enabled the adapter is empty and getCount returns 0.
	 */
	public MediaGameNavigationAdapter(MediaHomeAbstract activity) {
		inflater = LayoutInflater.from(activity);
		data = new ArrayList<String>();
		//check if game is enabled
		if(activity.getSolitaireClass() != null) {
			// adding solitaire
			data.add(activity.getString(R.string.solitaire));
		}
		if(activity.getSokobanClass() != null) {
			// adding sokoban
			data.add(activity.getString(R.string.sokoban));
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, because the labels have no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		// A recycled row is reused as is, and only its text and tag are replaced.
		if (null == rv) {
			rv = inflater.inflate(R.layout.home_navigation_list_item, parent, false);
		}
		String text = (String)getItem(position);
		TextView title = (TextView)rv.findViewById(R.id.home_navigation_list_item_title);
		title.setText(text);
		// The tag holds the row's label, so the label can be read back from the view alone.
		rv.setTag(text);
		return rv;
	}

}
