/*
 * Shows one news channel as a list, with an optional swipeable featured header and an optional
 * "Show More" footer, all combined in a MergeAdapter. The first call to onChannelsAvailable picks
 * the first channel, either by checking tab 0 or by calling onChannelSelected. Tab checks, channel
 * picks, shakes and the refresh menu item all lead to updateNews. updateNews either reuses the
 * news cached in NewsResultHolder or downloads it asynchronously and reads the cache again
 * afterwards. setDataInViews then cuts the list to the current window and gives the same sublist
 * to both adapters; currentChannel, stepSize and the saved menu are shared by these paths.
 */
package com.beldabex.android.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.adapter.MergeAdapter;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.media.MediaHomeNavigationFragment;
import com.beldabex.android.ui.NTHSlidingDrawer;
import com.beldabex.android.ui.NTHViewPager;
import com.beldabex.android.ui.NTHViewPagerTab2;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes channel picks from NewsChannelFragment, shortcut clicks from NewsAdapter, shake events
 * from ShakeListener, and tab checks from the scroll menu; every one of them ends in updateNews.
 */
public class NewsFragment extends ListFragment implements NewsChannelAction,NewsAdapter.NewsShortcutListener,ShakeListener.OnShakeListener, RadioGroup.OnCheckedChangeListener{

	/**
	 * Implemented by the host activity and picked up in onAttach; when the host does not implement
	 * it, every selection callback below does nothing.
	 */
	public static interface NewsActionListener{
		public void onNewsSelected(String channelId, String guid);
		public void onNewsImageGallerySelected(String channelId, String guid);
		public void onNewsVideoGallerySelected(String channelId, String guid);
		public void onNewsChannelSelected(String channelId);
	}

	private FeaturedAdapter featuredAdapter;
	private NewsAdapter newsAdapter;
	private ChannelDto currentChannel;

	private MergeAdapter mergeAdapter;

	private NewsActionListener listener;

	private View featuredItem;
	private TextView featuredVideoView;
	private NTHViewPager featuredItemViewPager;
	private NTHViewPagerTab2 scrollMenu;

	private AQuery aQuery;
	private ShakeListener shaker;
	private Button loadMoreButton;
	/**
	 * Multiplied by minStepSize to get how many items are shown; each Show More click raises it by
	 * one.
	 */
	private int stepSize =1;

