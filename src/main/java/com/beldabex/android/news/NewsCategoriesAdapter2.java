/*
 * Adapts a list of channels to rows that show each channel's title and a count. The count is the
 * size of that channel's news list in NewsResultHolder when one is held there, otherwise the count
 * carried by the channel itself. Rows are recycled through convertView, and setData replaces the
 * list as a whole.
 */
package com.beldabex.android.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoriesAdapter2 extends BaseAdapter {

	private Context context;
	private List<ChannelDto> data;
	private NewsFragment.NewsActionListener listener;
	private LayoutInflater inflater;
	
	
	public NewsCategoriesAdapter2(Context context, List<ChannelDto> data, NewsFragment.NewsActionListener listener) {
		this.context = context;
		this.data = new ArrayList<ChannelDto>();
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		
		setData(data);
	}	
	
	/**
	 * A null list empties the current one; a non-null list is kept by reference, not copied.
	 * Either way the list view is told to redraw.
	 */
	public void setData(List<ChannelDto> data) {
		if (data == null) {
			this.data.clear();
		} else {
			this.data = data;
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return Math.max(0, data.size());
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View layout;
		// Only a fresh row is inflated; a recycled one keeps its old text until it is overwritten
		// below.
		if (convertView == null) {
			layout = inflater.inflate(R.layout.news_categories_channel_item2, parent, false);
		} else {
			layout = convertView;
		}
		
		TextView countTextView = (TextView) layout.findViewById(R.id.news_categories_channel_item2_count);
		TextView titleTextView = (TextView) layout.findViewById(R.id.news_categories_channel_item2_title);
		
		ChannelDto channelDto = data.get(position);
		if (channelDto != null) {
			// Held news wins over the channel's own count: a channel that reports 12 but has 5
			// items held shows 5.
			List<NewsFavoritesDto> newsList = NewsResultHolder.getNewsByChannelId(channelDto.getChannelId());
			if (newsList != null) {
				countTextView.setText(String.valueOf(newsList.size()));
			} else {
				countTextView.setText(String.valueOf(channelDto.getCount()));
			}
			
			titleTextView.setText(channelDto.getTitle());
		}
		
		return layout;
	}

}
