/*
 * Adapts channels to list rows that hold an image and a title, loading remote images through
 * AQuery and falling back to a placeholder. setData replaces the backing list and redraws, and
 * getView fills recycled or fresh rows from the channel at that position.
 */
package com.beldabex.android.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelAdapter extends BaseAdapter {
	
    private LayoutInflater inflater;
    private List<ChannelDto> data;
    private AQuery aQuery;
    
    /**
     * Delegates to the two-argument constructor with no channels, so the adapter starts empty.
     */
    public NewsChannelAdapter(Context context) {
    	this(context, null);
        aQuery = new AQuery(context);
    }

    public NewsChannelAdapter(Context context, List<ChannelDto> channels) {
        inflater = LayoutInflater.from(context);
        aQuery = new AQuery(context);
        
        data = new ArrayList<ChannelDto>();
        setData(channels);
    }	

	/**
	 * A null list clears the current data; otherwise the given list is held by reference, so the
	 * caller's later edits show after the next notifyDataSetChanged.
	 */
	public void setData(List<ChannelDto> groups) {
        
		if (groups == null) {
			this.data.clear();
		} else {
			this.data = groups;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View layout;
        
        if (convertView == null) {
            layout = inflater.inflate(R.layout.news_channel_list_item, parent, false);
        } else {
            layout = convertView;
        }
        
        ChannelDto channelDto = (ChannelDto)getItem(position);
        
        // When the URL is empty the image view gets the placeholder, so a recycled row does not
        // keep the previous channel's image.
        ImageView imageview = (ImageView) layout.findViewById(R.id.news_channel_list_item_image);
        if (!TextUtils.isEmpty(channelDto.getImageUrl())) {
            // Fetches the URL with memory caching off and file caching on, with the placeholder as
            // the fallback image.
            aQuery.id(imageview).image(channelDto.getImageUrl(), false, true, 0, R.drawable.imageholder);
        } else {
            aQuery.id(imageview).image(R.drawable.imageholder);
        }
        
        TextView titleView = (TextView) layout.findViewById(R.id.news_channel_list_item_text);
        String title = channelDto.getTitle();
        // Visibility is set on both branches because a recycled row may have had its title hidden
        // for an earlier channel.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        
        return layout;
    }
	
}
