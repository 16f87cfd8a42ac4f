/*
 * Builds the news landing list. It downloads the channel list for one URL, then downloads the news
 * of each featured channel in turn, and finally shows the channels as a featured section followed
 * by the rest. A refresh comes from the menu, a shake or view creation, and each one calls
 * getCategories. Its success hands a channel to getNewsData, which calls itself again on each
 * success until the featured count is reached. The static chainId lets only the latest refresh
 * advance, and the static downloadedNewsIndex tracks which channel comes next; results are read
 * back from ChannelsResultHolder and NewsResultHolder, not from the task outcomes.
 */
package com.beldabex.android.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.beldabex.android.adapter.MergeAdapter;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.mas.MASLayout;

import java.util.List;

public class NewsFragment2 extends ListFragment implements NewsAdapter.NewsShortcutListener, ShakeListener.OnShakeListener, NewsChannelAction {

	private final static String TAG = NewsFragment2.class.getSimpleName();

    private String url;
    
    /**
     * Async outcomes are passed back through a notifier built on this handler.
     */
    private Handler handler = new Handler();
    
    private ShakeListener shaker;
	
    /**
     * Index of the next channel whose news is fetched. It is incremented on each news success and
     * reset to 0 once the channel lists are shown; being static, it is shared by every instance of
     * this fragment.
     */
    public static int downloadedNewsIndex = 0;

    /**
     * Refresh counter: getCategories increments it, and every callback compares it to the value it
     * captured, so callbacks from a superseded refresh return without doing anything.
     */
    private static int chainId = 0;
	
	/**
	 * Number of channels treated as featured, read from a resource in onCreate and capped at the
	 * channel count when the list is built.
	 */
	private int topFeaturedChannelsCount =  0;
	
	private MergeAdapter mergeAdapter = new MergeAdapter();
	
	private NewsAdapter newsAdapter;
	
	private ChannelDto currentChannel;

	/**
	 * Set only when the host activity implements the interface; while it is null, channel clicks
	 * are ignored.
	 */
	private NewsFragment.NewsActionListener listener;
    
    private NewsChannelAction newsListener;
    
	private MASLayout masLayout;

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
        if(activity instanceof NewsFragment.NewsActionListener)
            listener = (NewsFragment.NewsActionListener) activity;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only warns when offline; loading still proceeds, with the download tasks built in their
		// offline mode.
		if(!ApplicationUtil.isOnline(getActivity()))
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
		
		topFeaturedChannelsCount = getResources().getInteger(R.integer.news_num_featured_items);
		
		url = getString(R.string.url_news_channel);
		
		newsAdapter = new NewsAdapter(getActivity());
		newsAdapter.setNewsShortcutListener(this);
		
