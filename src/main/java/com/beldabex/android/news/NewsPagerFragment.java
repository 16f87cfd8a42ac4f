/*
 * Shows one channel's news articles as swipeable pages and opens at the article named by the
 * fragment's arguments. onCreate reads the channel id and article guid and builds the adapter, and
 * onCreateView attaches that adapter to the pager. onActivityCreated then fills the adapter from
 * NewsResultHolder. When NewsResultHolder has nothing for the channel, it first downloads the
 * categories, then the channel's news, and fills the adapter after that. The position field tracks
 * the page on screen; it is set when data loads and again by onPageSelected.
 */
package com.beldabex.android.news;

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
import com.beldabex.android.ui.NTHViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private static final String TAG = NewsPagerFragment.class.getSimpleName();
	private NewsDetailsPagerAdapter adapter;
	/**
	 * Handed to each download's notifier for the outcome callbacks below.
	 */
	private Handler handler = new Handler();
    private String articleGuid;
	/**
	 * Starts as the argument value. After a cached load it becomes the parent channel id of the
	 * start article, and getItem passes it to every page.
	 */
	private String channelId;
	/**
	 * A negative result from the guid lookup skips setCurrentItem, so the pager stays on its
	 * default page.
	 */
	private int position;
	private NTHViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			articleGuid = getArguments().getString("extra_article_guid");
			channelId = getArguments().getString("extra_channel_id");
			getActivity().getIntent().getData();
		}
		// Built before the view exists so that onCreateView can attach it and onActivityCreated
		// can fill it.
		adapter = new NewsDetailsPagerAdapter(getSupportFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.news_pager, container, false);
		mViewPager = (NTHViewPager) root.findViewById(R.id.news_details_pager_viewpager);
		mViewPager.setAdapter(adapter);
		// Registers this fragment so that onPageSelected keeps position in step with swipes.
		mViewPager.addOnPageChangeListener(this);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null result means nothing is held for this channel and sends control to the download
		// branch.
		List<NewsFavoritesDto> data =NewsResultHolder.getNewsByChannelId(channelId);
		if (data != null) {
			adapter.setData(data);
			position = NewsResultHolder.getNewsPositionByGuid(articleGuid);
			if (position >=0) {
				// Passing false jumps straight to the page with no scroll animation.
				mViewPager.setCurrentItem(position, false);
				channelId = data.get(position).getParentChannelId();
			}
		} else {
			// News not cached yet: load the categories first, then the news of the channel
			String url = getString(R.string.url_news_channel);
			DownloadCategories dc;
			// The two constructor calls differ only in the boolean, which is false when online and
			// true when offline.
			if (ApplicationUtil.isOnline(getActivity())) {
				dc = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			} else {
				dc = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
			}
			// The spinner is turned off after the news download succeeds, or in the category
			// failure callback.
			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
			// The category download runs first, and only its success starts the news download,
			// because that step needs the channel from ChannelsResultHolder.
			Async.doAsync(null, dc, new Outcome<Void, Boolean>() {
				@Override
				protected void succeeded(Void reqData, Boolean digest) {
					// getById is used without a null check, so an id missing from the categories
					// throws when the URL is read; Outcome hands that to failed below.
					ChannelDto channel = ChannelsResultHolder.getById(channelId);
					DownloadNews dn;
					if (ApplicationUtil.isOnline(getActivity())) {
						dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
					} else {
						dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
					}
					// Second step: loads the channel's news, then repeats the cached path by
					// setting the title, the adapter data and the start page.
					Async.doAsync(null, dn, new Outcome<Void, Boolean>() {
						@Override
						protected void succeeded(Void reqData, Boolean digest) {
							getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
							getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
							// Read again only after the news download has succeeded.
							List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channelId);
							adapter.setData(data);
							position = NewsResultHolder.getNewsPositionByGuid(articleGuid);
							if (position >=0)
								mViewPager.setCurrentItem(position, false);
						}

						@Override
						protected void failed(Void reqData, Throwable t) {
						}
					}, NotifierFactory.newThreadSpecificNotifier(handler));
				}

				@Override
				protected void failed(Void reqData, Throwable t) {
					Log.e(TAG, "Category download failed", t);
					// Skips the spinner reset when no activity is returned.
					if (getSupportActivity() != null)
						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
				}
			}, NotifierFactory.newThreadSpecificNotifier(handler));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps position in step with the page the user swipes to.
		this.position = position;
	}
	
	private class NewsDetailsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Starts empty, so getCount returns 0 before setData is called. setData keeps the caller's
		 * list itself rather than a copy.
		 */
		private List<NewsFavoritesDto> data = new ArrayList<NewsFavoritesDto>();

		public NewsDetailsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<NewsFavoritesDto> data) {
			// A null list clears the current one, which leaves zero pages.
			if (data == null) {
				this.data.clear();
			} else {
				this.data = data;
			}
			// Tells the pager that the count changed so it rebuilds its pages.
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is built from the fragment's current channelId and the guid of the article
			// at that index.
			return NewsDetailsFragment.newInstance(channelId, data.get(position).getGuid());
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return data.get(position).getTitle();
		}
	}

}
