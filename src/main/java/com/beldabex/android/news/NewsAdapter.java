/*
 * Binds a list of NewsFavoritesDto items to list rows and can skip the first startIndex items, so
 * that row 0 shows data[startIndex]. Each row gets a thumbnail loaded through AQuery, gallery
 * shortcut buttons, a title trimmed to the space it has after layout, a description or category
 * line, and a date. Resource flags and the news_layout_index value decide which parts appear and
 * which row layout is inflated. Clicks on the image and video buttons come back to this adapter.
 * It reads the item position stored on the button and forwards it to the registered
 * NewsShortcutListener.
 */
package com.beldabex.android.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Implemented by the owner of the list to react to the shortcut buttons; the position and id
	 * passed are both the absolute index into the data list.
	 */
	public interface NewsShortcutListener {

		/**
		 * Triggers when image shortcut in adapter item clicked.
		 */
		void onNewsImageShortcutClick(View view, int position, long id);

		/**
		 * Triggers when video shortcut in adapter item clicked.
		 */
		void onNewsVideoShortcutClick(View view, int position, long id);

		/**
		 * Triggers when channel shortcut in adapter item clicked.
		 */
		void onNewsChannelShortcutClick(View view, int position, long id);

	}

	/**
	 * Tags identifying which shortcut button of a news item was clicked.
	 */
	private final static String TAG_IMAGE_BUTTON = "tag_image";

	private final static String TAG_VIDEO_BUTTON = "tag_video";

	/**
	 * Held by reference, not copied: setData stores the caller's list, and a null argument clears
	 * whichever list is currently held.
	 */
	private List<NewsFavoritesDto> data;

	private Activity context;

	private LayoutInflater inflater;

	/**
	 * The pattern comes from R.string.news_date_format and is used only for items with a positive
	 * pubTime.
	 */
	private SimpleDateFormat sdf;

	private AQuery aQuery;

	private NewsShortcutListener listener;
	
	private boolean newsItemContainCategory = false;
	
	private int layoutIndex ;

	private boolean forceShowThumbnail;
	
	/**
	 * Number of leading items hidden from the list; getCount subtracts it and getView adds it back
	 * when reading data.
	 */
	private int startIndex;

	// default visibilities of the item views, as defined in the layout
	int imageVisibility ;
 	int videoVisibility ;
 	int titleVisibility ;
 	int descVisibility ;
 	int dateVisibility ;
 	
 	/**
 	 * Set only by the two-argument setData; getView looks up its position in ChannelsResultHolder
 	 * to decide whether rows show the category.
 	 */
 	private String channelId;
 	
	public NewsAdapter(Activity context, List<NewsFavoritesDto> data) {
		this.context = context;
		this.data = new ArrayList<NewsFavoritesDto>();
		inflater = LayoutInflater.from(context);
		sdf = new SimpleDateFormat(context.getString(R.string.news_date_format));
		aQuery = new AQuery(context);
		newsItemContainCategory = context.getResources().getBoolean(R.bool.news_list_item_category_enabled);
		forceShowThumbnail = context.getResources().getBoolean(R.bool.news_list_force_display_thumbnail);
		layoutIndex = context.getResources().getInteger(R.integer.news_layout_index);
		startIndex = 0;
		setData(data);
	}

	public NewsAdapter(Activity context) {
		this(context, null);
		aQuery = new AQuery(context);
		newsItemContainCategory = context.getResources().getBoolean(R.bool.news_list_item_category_enabled);
	}

	/**
	 * Setups news data.
	 */
	public void setData(List<NewsFavoritesDto> data) {
		// notifyDataSetChanged follows in both branches, so the list redraws after a replace or a
		// clear.
		if (data != null) {
			this.data = data;
		} else {
			this.data.clear();
		}
		notifyDataSetChanged();
	}
	
	public void setData(List<NewsFavoritesDto> data, String channelId) {
		if (data != null) {
			this.data = data;
		} else {
			this.data.clear();
		}
		
		this.channelId = channelId;
		notifyDataSetChanged();
	}

	/**
	 * Setups news adapter listener.
	 */
	public void setNewsShortcutListener(NewsShortcutListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Example: with 10 items and startIndex 3 the list shows 7 rows; a startIndex beyond the
		// size gives 0 rows instead of a negative count.
		return Math.max(0, data.size() - startIndex);
	}

	@Override
	public Object getItem(int position) {
		// Takes an absolute index into data without the startIndex shift; getView adds the shift
		// itself before calling this.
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
			// Layouts 4 and 5 use the alternate row layout news_list_item2; both row layouts must
			// contain the view ids looked up below.
			if (layoutIndex == 4 || layoutIndex == 5){
				view = this.inflater
						.inflate(R.layout.news_list_item2, parent, false);
			} else {
			view = this.inflater.inflate(R.layout.news_list_item, parent,
					false);
			}
			// Default visibilities are captured only from freshly inflated rows, before any
			// binding changes them. They are later used to show views again on recycled rows that
			// an earlier binding hid.
			imageVisibility = view
					.findViewById(R.id.news_list_item_button_gallery_image)
					.getVisibility();
			videoVisibility = view
					.findViewById(R.id.news_list_item_button_gallery_video)
					.getVisibility();
			titleVisibility = view.findViewById(R.id.news_list_item_title)
					.getVisibility();
			descVisibility = view.findViewById(R.id.news_list_item_description)
					.getVisibility();
			dateVisibility = view.findViewById(R.id.news_list_item_date)
					.getVisibility();
		} else {
			view = convertView;
		}

		NewsFavoritesDto newsDto = (NewsFavoritesDto) getItem(startIndex + position);
		int videosCount = newsDto.getEnclosuresByType(MimeTypeEnum.VIDEO)
				.size();

		// get device display size
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// show the video label only when the news has videos
		boolean enableCreatingThumbBorder = context.getResources()
				.getBoolean(R.bool.enable_create_news_thumb_border);
		// When the thumb-border flag is off, the video label keeps whatever visibility the layout
		// or an earlier binding gave it.
		if (enableCreatingThumbBorder) {
			TextView videoTextView = (TextView) view
					.findViewById(R.id.news_list_item_video_textview);
			videoTextView.setVisibility(videosCount > 0 ? View.VISIBLE
					: View.GONE);
		}
		
		// THUMB
		final ImageView imageview = (ImageView) view
				.findViewById(R.id.news_list_item_image);
		final View imageviewContainer = view.findViewById(R.id.news_list_item_image_container);
			String imgUrl = newsDto.getThumb();
			// With forceShowThumbnail, the thumbnail field replaces the thumb field as the image
			// source.
			if (forceShowThumbnail) {
				imgUrl = newsDto.getThumbnail();
			}

			if (!TextUtils.isEmpty(imgUrl)) {
				imageviewContainer.setVisibility(View.VISIBLE);
				// AQuery is asked to skip its memory cache but use its file cache, with no target
				// width and the placeholder as fallback; the callback shows the bitmap, or the
				// placeholder if loading failed.
				aQuery.id(imageview).image(imgUrl, false, true, 0,
						R.drawable.imageholder, new BitmapAjaxCallback() {
							@Override
							public void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								if (bm != null) {
									iv.setImageBitmap(bm);
								} else {
									iv.setImageResource(R.drawable.imageholder);
								}
							}
						});
			} else if (context.getResources().getBoolean(R.bool.news_list_display_placeholder_for_missing_thumb)) {
				imageview.setImageResource(R.drawable.imageholder);
			} else {
				imageviewContainer.setVisibility(View.GONE);
			}
			// IMAGE BUTTON
			ImageView imageGalleryView = (ImageView) view
					.findViewById(R.id.news_list_item_button_gallery_image);
			// Each button carries its kind and the absolute item index as view tags; onClick reads
			// both back, so the adapter serves as the one click listener for every row.
			if (newsDto.isImageGalleryAvailable()) {
				imageGalleryView.setVisibility(imageVisibility);
				imageGalleryView.setTag(R.string.key_news_button,
						TAG_IMAGE_BUTTON);
				imageGalleryView.setTag(R.string.key_news_position,
						startIndex + position);
				imageGalleryView.setOnClickListener(this);
			} else {
				// remove image gallery icon, if gallery not exists
				imageGalleryView.setVisibility(View.GONE);
			}

			// VIDEO BUTTON
			ImageView videoGalleryView = (ImageView) view
					.findViewById(R.id.news_list_item_button_gallery_video);
			if (newsDto.isVideoGalleryAvailable()) {
				videoGalleryView.setVisibility(videoVisibility);
				videoGalleryView.setTag(R.string.key_news_button,
						TAG_VIDEO_BUTTON);
				videoGalleryView.setTag(R.string.key_news_position,
						startIndex + position);
				videoGalleryView.setOnClickListener(this);
			} else {
				// remove video gallery icon, if gallery not exists
				videoGalleryView.setVisibility(View.GONE);
			}

			// TITLE
			final TextView titleView = (TextView) view
					.findViewById(R.id.news_list_item_title);
			String title = newsDto.getTitle();
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(titleVisibility);
				titleView.setText(title);
			}
			
			// A one-shot layout listener trims the title once its real size is known; it removes
			// itself on its first call, and a new one is added on every bind.
			ViewTreeObserver vto = titleView.getViewTreeObserver(); 
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			    @SuppressWarnings("deprecation") 
			@Override 
			    public void onGlobalLayout() { 
			        ViewTreeObserver obs = titleView.getViewTreeObserver(); 
			        obs.removeGlobalOnLayoutListener(this); 
			          
			        // numLines is how many whole lines fit in the view's height, e.g. 130 px at 40
			        // px per line gives 3.
			        int numLines = (titleView.getHeight() / (titleView.getLineHeight())); 
			  
			        // With three or more laid-out lines, the text is cut at the end of the last
			        // visible line (index numLines - 1) and "..." is appended; shorter titles only
			        // get end ellipsizing.
			        if (titleView.getLineCount() >= 3) { 
			            int lineEndIndex = titleView.getLayout().getLineEnd(numLines - 1); 
			            String text = titleView.getText().subSequence(0, lineEndIndex-0) + "..."; 
			            titleView.setText(text); 
			        } 
			        else
			        {
			        	titleView.setEllipsize(TextUtils.TruncateAt.END);
			        }
			    } 
			}); 
			
			// DESCRIPTION
			TextView descView = (TextView) view
					.findViewById(R.id.news_list_item_description);
			String description = newsDto.getDescription();
			if (TextUtils.isEmpty(description)) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setVisibility(descVisibility);
				// Html.fromHtml turns the feed's HTML into plain text, dropping tags and decoding
				// entities.
				descView.setText(Html.fromHtml(description).toString());
			}
			
			// DESCRIPTION - CATEGORY
			String categoryName = newsDto.getCategory();
			
			//Get the position for current Channel
			int channelPosition = ChannelsResultHolder.getPositionByChannelId(channelId);

			// The category replaces the description text, and only for the channel at position 1.
			// In every other case the description view keeps the state set by the branch above.
			if (newsItemContainCategory && !TextUtils.isEmpty(categoryName)
					&& (channelPosition == 1)) {
				// Forced VISIBLE rather than descVisibility, so the category shows even when the
				// description was empty and hidden above.
				descView.setVisibility(View.VISIBLE);
				if (context.getResources().getBoolean(
						R.bool.set_news_list_details_uppercase)) {
					// toUpperCase without arguments uses the device's default locale.
					categoryName = categoryName.toUpperCase();
				}
				descView.setText(categoryName);
			} else {
				descView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : descVisibility);
			}
			

			// DATE
			TextView dateView = (TextView) view
					.findViewById(R.id.news_list_item_date);
			long time = newsDto.getPubTime();
			// pubTime is preferred when it is positive; otherwise the raw pubDate string is shown
			// as it is, and an empty one hides the date.
			if (time > 0) {
				dateView.setVisibility(dateVisibility);
				dateView.setText(sdf.format(time));
			} else {
				String date = newsDto.getPubDate();
				if (TextUtils.isEmpty(date)) {
					dateView.setVisibility(View.GONE);
				} else {
					dateView.setVisibility(dateVisibility);
					dateView.setText(date);
				}
			}

			// For layouts 4 and 5 the right arrow is shown, a formatted date is centered to fill
			// its parent, and the shortcut buttons container is hidden.
			if (layoutIndex == 4 || layoutIndex == 5 ){
				ImageView rightArrowImageView = (ImageView)view.findViewById(R.id.news_list_item_right_arrow);
				rightArrowImageView.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				if (time > 0) {
					dateView.setVisibility(dateVisibility);
					dateView.setText(sdf.format(time));
					dateView.setLayoutParams(params);
				} else {
					String date = newsDto.getPubDate();
					if (TextUtils.isEmpty(date)) {
						dateView.setVisibility(View.GONE);
					} else {
						dateView.setVisibility(dateVisibility);
						dateView.setText(date);
					}
				}
				
				LinearLayout llButtons = (LinearLayout)view.findViewById(R.id.news_list_item_buttons_container);
				llButtons.setVisibility(View.GONE);
			}
		

		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set; only the image and video tags are
		// dispatched.
		if (listener != null) {
			String button = (String) v.getTag(R.string.key_news_button);
			int position = (Integer) v.getTag(R.string.key_news_position);
			if (TAG_IMAGE_BUTTON.equals(button)) {
				listener.onNewsImageShortcutClick(v, position, position);
			} else if (TAG_VIDEO_BUTTON.equals(button)) {
				listener.onNewsVideoShortcutClick(v, position, position);
			}
		}
	}
	
	public void setStartIndex 
	(int startIndex)
	{
		// Negative values clamp to 0. No notifyDataSetChanged is issued here, so the list shows a
		// new value only after the next setData or an explicit notify.
		this.startIndex = Math.max(0, startIndex );
	}

}
