/*
 * Builds the list of gallery channels: it downloads the channel feed, then each channel's news,
 * and keeps only channels that have an article with enough images or videos. Each callback gets a
 * notifier built on the fragment's handler; each successful news download bumps a shared counter,
 * and when it reaches the channel count the kept channels are shown in the list and, for layout
 * index 4, in a pager of button pages. A host registered through setGalleryChannelActionListener
 * is told when channels are or are not available and which channel is selected, including the
 * first channel automatically once.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryChannelAdapter;
import com.beldabex.android.ui.NTHHeightWrappingViewPager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GalleryChannelFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	public static final String EXTRA_ROW_SIZE = "EXTRA_ROW_SIZE";
	public static final String EXTRA_OFFSET = "EXTRA_OFFSET";
	/**
	 * Buttons per row on a pager page; ChannelPagerAdapter multiplies it by the row count to get
	 * the page size.
	 */
	private static final int NBR_OF_COLUMNS = 2;
	/**
	 * Count of finished news downloads of this instance; it is reset
	 * only when the menu is displayed.
	 */
	private int counter = 0;
	private ListView listview;
	private GalleryChannelAdapter adapter;
	private String url;
	private List<ChannelDto> channels;
	private int layoutIndex;
	private GalleryChannelAction listener;

	/**
	 * Guards the automatic selection of the first channel so it happens only on the first menu
	 * display of this instance.
	 */
	private boolean displayedForFirstTime = false;
	private Handler handler = new Handler();

	private NTHHeightWrappingViewPager viewPager;
	private RelativeLayout viewpagerLinearLayout;
	private ChannelPagerAdapter channelsMenuAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
		adapter = new GalleryChannelAdapter(getActivity());
		url = getString(R.string.url_gallery_channel);
		channels = new ArrayList<ChannelDto>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_channel_list, container,
				false);
		listview = (ListView) view.findViewById(R.id.gallery_channel_list);
		listview.setOnItemClickListener(this);
		viewPager = (NTHHeightWrappingViewPager) view.findViewById(R.id.home_navigation_list_viewpager);
		viewpagerLinearLayout = (RelativeLayout) view.findViewById(R.id.home_navigation_list_viewpager_layout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Layout index 4 also shows the pager container; displayMenu later hides the list for this
		// layout.
		if (layoutIndex == 4) {
			int maxRows = getResources().getInteger(R.integer.navigation_row_element_count);
			channelsMenuAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), maxRows);
			viewpagerLinearLayout.setVisibility(View.VISIBLE);
			viewPager.setAdapter(channelsMenuAdapter);
		}

		listview.setAdapter(adapter);
		// Read once here because the callbacks below run later and need the threshold as a final
		// local.
		final int minGalleryImageCount = getResources().getInteger(R.integer.gallery_min_images_count);

		// Load channels
		DownloadCategories dc;
		// The third argument is true exactly when the device is offline; each DownloadNews below
		// gets the same flag.
		if (ApplicationUtil.isOnline(getActivity()))
			dc = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
		else
			dc = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));

		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		Async.doAsync(null, dc,
				new Outcome<Void, Boolean>() {

					@Override
					protected void failed(Void key, Throwable t) {
						// The fragment may be detached by the time the download fails, so the
						// activity is checked before touching the progress bar or listener.
						if (getSupportActivity() != null) {
							getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
							if (listener != null)
								listener.onChannelsNotAvailable();
						}
					}

					@Override
					protected void succeeded(Void key, Boolean result) {
						if (getSupportActivity() == null)
							return;
						// Channels are read back from the result holder by feed url rather than
						// from the callback result.
						final List<ChannelDto> channelsTemp = ChannelsResultHolder.getItemsByUrl(url);
						// Load news by channel
						for (final ChannelDto channelElement : channelsTemp) {
							DownloadNews dn = null;
							if (ApplicationUtil.isOnline(getActivity()))
								dn = new DownloadNews(
										channelElement.getUrl(),
										channelElement.getChannelId(),
										getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
							else
								dn = new DownloadNews(
										channelElement.getUrl(),
										channelElement.getChannelId(),
										getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));

							getSupportActivity()
									.setProgressBarIndeterminateVisibility(Boolean.TRUE);
							Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

								@Override
								protected void failed(Void key, Throwable t) {

								}

								@Override
								protected void succeeded(Void key, Boolean result) {
									// Example with a minimum of 3: an article with 2 images and 4
									// videos keeps the channel; one qualifying article is enough,
									// since addChannel is never reset inside the loop.
									List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channelElement.getChannelId());
									boolean addChannel = false;
									if (data != null && !data.isEmpty()) {
										for (NewsFavoritesDto newsElement : data) {
											List<EnclosureFavoritesDto> images = newsElement.getEnclosuresByType(MimeTypeEnum.IMAGE);
											List<EnclosureFavoritesDto> videos = newsElement.getEnclosuresByType(MimeTypeEnum.VIDEO);

											if (images.size() >= minGalleryImageCount) {
												addChannel = true;
												continue;
											}

											if (videos.size() >= minGalleryImageCount) {
												addChannel = true;
											}
										}
									}

									// Channels are added in the order their downloads finish, not
									// in feed order.
									if (addChannel)
										channels.add(channelElement);

									// Only successful downloads are counted; displayMenu runs when
									// that count equals the number of channels.
									counter++;
									if (counter == channelsTemp.size())
										displayMenu(channels);
								}

							}, NotifierFactory.newThreadSpecificNotifier(handler));
						}
					}

				}, NotifierFactory.newThreadSpecificNotifier(handler));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (listener != null) {
			// Positions map directly to the adapter's items; a null item is ignored.
			ChannelDto channel = (ChannelDto) adapter.getItem(position);
			if (channel != null)
				listener.onChannelSelected(channel.getChannelId());
		}
	}

	public void setGalleryChannelActionListener(GalleryChannelAction listener) {
		this.listener = listener;
	}

	/**
	 * Resets the counter and, for layout index 4, swaps the list for the pager.
	 */
	private void displayMenu(List<ChannelDto> channelsTemp) {
		counter = 0;
		if (getSupportActivity() != null) {
			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
			// The list adapter and, for layout 4, the pager both receive the fragment's channels
			// list, since displayMenu is called with that same list.
			adapter.setData(channels);
			if (layoutIndex == 4) {
				channelsMenuAdapter.setData(channelsTemp);
				viewPager.setAdapter(channelsMenuAdapter);
				listview.setVisibility(View.GONE);
			}
			
			if (listener != null) {
				listener.onChannelsAvailable();
			}

			// Runs only once per instance and only when at least one channel qualified and a
			// listener is registered; later menu displays leave the selection to the user.
			if (!displayedForFirstTime && channelsTemp.size() > 0 && listener != null) {
				listener.onChannelSelected(channelsTemp.get(0).getChannelId());
				displayedForFirstTime = true;
			}
		}
	}

	public interface GalleryChannelAction {
		void onChannelsAvailable();

		void onChannelsNotAvailable();

		void onChannelSelected(String channelId);
	}

	/**
	 * Splits the channel list into pages of lineElementCount rows by two columns, each page
	 * rendered by a GalleryChannelMenuFragment.
	 */
	private class ChannelPagerAdapter extends FragmentPagerAdapter {

		private int lineElementCount = NBR_OF_COLUMNS;
		private List<ChannelDto> data = new ArrayList<ChannelDto>();

		public ChannelPagerAdapter(FragmentManager fragmentManager, int maxRows) {
			super(fragmentManager);
			// maxRows replaces the column-based default, so a page holds maxRows times 2 channels.
			lineElementCount = maxRows;
		}

		public void setData(List<ChannelDto> data) {
			// Null empties the current list; any other list is kept by reference, not copied, so
			// later changes to it change the pager's data.
			if (data == null) {
				this.data.clear();
			} else {
				this.data = data;
			}
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// Example with 3 rows: page size is 6, so page 2 starts at 12; with 14 channels end 18
			// is clipped to 14 and the page gets items 12 and 13 as a subList view of data.
			int start = (position) * (lineElementCount * NBR_OF_COLUMNS);
			int end = start + lineElementCount * NBR_OF_COLUMNS;

			List<ChannelDto> newList = new ArrayList<ChannelDto>();
			if (end > data.size()) {
				newList = data.subList(start, data.size());
			} else {
				newList = data.subList(start, end);
			}

			return new GalleryChannelMenuFragment(newList, listener);
		}

		@Override
		public int getCount() {
			// Page count is size over page size rounded up, e.g. 14 channels at 6 per page gives
			// 2.33 and so 3 pages; an empty list gives 0.
			float nbr = Float.valueOf(data.size()) / Float.valueOf(lineElementCount * NBR_OF_COLUMNS);
			BigDecimal value = new BigDecimal(nbr);
			return value.setScale(0, RoundingMode.UP).intValue();
		}
	}
}
