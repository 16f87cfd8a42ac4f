/*
 * Fills its inner container with square tiles, one for each news item, each showing a title and a
 * thumbnail. A tapped tile is reported to the listener as that item's parent channel and guid.
 * setFeatureItems stores the list and starts a task that inflates the tiles in doInBackground.
 * onPostExecute then sizes the tiles, tags them and adds them in place of any earlier ones. Each
 * tile's tag holds its index into mItems, and the click listener uses it to find the item.
 */
package com.beldabex.android.news;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.ui.ImageViewRounded;

import java.util.ArrayList;
import java.util.List;

public class NewsFeatureLayout extends HorizontalScrollView
{
	private NewsFragment.NewsActionListener listener;

	/**
	 * Items behind the current tiles; each tile's tag is an index into this list.
	 */
	private ArrayList<NewsFavoritesDto> mItems = null;

	int mActiveFeature = 0;

	/**
	 * Loader that fetches the thumbnails into the tile images.
	 */
	private AQuery aQuery;

	private Context context;

	public NewsFeatureLayout(Context context)
	{
		super(context);
		init(context);
	}

	public NewsFeatureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public NewsFeatureLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public void setListener(NewsFragment.NewsActionListener listener)
	{
		this.listener = listener;
	}

	private void init(Context context)
	{
		aQuery = new AQuery(context);
		this.context = context;
	}

	private class createLayoutAsync extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Tiles built in the background, in item order, waiting to be attached.
		 */
		private List<View> views = new ArrayList<View>();

		final ArrayList<NewsFavoritesDto> items;

		private LinearLayout internalWrapper;

		private createLayoutAsync(LinearLayout internalWrapper, final ArrayList<NewsFavoritesDto> items)
		{
			this.internalWrapper = internalWrapper;
			this.items = items;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			int inflatedLayoutId = R.layout.news_categories_channel_item_element;

			for (int i = 0; i < items.size(); i++) {
				View v = View.inflate(context, inflatedLayoutId, null);

				TextView title = (TextView) v.findViewById(R.id.news_categories_channel_item_element_title);

				title.setText(items.get(i).getTitle());
				ImageViewRounded img = ((ImageViewRounded) v.findViewById(R.id.news_categories_channel_item_element_image));

				// Items without a thumb get the placeholder; the rest load their image with memory
				// and file caching on and the placeholder as fallback.
				if (items.get(i).getThumb() != null) {
					aQuery.id(img).image(items.get(i).getThumb(), true, true, 0, R.drawable.imageholder);
				} else {
					img.setImageResource(R.drawable.imageholder);
				}

				this.views.add(v);

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// Removes tiles from an earlier call, so repeated setFeatureItems calls replace the
			// tiles rather than adding to them.
			internalWrapper.removeAllViews();
			int counter = 0;
			for (View view : views) {
				view.setOnClickListener(clickListener);
				// The tag is the tile's index, which matches its item's index in mItems because
				// tiles are built in item order.
				view.setTag(counter);

				WindowManager wm = (WindowManager) NewsFeatureLayout.this.getContext().getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				int viewSize = 0;
				// Display.getWidth is used before Honeycomb and getSize from then on; both give
				// the screen width in pixels.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					int screenSize = display.getWidth();
					// Example: a 720-pixel-wide screen with 3 news per screen gives 720 / 3 - 3 =
					// 237, so each tile is 237 by 237 pixels.
					viewSize = screenSize
							/ getResources().getInteger(R.integer.news_feature_layout_number_of_news_per_screen)
							- 3;
				} else {

					Point size = new Point();
					display.getSize(size);
					int screenSize = size.x;
					viewSize = screenSize
							/ getResources().getInteger(R.integer.news_feature_layout_number_of_news_per_screen)
							- 3;
				}

				view.setLayoutParams(new ViewGroup.LayoutParams(viewSize, viewSize));

				internalWrapper.addView(view);
				counter++;
			}

		}

	};

	public void setFeatureItems(ArrayList<NewsFavoritesDto> items)
	{
		mItems = items;
		// The inner container is looked up among this view's children, so it must already be
		// inflated when items are set.
		LinearLayout internalWrapper = (LinearLayout) findViewById(R.id.news_categories_channel_item_horizontal_container);
		(new createLayoutAsync(internalWrapper, items)).execute();
	}

	OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Reads back the index that onPostExecute stored as the tag.
			int index = Integer.valueOf(v.getTag().toString());
			// Taps are ignored when no listener is set.
			if (listener != null) {
				NewsFavoritesDto newsDto = mItems.get(index);
				listener.onNewsSelected(newsDto.getParentChannelId(), newsDto.getGuid());
			}
		}
	};

}