		shaker = new ShakeListener(getActivity());
        shaker.setOnShakeListener(this);
		
		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops shake detection while the fragment is paused; onResume restarts it.
		shaker.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		shaker.resume();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_news_fragment, menu);
		// The menu's channels entry is hidden on this screen, which already lists the channels.
		menu.findItem(R.id.menu_news_fragment_channels).setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch(item.getItemId()){
			// Refresh reloads starting from the channel list; any other item falls through to the
			// superclass.
			case R.id.menu_news_refresh:
				getCategories();
				handled = true;
		}
		
		if(!handled)
			handled = super.onOptionsItemSelected(item);
		return handled;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news2, container, false);
		masLayout = (MASLayout) view.findViewById(R.id.news2_mas_layout);
		// Starts loading each time the view is created, so a recreated view is filled again.
		getCategories();
		return view;
	}
	
	@Override
	public void onShake() {
		getCategories();
	}
	
	public ChannelDto getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(ChannelDto currentChannel) {
        this.currentChannel = currentChannel;
    }
    
    public void setNewsChannelActionListener(NewsChannelAction listener){
		this.newsListener = listener;
	}
    
    private void getCategories() {
		DownloadCategories task;
		
		// The boolean flag is true only when there is no connection; the URL and the external
		// storage path are the same either way.
		if(ApplicationUtil.isOnline(getActivity()))
			task = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
		else
			task = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));

		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		
		// The pre-increment gives this refresh a new number. For example, the third refresh
		// captures 3, so any outcome still arriving from refresh 2 sees 2 != 3 and stops.
		final int chain = ++chainId;
		Async.doAsync(null, task, new Outcome<Void, Boolean>() {
			
			@Override
			protected void succeeded(Void key, Boolean result) {
				if(chain != chainId)
					return;
				// The task reports only success or failure; the parsed channels are looked up in
				// the shared result holder by URL.
				List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
                if(channels!= null && !channels.isEmpty()){
					// Starts at downloadedNewsIndex, which is 0 after a chain has completed.
					getNewsData(channels.get(downloadedNewsIndex));
				}
			}
			
			// Only logs and hides the spinner, and the guard skips both once the fragment has no
			// activity.
			@Override
			protected void failed(Void key, Throwable t) {
				if(getSupportActivity() != null){
					Log.e(TAG, t.getMessage() != null? t.getMessage() : "exception");
					getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
				}
			}
		}, NotifierFactory.newThreadSpecificNotifier(handler));	
		
	}

	private void getNewsData(final ChannelDto channel) {
		DownloadNews task;
		
		if(ApplicationUtil.isOnline(getActivity()))
			task = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
		else
			task = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
		
		// Captured without incrementing, so every news download stays part of the refresh that
		// started it.
		final int chain = chainId;
		
		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		
		Async.doAsync(null, task, new Outcome<Void, Boolean>() {
			
			@Override
			protected void succeeded(Void key, Boolean result) {
				// A newer refresh or a detached fragment ends the chain here, before the shared
				// index is touched.
				if(chain != chainId || getSupportActivity() == null)
					return;
				downloadedNewsIndex++;
				getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
				List<NewsFavoritesDto> items = NewsResultHolder.getNewsByChannelId(channel.getChannelId());
				if(items!=null && !items.isEmpty()){	
					List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
					
					// An index of 1 means the first channel's news has just arrived, so that
					// channel becomes current and its MAS id is passed to the layout.
					if(downloadedNewsIndex == 1){
						setCurrentChannel(channels.get(0));
						if (masLayout != null)
							masLayout.setMasId(channels.get(0).getMasId());
					}
					
					// keep loading news for featured channels, then show the channel lists
					if(channels!= null && !channels.isEmpty()){
						// With 3 featured and 10 channels, news is fetched for channels 0, 1 and 2
						// in sequence. After the third success the index is 3, which is not below
						// 3, so the lists are built with channels 0–2 as featured and 3–9 as the
						// rest. With only 2 channels, featuredCount drops to 2.
						int featuredCount = Math.min(topFeaturedChannelsCount, channels.size());
						if(downloadedNewsIndex < featuredCount)
							getNewsData(channels.get(downloadedNewsIndex));
						else{
							// A new adapter is made each time, so a refresh does not add to the
							// sections of the previous one.
							mergeAdapter = new MergeAdapter();
							mergeAdapter.addAdapter(new NewsCategoriesAdapter(getActivity(), channels.subList(0, featuredCount), listener));
							mergeAdapter.addAdapter(new NewsCategoriesAdapter2(getActivity(), channels.subList(featuredCount, channels.size()), listener));
							setListAdapter(mergeAdapter);
							// Reset so that the next refresh starts again from the first channel.
							downloadedNewsIndex = 0;
						}
					}	
				} else if(!ApplicationUtil.isOnline(getActivity()))
                    ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
			}
			
			@Override
			protected void failed(Void key, Throwable t) {
				if(getSupportActivity() != null){
					Log.e(TAG, t.getMessage() != null? t.getMessage() : "exception");
					getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
				}
			}
		}, NotifierFactory.newThreadSpecificNotifier(handler));	
		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// List clicks take the same path as the channel shortcut in NewsAdapter.
		onNewsChannelShortcutClick(v, position, id);
	}
	
	@Override
	public void onNewsImageShortcutClick(View v, int position, long id) {
	}
	
	@Override
	public void onNewsVideoShortcutClick(View v, int position, long id) {
	}
	
	@Override
	public void onNewsChannelShortcutClick(View v, int position, long id) {
		if(listener != null){
			int pos = position;
			
			List<ChannelDto> channels = ChannelsResultHolder
					.getItemsByUrl(url);
			// The position is used directly as an index into the cached channel list; the merged
			// list shows the featured sublist and then the remainder in that same order.
			ChannelDto dto = channels.get(pos);
			
			listener.onNewsChannelSelected(dto.getChannelId());
		}
	}

	@Override
	public void onChannelsAvailable() {
	}
	
	@Override
	public void onChannelsNotAvailable() {
	}

	@Override
	public void onChannelSelected(String channelId) {
	}	

}
