/*
 * Lists news channels, one row per ChannelDto, each showing the channel title and a
 * NewsFeatureLayout. That layout is filled with the channel's news, looked up in NewsResultHolder
 * by channel id. The action listener given to the constructor is handed to every row's feature
 * layout at bind time, so actions from any row reach the same listener.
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

public class NewsCategoriesAdapter extends BaseAdapter {

	private List<ChannelDto> data;

	private LayoutInflater inflater;

	private Context context;

	private NewsFragment.NewsActionListener listener;
	
	public NewsCategoriesAdapter(Context context, List<ChannelDto> data,
			NewsFragment.NewsActionListener listener) {
		this.context = context;
		this.data = new ArrayList<ChannelDto>();
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		setData(data);
	}

	/**
	 * Setups news channels data.
	 */
	public void setData(List<ChannelDto> data) {
		// Stores the caller's list itself; null empties the list currently held, and the view is
		// refreshed either way.
		if (data != null) {
			this.data = data;
		} else {
			this.data.clear();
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
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.news_categories_channel_item,
					parent, false);
		} else {
			view = convertView;
		}
		ChannelDto newsChannelDto = (ChannelDto) getItem(position);
		
		// News for each row is fetched from NewsResultHolder on every bind rather than held by the
		// adapter.
		List<NewsFavoritesDto> channelNews = newsChannelDto != null
				? NewsResultHolder.getNewsByChannelId(newsChannelDto.getChannelId()) : null;

		// TextView with channel caption
		TextView textView = (TextView) view
				.findViewById(R.id.news_categories_channel_item_text);

		NewsFeatureLayout featuresLayout = (NewsFeatureLayout) view
				.findViewById(R.id.news_categories_channel_item_bottom_bar);
		// Set on every bind, so recycled rows always point at this adapter's listener.
		featuresLayout.setListener(listener);

		// When the channel is null, a recycled row keeps the previous row's title and features.
		if (newsChannelDto != null) {
			textView.setText(newsChannelDto.getTitle());
			// A missing news list becomes an empty list, so the feature layout is cleared instead
			// of keeping a recycled row's items.
			ArrayList<NewsFavoritesDto> featuresData = channelNews != null
					? (ArrayList<NewsFavoritesDto>) channelNews : new ArrayList<NewsFavoritesDto>();
			featuresLayout.setFeatureItems(featuresData);
		}
		return view;
	}

}