	private int numFeaturedItems, layoutIndex, minStepSize;
	/**
	 * newsStarted ensures that only the first channels-available callback selects a channel
	 * automatically.
	 */
	private boolean showMore,forceShowThumbnail, newsStarted = false;
	/**
	 * Kept so the async download callbacks can hide and show the refresh item; it stays null until
	 * onCreateOptionsMenu runs.
	 */
	private Menu menu;
	private MASLayout masLayout;
	private NTHSlidingDrawer slider;
	private String url;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment; it is
	 * given to the notifier for every download in updateNews.
	 */
	private Handler handler = new Handler();

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);

		if(activity instanceof NewsActionListener){
			listener = (NewsActionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!ApplicationUtil.isOnline(getActivity()) ){
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
		}

		layoutIndex = getResources().getInteger(R.integer.news_layout_index);
		url = getString(R.string.url_news_channel);

		// If the resource cannot be read, this falls back to a single featured item.
		try {
			numFeaturedItems = getResources().getInteger(R.integer.news_num_featured_items);
		} catch (Exception e) {
			numFeaturedItems = 1;
		}

		setHasOptionsMenu(true);

		featuredAdapter = new FeaturedAdapter();

		newsAdapter = new NewsAdapter(getActivity());
		newsAdapter.setNewsShortcutListener(this);
		// This must come after the try block above, because getNumFeaturedItems returns the value
		// that block sets.
		newsAdapter.setStartIndex(getNumFeaturedItems());

		mergeAdapter = new MergeAdapter();

		// The shaker is paused in onPause and resumed in onResume, so shakes only refresh while
		// the fragment is resumed.
		shaker = new ShakeListener(getActivity());
		shaker.setOnShakeListener(this);

		aQuery = new AQuery(getActivity());

		minStepSize = getResources().getInteger(R.integer.news_list_step_size);
		forceShowThumbnail = getResources().getBoolean(R.bool.news_list_force_display_thumbnail);
	}



	@Override
	public void onPause() {
		super.onPause();

		shaker.pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		shaker.resume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.news, container, false);

		slider 			= (NTHSlidingDrawer)root.findViewById(R.id.news_slider);
		masLayout 	    = (MASLayout)root.findViewById(R.id.news_mas_layout);
		scrollMenu 		= (NTHViewPagerTab2) root.findViewById(R.id.news_scroll_menu);

		// Layouts 1 and 4 take the tab menu out of the view tree, but the field still holds it, so
		// onChannelsAvailable still gives it an adapter and checks tab 0.
		if(layoutIndex == 1 || layoutIndex == 4){
			((ViewGroup)scrollMenu.getParent()).removeView(scrollMenu);
		}

		// Channel picks made in the fragment hosted in news_content reach onChannelSelected
		// through this listener.
		Fragment contentFragment = getSupportFragmentManager().findFragmentById( R.id.news_content );
		if( contentFragment != null && contentFragment instanceof NewsChannelFragment )
			((NewsChannelFragment)contentFragment).setNewsChannelActionListener(this);

		/*
		 * Create our featured item header (if featured items are enabled)
		 */
		if (getNumFeaturedItems() > 0) {

			featuredItem = inflater.inflate(R.layout.news_list_item_featured, null); //news featured item
			featuredVideoView = (TextView)featuredItem.findViewById(R.id.news_list_item_featured_video); //video textview inside news featured item layout
			featuredItemViewPager = (NTHViewPager) featuredItem.findViewById(R.id.news_list_item_featured_viewpager); //viewpager inside news featured item layout
		}

		// The pager is non-null only when featured items are enabled and the inflated layout
		// contains it. The merged list then runs: featured header, news rows, and the load-more
		// footer if enabled.
		if (featuredItemViewPager != null) {
			featuredItemViewPager.setAdapter(featuredAdapter); //add adapter to featured item viewpager

			mergeAdapter.addView(featuredItem); //add featured item to deligate list
		}

		//add list adapter into the deligate list if not null
		if(mergeAdapter != null){
			mergeAdapter.addAdapter(newsAdapter);
		}


		/*
		 * Create our "Show More" button (if enabled)
		 */
		showMore = getResources().getBoolean(R.bool.news_list_show_more_button_enabled);
		if (showMore) {
			View loadMoreLayout = inflater.inflate(R.layout.news_list_item_load_more, null);

			loadMoreButton = (Button) loadMoreLayout.findViewById(R.id.news_list_item_load_more_button);
			loadMoreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each click widens the window by minStepSize; with minStepSize 10, the second
					// click shows 30 items. No refresh is forced, so cached data is reused unless
					// it is empty.
					stepSize++;
					updateNews(currentChannel);
				}
			});

			mergeAdapter.addView(loadMoreLayout);
		}

		return root;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;

		inflater.inflate(R.menu.menu_news_fragment, menu);

		// Layouts 2, 4 and 5 hide the channel-drawer item.
		if(layoutIndex == 2 || layoutIndex == 4 || layoutIndex == 5){
			menu.findItem(R.id.menu_news_fragment_channels).setVisible(false);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_news_fragment_channels:
			if(slider != null){
				slider.animateToggle();
				return true;
			}
			return super.onOptionsItemSelected(item);
		case R.id.menu_news_refresh:
			updateNews(currentChannel, true); //load new content
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if(listener != null){
			// Merged-list position 0 is the featured header, so the position is shifted to skip
			// the items shown in the pager. With 3 featured items, tapping position 1 reads
			// newsAdapter item 3, the first item not shown in the pager. With no featured items,
			// positions map directly.
			NewsFavoritesDto news = (NewsFavoritesDto)newsAdapter.getItem( position + (getNumFeaturedItems() > 0 ? getNumFeaturedItems() - 1 : 0) );
			listener.onNewsSelected(currentChannel.getChannelId(), news.getGuid());
		}
	}

	@Override
	public void onNewsImageShortcutClick(View v, int position, long id) {
		if(listener != null){
			// Shortcut positions come from NewsAdapter itself and are used without any featured
			// offset.
			NewsFavoritesDto news = (NewsFavoritesDto)newsAdapter.getItem(position);
			listener.onNewsImageGallerySelected(currentChannel.getChannelId(), news.getGuid());
		}
	}

	@Override
	public void onNewsVideoShortcutClick(View v, int position, long id) {
		if(listener != null){
			NewsFavoritesDto news = (NewsFavoritesDto)newsAdapter.getItem(position);
			listener.onNewsVideoGallerySelected(currentChannel.getChannelId(), news.getGuid());
		}
	}

	@Override
	public void onNewsChannelShortcutClick(View v, int position, long id) {

	}

	@Override
	public void onChannelSelected(String channelId) {
		if (slider != null &&  slider.isOpened() ) {
			slider.animateClose();
		}

		// An id that does not belong to this fragment's channel url falls back to that url's first
		// channel. Either way the download is forced.
		if(ChannelsResultHolder.sourceHasChannelId(url, channelId)){

			final ChannelDto channel = ChannelsResultHolder.getById(channelId);

			updateNews(channel, true);
		}
		else{
			List<ChannelDto> items = ChannelsResultHolder.getItemsByUrl(url);
			if(items != null && !items.isEmpty())
				updateNews(items.get(0), true);
		}
	}

	@Override
	public void onChannelsAvailable() {
		final List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);

		if (scrollMenu != null && channels != null) {
			// This adapter supplies only the tab count and titles; it never builds pages, so
			// isViewFromObject is never asked to match one.
			scrollMenu.setAdapter(new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return false;
				}

				@Override
				public int getCount() {
					return channels.size();
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return channels.get(position).getTitle();
				}
			});

			// Checking a tab now goes to onCheckedChanged, which maps the tab index to a channel.
			scrollMenu.setOnCheckedChangeListener(this);
		}
		else{
			Log.i("msg", "msg - scrollMenu is NULLLLLL ");
		}

		if(channels != null && !channels.isEmpty()){
			if(!newsStarted){
				newsStarted = true;
				// check(0) starts the first channel through onCheckedChanged; without a tab menu,
				// onChannelSelected is called directly with the same channel.
				if(scrollMenu != null && channels.size() > 0)
					scrollMenu.check(0);
				else
					onChannelSelected(channels.get(0).getChannelId());

			}
		}
	}

	@Override
	public void onChannelsNotAvailable() {

	}

	@Override
	public void onShake() {
		// With no current channel yet, updateNews asks for the channel list again instead of
		// loading news.
		updateNews(currentChannel, true); //load new content
	}

	public void updateNews(boolean refresh) {
		updateNews(currentChannel, refresh);
	}

	/**
	 * Update the featured and regular news content with the channel selected.
	 * @param channel
	 */
	private void updateNews(final ChannelDto channel) {
		updateNews(channel, false);
	}

	/**
	 * When refresh is false and the channel already has cached news, that news is shown
	 * immediately; otherwise a download is started. The list and currentChannel are only updated
	 * once non-empty data reaches setDataInViews.
	 */
	private void updateNews(final ChannelDto channel, boolean refresh){

		// With no channel yet, channels are requested again (through Home's navigation where it
		// holds news_content) instead of loading news; onChannelsAvailable then starts the first
		// channel.
		if(channel == null){
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.news_content);
			if(fragment instanceof MediaHomeNavigationFragment)
				((MediaHomeNavigationFragment) fragment).refresh();
			else if(fragment instanceof NewsChannelFragment)
				((NewsChannelFragment) fragment).refreshChannels();

			return;
		}

		if(masLayout != null) masLayout.setMasId(channel.getMasId());//set the right masId in the MASLayout

		List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId());
		// The fourth DownloadNews argument is true only when the device is offline.
		if(refresh || data == null || data.isEmpty()){
			DownloadNews dn;
			if(ApplicationUtil.isOnline(getActivity()))
				dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			else
				dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));

			// The spinner appears and the refresh item is hidden while the download runs; both
			// outcomes below undo this.
			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
			/*
			 * hide the refresh option unless layoutIndex is 5
			 */
			if(layoutIndex != 5 && menu != null)
				menu.findItem(R.id.menu_news_refresh).setVisible(false); //hide the refresh option

			Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

				@Override
				protected void failed(Void key, Throwable t) {
					// The fragment may have been detached before the download ends;
					// getSupportActivity is then null and no UI is touched.
					if(getSupportActivity() != null){
						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
						if(layoutIndex != 5 && menu != null)
							menu.findItem(R.id.menu_news_refresh).setVisible(true); //show the refresh option
					}
				}

				@Override
				protected void succeeded(Void key, Boolean result) {
					if(getSupportActivity() == null)
						return;
					getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

					if(layoutIndex != 5 && menu != null)
						menu.findItem(R.id.menu_news_refresh).setVisible(true); //show the refresh option

					// The download reports only a Boolean, so the news is read again from
					// NewsResultHolder; if it is still empty, setDataInViews just warns when
					// offline.
					List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId());
					setDataInViews(data, channel);
				}

			}, NotifierFactory.newThreadSpecificNotifier(handler));
		}
		else{
			// Cache hit: no download and no spinner.
			currentChannel = channel;
			setDataInViews(data, channel);
		}
	}

	/**
	 * Get the number of featured items.
	 */
	public int getNumFeaturedItems() {
		return numFeaturedItems;
	}

	public ChannelDto getCurrentChannel() {
		return currentChannel;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		View v = group.findViewById(checkedId);

		if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
			List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);

			// The checked child's index in the group is used as the channel index; the bounds
			// check drops tabs that have no matching channel.
			int index = group.indexOfChild(v);
			if(index >= 0 && index < channels.size())
				updateNews(channels.get(index), true);
		}
	}

	public boolean isSliderOpened() {
		return slider.isOpened();
	}

	/**
	 * Update our view with the data provided.
	 * @param data
	 * @param channel
	 */
	private void setDataInViews(List<NewsFavoritesDto> data, ChannelDto channel){

		List<NewsFavoritesDto> sublist = new ArrayList<NewsFavoritesDto>(); //store delegate list

		if(data == null || data.isEmpty()){
			if(!ApplicationUtil.isOnline(getActivity()) ){
				ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
			}

			return;
		}

		// Example with minStepSize 10 and stepSize 2: 25 items show 20 and keep the button; 15
		// items show all and hide it; exactly 20 items show 20 with the button still visible.
		if(showMore){
			if(data.size() < (minStepSize*stepSize))
			{
				sublist.addAll(data.subList(0, data.size()));
				if(showMore){loadMoreButton.setVisibility(View.GONE);}
			}
			else
			{
				sublist.addAll(data.subList(0, minStepSize*stepSize));
				if(showMore){loadMoreButton.setVisibility(View.VISIBLE);}
			}
		}
		else
		{
			sublist.addAll(data);
		}

		// This runs only after non-empty data, so an empty result keeps the previous channel and
		// action-bar title.
		currentChannel = channel;

		getSupportActivity().getSupportActionBar().setTitle(currentChannel.getTitle());

		// Both adapters get the same sublist; the pager shows the first min(numFeaturedItems,
		// size) entries.
		featuredAdapter.setData(sublist);

		newsAdapter.setData(sublist, channel.getChannelId());

		if(featuredItemViewPager != null){
			// Setting the adapter again rebuilds the existing pages, which notifyDataSetChanged
			// alone does not do, because getItemPosition is not overridden.
			featuredItemViewPager.setAdapter(featuredAdapter);
		}

		setListAdapter(mergeAdapter);
	}

	/**
	 * Adapter class that sets the data for the featured news item (if "display featured item" flag is enabled)
	 *
	 */
	private class FeaturedAdapter extends PagerAdapter implements View.OnClickListener{

		private List<NewsFavoritesDto> data;

		private boolean enableCreatingThumbBorder;

		public FeaturedAdapter() {
			data = new ArrayList<NewsFavoritesDto>();

			enableCreatingThumbBorder = getResources().getBoolean(R.bool.enable_create_news_thumb_border);
		}

		/**
		 * A null list clears the current one; otherwise the given list object itself is kept, the
		 * same one NewsAdapter receives.
		 */
		public void setData(List<NewsFavoritesDto> data){
			if(data == null)
				this.data.clear();
			else
				this.data = data;

			notifyDataSetChanged();
		}

		public NewsFavoritesDto getItem(int position){
			return data.get(position);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_item_featured_item, (ViewGroup)container, false);
			view.setOnClickListener(this);

			ImageView imageview = (ImageView)view.findViewById(R.id.news_list_item_featured_item_image);

			NewsFavoritesDto newsObject = getItem(position);

			String imageUrl = newsObject.getFirstArticleImage();
			if(!TextUtils.isEmpty(imageUrl)){
				// If the download gives no bitmap, the callback shows the featured placeholder as
				// the background instead.
				aQuery.id(imageview).image(imageUrl, false, true, 0, R.drawable.imageholder, new BitmapAjaxCallback() {
					@Override
					public void callback(String url, ImageView iv, Bitmap bm,AjaxStatus status) {
						if (bm != null) {
							iv.setImageBitmap(bm);
						} else {
							iv.setBackgroundResource(R.drawable.featured_placeholder);
						}
					}
				});
			}
			else{
				imageview.setBackgroundResource(R.drawable.featured_placeholder);
			}

			// featuredVideoView sits in the shared header rather than in the page, so whichever
			// page is instantiated last decides its visibility.
			int videosCount = newsObject.getEnclosuresByType(MimeTypeEnum.VIDEO).size();
			if (videosCount > 0) {
				featuredVideoView.setVisibility(View.VISIBLE);
			} else {
				featuredVideoView.setVisibility(View.GONE);
			}

			((ViewPager)container).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			return view;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			// The page count is capped by both the configured featured count and the number of
			// loaded items.
			return Math.min(getNumFeaturedItems(), data.size());
		}

		@Override
		public void onClick(View v) {
			if(listener != null){
				// The pager's current item is opened, not necessarily the view that was clicked.
				NewsFavoritesDto news = featuredAdapter.getItem(featuredItemViewPager.getCurrentItem());

				if(news != null)
					listener.onNewsSelected(currentChannel.getChannelId(), news.getGuid());
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return data.get(position).getTitle();
		}
	}
}
