/*
 * Binds a list of news items to rows that show a title, a one-line description, a date subtitle
 * and a thumbnail. setData replaces the list and refreshes the view. getView recycles rows and
 * resets their per-row state each time. It takes the thumbnail from the item's image or video
 * enclosures and the subtitle from the publication time or the raw date string.
 */
package com.beldabex.android.news;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsListAdapterByChannel extends BaseAdapter {
	
	private final static String TAG = NewsListAdapterByChannel.class.getSimpleName();
	
	private Context context;
	
	private List<NewsFavoritesDto> data;
	
	private LayoutInflater inflater;
	
	private AQuery aQuery;
	
	public NewsListAdapterByChannel(Activity activity, List<NewsFavoritesDto> data) {
		// The application context is kept for resources, while the inflater and the image loader
		// are bound to the activity.
		context = activity.getApplicationContext();
        this.data = new ArrayList<NewsFavoritesDto>();
		inflater = LayoutInflater.from(activity);
		aQuery = new AQuery(activity);
		setData(data);
	}
	
	public NewsListAdapterByChannel(Context context, List<NewsFavoritesDto> data) {
		this.context = context;
		this.data = new ArrayList<NewsFavoritesDto>();
		inflater = LayoutInflater.from(context);
		aQuery = new AQuery(context);
		setData(data);
	}
	
	public void setData(List<NewsFavoritesDto> data) {
        if(data == null)
            this.data = data;
        else
            this.data = data;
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
		// The id is just the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout;
		if(convertView == null)
			layout = inflater.inflate(R.layout.news_list_by_channel_item, parent, false);
		else
			layout = convertView;
		
		TextView title = (TextView) layout.findViewById(R.id.news_list_by_channel_item_title);
		TextView subtitle = (TextView) layout.findViewById(R.id.news_list_by_channel_item_subtitle);
		TextView description = (TextView) layout.findViewById(R.id.news_list_by_channel_item_description);
		// Reset on every bind, because a recycled row may still have the two-line layout that is
		// set below for an item without a date.
		description.setSingleLine(true);
		
		ImageView image = (ImageView) layout.findViewById(R.id.news_list_by_channel_item_image);
		FrameLayout container = (FrameLayout) layout.findViewById(R.id.news_list_item_image_container);
		
		// The height resource is in dp and is converted to pixels. For example, a value of 80 at a
		// density of 2.0 gives 160 px, which is applied to both the image and its container.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				context.getResources().getInteger(R.integer.news_list_by_channel_item_image_height), 
				context.getResources().getDisplayMetrics());
		image.getLayoutParams().height = height;
		container.getLayoutParams().height = height;
		
		NewsFavoritesDto item = data.get(position);
		if(item != null){
			try{
				title.setText(item.getTitle());
				description.setText(item.getDescription());
	
				List<EnclosureFavoritesDto> images = item.getEnclosuresByType(MimeTypeEnum.IMAGE);
				// An image enclosure with a URL selects the item's own thumb URL. Otherwise a
				// video enclosure's thumbnail property is used, and the placeholder is shown when
				// neither exists.
				if(images.size() > 0 && !TextUtils.isEmpty(images.get(0).getUrl())){
					AQuery query = aQuery.id(image);
					// AQuery loads it with memory caching on, file caching off, no target width
					// and the placeholder as the fallback.
					query.image(item.getThumb(), true, false, 0, R.drawable.imageholder);
				}
				
				else{
					List<EnclosureFavoritesDto> videos = item.getEnclosuresByType(MimeTypeEnum.VIDEO);
					if(videos.size() > 0 && !TextUtils.isEmpty(videos.get(0).getUrl())){
						String imgurl = videos.get(0).getProperty(EnclosureFavoritesDto.keyThumbUrl);
						if(!TextUtils.isEmpty(imgurl)){
							AQuery query = aQuery.id(image);
							query.image(imgurl, true, false, 0, R.drawable.imageholder);
						}
						else 
							image.setImageResource(R.drawable.imageholder);
					}
					else 
						image.setImageResource(R.drawable.imageholder);
				}
				
				long millis = item.getPubTime();
				// A positive timestamp is formatted with the date pattern from resources; 0 or
				// less falls back to the raw date string.
				if(millis > 0){				
					subtitle.setVisibility(View.VISIBLE);
					subtitle.setText(new SimpleDateFormat(context.getString(R.string.news_date_format)).format(millis));
				}
				else{
					String pubDate = item.getPubDate(); 
					if(TextUtils.isEmpty(pubDate)){
						subtitle.setVisibility(View.GONE);
						// With no date at all, the subtitle is removed and the description may
						// take two lines instead.
						description.setSingleLine(false);
						description.setMaxLines(2);
					}
					else{
						subtitle.setVisibility(View.VISIBLE);
						subtitle.setText(pubDate);
					}	
				}	
			}catch(Exception e){
				// A failure while binding is logged, and the partly filled row is still returned.
				Log.e(TAG, e.getMessage(), e);
			}
		}
		
		return layout;
	}
}
