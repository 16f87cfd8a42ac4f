/*
 * Shows the channel list and reports clicks and load results to a NewsChannelAction given through
 * its setter. Channels come from ChannelsResultHolder, keyed by the channel URL. When nothing is
 * held, a DownloadCategories task runs asynchronously and, on success, the list is refilled from
 * the holder. The adapter is made in onCreate, bound to the list in onCreateView and filled from
 * onActivityCreated, so the listener has to be set before then to hear about the first load.
 */
package com.beldabex.android.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;

import java.util.List;

public class NewsChannelFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	private NewsChannelAdapter adapter;
	private String url;
    private NewsChannelAction listener;
    private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new NewsChannelAdapter(getActivity());
		url = getString(R.string.url_news_channel);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.news_channel_list, container, false);
		
		ListView listview = (ListView) view.findViewById(R.id.news_channel_list);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		
		// Hides the window spinner; it is turned on only while a download runs.
		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		refreshChannels();
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

		if (listener != null) {
		    ChannelDto channel = (ChannelDto)adapter.getItem(position);
		    listener.onChannelSelected(channel.getChannelId());
		}

	}

	public void setNewsChannelActionListener(NewsChannelAction listener) {
		this.listener = listener;
	}
	
	public void refreshChannels() {
		
		List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
		if (channels != null && !channels.isEmpty()) {
			adapter.setData(channels);
			if (listener != null) {
			    listener.onChannelsAvailable();
			}
		} else {
			DownloadCategories dc;
			if (ApplicationUtil.isOnline(getActivity())) {
				// The third argument is true only when the device is offline.
				dc = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			} else {
				dc = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
			}

			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
			// The notifier is bound to the handler created with this fragment, so failed and
			// succeeded run on that handler's thread, where views can be touched.
			Async.doAsync(null, 
						  dc, 
						  new Outcome<Void, Boolean>() {
					
							@Override
							protected void failed(Void key, Throwable t) {
                                
							    if (listener != null) {
							        listener.onChannelsNotAvailable();
							    }
							    
							    if (getSupportActivity() != null) {
							        getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
							    }
							}

							@Override
							protected void succeeded(Void key, Boolean result) {

								getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
								adapter.setData(ChannelsResultHolder.getItemsByUrl(url));
								if (listener != null) {
								    listener.onChannelsAvailable();
								}
							}
					  }, 
					  
					  NotifierFactory.newThreadSpecificNotifier(handler));
		}
	}
	
	
}
