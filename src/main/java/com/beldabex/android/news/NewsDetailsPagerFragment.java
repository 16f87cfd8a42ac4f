/*
 * Shows the articles of one channel in a swipeable pager, opens it on the article whose guid came
 * in the arguments, and labels the page with the channel's title and mas id. The article list
 * comes from NewsResultHolder. When that holder has nothing for the channel, the channel list is
 * downloaded first and then that channel's news, each step as an async task whose outcome is
 * delivered through a notifier bound to handler. The layout index from resources decides which
 * info and indicator views are visible. onCreate makes the adapter, onCreateView binds it to the
 * pager and onActivityCreated fills it, so the views exist before any data arrives.
 */
package com.beldabex.android.news;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.ui.NTHViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsPagerFragment extends Fragment implements ViewPager.OnPageChangeListener
{

	public static final Uri CONTENT_URI = Uri.parse("content://com.beldabex.android.media/channel");

	private static final String TAG = NewsDetailsPagerFragment.class.getSimpleName();

	private NewsDetailsPagerAdapter adapter;

	private NTHViewPager mViewPager;

	/**
	 * Index of the current page: set from the guid lookup on load and updated on each page change.
	 * It is negative when the guid is not found in the channel.
	 */
	private int position;

	private String articleGuid;

	/**
	 * Starts as the channel from the arguments; on the cached path it is replaced by the parent
	 * channel of the opened article.
	 */
	private String channelId;

	private int layoutIndex;

	private MASLayout maslayout;

	/**
	 * Created along with the fragment, so it is bound to the thread that makes it; the download
	 * outcomes are delivered through it.
	 */
	private Handler handler = new Handler();

	/**
	 * Label for the channel title; in layout 5 it points at the label inside the second info
	 * container instead.
	 */
	private TextView categoryName;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			articleGuid = getArguments().getString("extra_article_guid");
			channelId = getArguments().getString("extra_channel_id");
			getActivity().getIntent().getData();

		}
		// The adapter starts empty, and pages appear once setData is called in onActivityCreated.
		adapter = new NewsDetailsPagerAdapter(getSupportFragmentManager());

		layoutIndex = getResources().getInteger(R.integer.news_layout_index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.news_details_pager, container, false);

		categoryName = (TextView) v.findViewById(R.id.news_details_pager_channel_name);
		FrameLayout infoContainer = (FrameLayout) v.findViewById(R.id.news_details_pager_info_container);
		LinearLayout circleIndicatorContainer = (LinearLayout) v.findViewById(R.id.news_details_page_circle_indicator_container);
		// Layout 4 hides the title and info box and shows the circle indicator, layout 5 switches
		// to a second info box with its own title label, and layout 6 hides all three. Other
		// values keep the layout's defaults.
		if (layoutIndex == 4) {
			categoryName.setVisibility(View.GONE);
			infoContainer.setVisibility(View.GONE);
			circleIndicatorContainer.setVisibility(View.VISIBLE);
		} else if (layoutIndex == 5) {
			FrameLayout infoContainer2 = (FrameLayout) v.findViewById(R.id.news_details_pager_info2_container);
			infoContainer2.setVisibility(View.VISIBLE);
			// categoryName is reassigned so that updateChannelName writes into the label that is
			// visible.
			categoryName = (TextView) v.findViewById(R.id.news_details_pager_channel_name2);
			infoContainer.setVisibility(View.GONE);
			circleIndicatorContainer.setVisibility(View.VISIBLE);
		} else if (layoutIndex == 6) {
			circleIndicatorContainer.setVisibility(View.GONE);
			categoryName.setVisibility(View.GONE);
			infoContainer.setVisibility(View.GONE);

		}
		mViewPager = (NTHViewPager) v.findViewById(R.id.news_details_pager_viewpager);

		mViewPager.setAdapter(adapter);

		// Keeps position in step with the user's swipes through onPageSelected.
		mViewPager.addOnPageChangeListener(this);

		maslayout = (MASLayout) v.findViewById(R.id.news_details_pager_maslayout);
		return v;

	}

	private class NewsDetailsPagerAdapter extends FragmentPagerAdapter
	{

		/**
		 * Starts empty, so getCount is 0 before any data arrives.
		 */
		private List<NewsFavoritesDto> data = new ArrayList<NewsFavoritesDto>();

		public NewsDetailsPagerAdapter(FragmentManager fm)
		{
			super(fm);

		}

		public void setData(List<NewsFavoritesDto> data)
		{
			// Null clears the current list; otherwise the caller's list is kept as the same
			// object, not copied.
			if (data == null) {
				this.data.clear();
			} else {
				this.data = data;
			}
			// Tells the pager that the page count changed, so it rebuilds its pages.
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position)
		{
			// Each page is a new NewsDetailsFragment for the article at that index, built with the
			// fragment's channelId as it is when the page is made.
			return NewsDetailsFragment.newInstance(channelId, data.get(position).getGuid());
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return data.get(position).getTitle();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Cached news for the channel; null means nothing is stored yet and starts the download
		// path below.
		final List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channelId);
		if (data != null) {
			adapter.setData(data);
			// Looked up by guid and channel together; a negative result leaves the pager on its
			// first page and the title unchanged.
			position = NewsResultHolder.getNewsPositionByGuidAndChannelId(articleGuid, channelId);
			if (position >= 0) {
				mViewPager.setCurrentItem(position, false);
				// The article's own parent channel replaces the channel from the arguments, so the
				// title and mas id shown belong to the article.
				channelId = data.get(position).getParentChannelId();
				updateChannelName();
			}

		} else {

			DownloadCategories dc;
			String channelurl = getString(R.string.url_news_channel);
			// The two branches differ only in the boolean argument, which is true when there is no
			// network.
			if (ApplicationUtil.isOnline(getActivity())) {
				dc = new DownloadCategories(channelurl, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			} else {
				dc = new DownloadCategories(channelurl, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
			}

			// The spinner stays visible until either download fails or the news download succeeds.
			getSupportActivity().setProgressBarIndeterminateVisibility(true);
			Async.doAsync(null, dc, new Outcome<Void, Boolean>() {
						@Override
						protected void failed(Void key, Throwable failure)
						{

							// On failure the progress indicator is hidden, and the news is
							// not fetched.
							Log.e(TAG, "Category download failed", failure);
							// The fragment may have been detached while the download ran;
							// getActivity is null then, and the views must not be touched.
							if (getActivity() != null) {
								getSupportActivity().setProgressBarIndeterminateVisibility(false);
							}

						}

						@Override
						protected void succeeded(Void key, Boolean result)
						{
							if (getActivity() == null) {
								return;
							}
							// The channel is read from the channel list that was just stored, to
							// get its feed url and id.
							ChannelDto channel = ChannelsResultHolder.getById(channelId);

							DownloadNews dn;
							if (ApplicationUtil.isOnline(getActivity())) {
								dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil
										.getExternalStorage(getActivity()));
							} else {
								dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil
										.getExternalStorage(getActivity()));
							}

							Async.doAsync(null, dn, new Outcome<Void, Boolean>() {
										@Override
										protected void failed(Void key, Throwable failure)
										{
											Log.e(TAG, "News download failed", failure);
											if (getActivity() != null) {
												getSupportActivity().setProgressBarIndeterminateVisibility(false);
											}
										}

										@Override
										protected void succeeded(Void key, Boolean result)
										{

											if (getActivity() == null) {
												return;
											}
											getSupportActivity().setProgressBarIndeterminateVisibility(false);
											// Read again now that the download has stored it; if
											// it is still null, setData clears the adapter.
											List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channelId);
											adapter.setData(data);
											// Matched on the channel too, as in the cached path
											// above: another channel may hold the same guid.
											position = NewsResultHolder.getNewsPositionByGuidAndChannelId(articleGuid, channelId);
											if (position >= 0) {
												// Unlike the cached path, channelId is not replaced
												// here by the article's parent channel.
												mViewPager.setCurrentItem(position, false);
												updateChannelName();
											}

										}
									}, NotifierFactory.newThreadSpecificNotifier(handler));

						}
					}, NotifierFactory.newThreadSpecificNotifier(handler));

		}
	}

	/**
	 * Needs channelId to be present in ChannelsResultHolder; both callers reach it only after a
	 * guid was found for that channel.
	 */
	private void updateChannelName()
	{
		ChannelDto channel = ChannelsResultHolder.getById(channelId);
		categoryName.setText(channel.getTitle());
		// Layout 4 also shows the title in the action bar, because its in-page label is hidden.
		if (layoutIndex == 4) {
			getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
		}
		maslayout.setMasId(channel.getMasId());

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Records the page the user swiped to; the other two scroll callbacks need no action.
		this.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

}
