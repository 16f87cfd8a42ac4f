/*
 * Shows the news of one channel whose id arrives in the fragment arguments. When that news is
 * already in NewsResultHolder, onActivityCreated sets the list, title and MAS id at once.
 * Otherwise it downloads the channel list first, looks up the channel by id, downloads its news,
 * and only then fills the list. Clicking a row reports the item's parent channel id and guid to
 * the host activity.
 */
package com.beldabex.android.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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

import java.util.List;

public class NewsListFragmentByChannel extends Fragment implements AdapterView.OnItemClickListener {
	
    private final static String TAG = NewsListFragmentByChannel.class.getSimpleName();
    
	private ListView list;
	
    private NewsListAdapterByChannel adapter;
    
    /**
     * Read from the "extra_channel_id" argument; it stays null when no arguments were given.
     */
    private String channelId;
	
	private TextView title;
	
	private MASLayout masLayout;
	
	/**
	 * Set only when the host activity implements the interface; while it is null, row clicks do
	 * nothing.
	 */
	private NewsFragment.NewsActionListener listener;
	
	private ActionBar actionBar;
    
    private Handler handler = new Handler();
	
	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		// Read after super.onAttach so that the support activity is available; it is kept for
		// setting titles later.
		actionBar = getSupportActivity().getSupportActionBar();
		if(activity instanceof NewsFragment.NewsActionListener)
			listener = (NewsFragment.NewsActionListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			channelId = getArguments().getString("extra_channel_id");
		}
		// This screen adds no items to the options menu.
		setHasOptionsMenu(false);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list_by_channel, container, false);
		masLayout = (MASLayout) view.findViewById(R.id.news_list_by_channel_mas_layout);
		title = (TextView) view.findViewById(R.id.news_list_by_channel_title);
		
		list = (ListView) view.findViewById(R.id.news_list_by_channel_list);
		// Row clicks are handled by this fragment's onItemClick.
		list.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView, so list and title already exist here. A non-null result, even
		// an empty one, counts as cached and skips the download.
		final List<NewsFavoritesDto> items = NewsResultHolder.getNewsByChannelId(channelId);
		if(items != null){
			adapter = new NewsListAdapterByChannel(getActivity(), items);
			adapter.setData(items);
			list.setAdapter(adapter);
			// The title and MAS id are applied only when the channel is also cached; the list is
			// shown either way.
			ChannelDto channel = ChannelsResultHolder.getById(channelId);
			if(channel != null){
				title.setText(channel.getTitle());
				actionBar.setTitle(channel.getTitle());			
				if(masLayout != null){
					masLayout.setMasId(channel.getMasId());
				}
			}
		}
		else{
			// news not cached yet: download the channels first, then the news of this channel
			final String url = getString(R.string.url_news_channel);
			DownloadCategories downloadCategories;
			// When offline, the same tasks are built with their flag set to true.
			if(ApplicationUtil.isOnline(getActivity()))
				downloadCategories = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			else
				downloadCategories = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
			
			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
			Async.doAsync(null, downloadCategories, new Outcome<Void, Boolean>() {
				
				@Override
				protected void succeeded(Void key, Boolean result) {
					// The channel is looked up only after the category download, since its feed
					// URL is needed for the news task.
					final ChannelDto channel = ChannelsResultHolder.getById(channelId);
					if(channel == null){
						if(getSupportActivity() != null)
							getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
						return;
					}
					
					// The MAS id is applied before the news arrives.
					if(masLayout != null){
						masLayout.setMasId(channel.getMasId());
					}
					
					DownloadNews downloadNews;
					if(ApplicationUtil.isOnline(getActivity()))
						downloadNews = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
					else
						downloadNews = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
					
					Async.doAsync(null, downloadNews, new Outcome<Void, Boolean>() {
						
						@Override
						protected void succeeded(Void key, Boolean result) {
							// The spinner is hidden when the news succeeds or the channel is
							// missing; both failure paths only log.
							if(getSupportActivity() == null)
								return;
							getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
							
							// The title goes to the current activity's action bar here, and below
							// to the action bar cached in onAttach and to the heading.
							getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
							
							// The news is read from the holder again, now that this channel's
							// download has filled it.
							List<NewsFavoritesDto> items = NewsResultHolder.getNewsByChannelId(channelId);
							
							adapter = new NewsListAdapterByChannel(getActivity(), items);
							adapter.setData(items);
							
							title.setText(channel.getTitle());
							actionBar.setTitle(channel.getTitle());	
							
							// The adapter is attached last, after the titles are set.
							list.setAdapter(adapter);
						}
						
						@Override
						protected void failed(Void key, Throwable t) {
							if(getSupportActivity() != null)
								Log.e(TAG, "News download failed", t);
						}
					}, NotifierFactory.newThreadSpecificNotifier(handler));	
					
				}
				
				@Override
				protected void failed(Void key, Throwable t) {
					Log.e(TAG, "Category download failed", t);
				}
			}, NotifierFactory.newThreadSpecificNotifier(handler));	
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{
			// Any exception while looking up the item is logged instead of being thrown.
			NewsFavoritesDto item = (NewsFavoritesDto) adapter.getItem(position);
			// Reports the item's parent channel and guid, not the list position.
			if(listener != null && item != null)
				listener.onNewsSelected(item.getParentChannelId(), item.getGuid());
		}catch(Exception e){
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
