/*
 * Supplies a list view with one row per channel entry, showing the channel image and title.
 * setData swaps the backing list and notifies observers, and getView reuses recycled rows and
 * fills them from the entry at the given position. AQuery loads remote images asynchronously, and
 * the placeholder drawable is used when the URL is empty or loading fails.
 */
package com.beldabex.android.gallery.adapter;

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
import com.beldabex.android.gallery.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryChannelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChannelDto> data;
    private AQuery aQuery;

    /**
     * Starts with an empty list until setData is called.
     */
    public GalleryChannelAdapter(Context context) {
        this(context, null);
        aQuery = new AQuery(context);
    }

    public GalleryChannelAdapter(Context context, List<ChannelDto> data) {
        aQuery = new AQuery(context);
        inflater = LayoutInflater.from(context);
        this.data = new ArrayList<ChannelDto>();
        setData(data);
    }

    /**
     * A null list becomes an empty one, so getCount never sees null. A non-null list is kept by
     * reference, so later changes to it show only after another setData or notifyDataSetChanged.
     */
    public void setData(List<ChannelDto> data) {
        if (data == null) {
            this.data = new ArrayList<ChannelDto>();
        } else {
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
        // Positions serve as ids, so an id does not follow a channel across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = null;

        // A recycled row has the same layout, so the lookups below work on both branches.
        if (convertView == null) {
            layout = inflater.inflate(R.layout.gallery_channel_list_item, parent, false);
        } else {
            layout = convertView;
        }

        ChannelDto channelDto = (ChannelDto) getItem(position);

        //Image  
        ImageView image = (ImageView) layout.findViewById(R.id.gallery_channel_list_item_image);
        if (!TextUtils.isEmpty(channelDto.getImageUrl())) {
            // Uses the file cache but not the memory cache, and falls back to the placeholder if
            // loading fails.
            aQuery.id(image).image(channelDto.getImageUrl(), false, true,0, R.drawable.imageholder);
        } else {
            aQuery.id(image).image(R.drawable.imageholder);
        }

        //Title
        TextView title = (TextView) layout.findViewById(R.id.gallery_channel_list_item_text);
        final String channelTitle = channelDto.getTitle();

        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier channel without a title.
        if (TextUtils.isEmpty(channelTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(channelTitle);
        }

        return layout;
    }
}
