/*
 * Lists the cities held in data, one row each in list order, showing only the title. A recycled
 * convertView is reused, and just its text is set again for the new position.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities to choose from, one title per row; getItem gives the city itself.
 */
public class MeteoCityAdapter extends BaseAdapter {
	private Context context;
	private List<MeteoFavoritesDto> data = new ArrayList<MeteoFavoritesDto>();

	public MeteoCityAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null empties the list; a non-null list is kept by reference.
	 */
	public void setData(List<MeteoFavoritesDto> data) {
		if (data == null) {
			this.data.clear();
		} else {
			// The caller's list is shared, so later changes to it show in the rows only after
			// another setData or notifyDataSetChanged.
			this.data = data;
		}
		notifyDataSetChanged();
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
		// The id is just the position, so it does not follow a city when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.meteo_city_list_4_widget_item, parent, false);
		}
		((TextView) row.findViewById(R.id.meteo_city_list_4_widget_item)).setText(data.get(position).getTitle());
		return row;
	}
}
