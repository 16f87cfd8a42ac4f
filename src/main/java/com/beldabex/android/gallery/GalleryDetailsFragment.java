/*
 * Shows one gallery article with its publication date, its title and a grid of its images, and
 * reports taps on the grid to the hosting activity. onCreate reads the article guid, channel id
 * and mime type from the fragment arguments and looks the channel and article up in the shared
 * ChannelsResultHolder and NewsResultHolder. onCreateView fills the views from those lookups and
 * builds a GalleryDetailsAdapter for the same guid and type. onActivityCreated then sets the
 * action bar title and the MASLayout id from the channel.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryDetailsAdapter;
import com.beldabex.android.mas.MASLayout;

import java.text.SimpleDateFormat;

public class GalleryDetailsFragment extends Fragment implements OnItemClickListener {
	
	/**
	 * Receives the channel id, article guid, tapped grid position and mime type when a grid image
	 * is tapped; GalleryDetailsFragment2 reports through it too.
	 */
	public interface GalleryDetailsActionListener {
		public void onGalleryImageSelected(String channelId, String articleGuid, int position, MimeTypeEnum type);
	}
	
	private String articleGuid;
	private String channelId;
	private GalleryDetailsActionListener listener;
	private ChannelDto channel;
	private NewsFavoritesDto article;

	private MimeTypeEnum type;
	private GridView gridView;
	private TextView published;
	/**
	 * Built in onCreate from the gallery_date_format string and used only to format the article's
	 * pubTime in onCreateView.
	 */
	private SimpleDateFormat sdf;
	private TextView title;
	private MASLayout maslayout;
	
	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if(activity instanceof GalleryDetailsActionListener) {
			listener = (GalleryDetailsActionListener) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments all three fields stay null, and the null keys are still passed to the
		// holder lookups and to the adapter.
		if(getArguments() != null) {
			articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
			channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
		}
		
		sdf = new SimpleDateFormat(getString(R.string.gallery_date_format)); 
		channel = ChannelsResultHolder.getById(channelId);
		article = NewsResultHolder.getNewsByGuid(articleGuid);
		
		// The error toast appears only when the device is offline and the article is not already
		// held in NewsResultHolder; online, a missing article is not reported here.
		if(!ApplicationUtil.isOnline(getActivity()) && (article == null)) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery_details, container, false);
		
		gridView = (GridView) root.findViewById(R.id.gallery_details_gridview);
		published = (TextView) root.findViewById(R.id.gallery_details_published);
		title = (TextView) root.findViewById(R.id.gallery_details_title);
		maslayout = (MASLayout) root.findViewById(R.id.gallery_details_maslayout);
		
		// If the article was not found, the title and date views keep what the layout gives them,
		// but the grid is still set up.
		if(article != null) {
			if(published != null) {
				long time = article.getPubTime(); 
				
				// A positive pubTime is formatted as epoch milliseconds and takes priority;
				// otherwise the raw pubDate string is shown unchanged, and the view is hidden when
				// that is empty too.
				if(time > 0) {
					published.setVisibility(View.VISIBLE);
					published.setText(sdf.format(time));
				} else {
					String date = article.getPubDate();
					
					if(TextUtils.isEmpty(date)) {
						published.setVisibility(View.GONE);
					} else {
						published.setVisibility(View.VISIBLE);
						published.setText(date);
					}
				}
			}
			
			title.setText(article.getTitle());
		}
		
		gridView.setOnItemClickListener(this);
		// The adapter receives the guid and type rather than the article, so the positions later
		// sent to the listener are positions in this adapter.
		gridView.setAdapter(new GalleryDetailsAdapter(articleGuid, getActivity(), type));
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// channel is null when the id was missing or unknown to ChannelsResultHolder, and then the
		// title and the MASLayout id stay as they were; maslayout is already bound because
		// onCreateView ran first.
		if(channel != null) {
			getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
			maslayout.setMasId(channel.getMasId());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Taps are ignored when the activity does not implement GalleryDetailsActionListener.
		if(listener != null) {
			listener.onGalleryImageSelected(channelId, articleGuid, position, type);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
