/*
 * Shows the image grid of one gallery article using the gallery_details2 layout and
 * GalleryDetailsAdapter2, without title or date views and without changing the action bar title.
 * onCreate reads the article guid, channel id and mime type from the arguments and looks up the
 * channel and article; onCreateView builds the grid; onActivityCreated sets the MASLayout id from
 * the channel. Taps are forwarded through GalleryDetailsFragment's GalleryDetailsActionListener
 * when the activity implements it.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.GalleryDetailsFragment.GalleryDetailsActionListener;
import com.beldabex.android.gallery.adapter.GalleryDetailsAdapter2;
import com.beldabex.android.mas.MASLayout;

public class GalleryDetailsFragment2 extends Fragment implements OnItemClickListener {

	private String articleGuid;
	private String channelId;
	private GalleryDetailsActionListener listener;
	private ChannelDto channel;
	/**
	 * Only read in onCreate to decide whether to show the offline error toast; nothing here
	 * displays it.
	 */
	private NewsFavoritesDto article;
	private MimeTypeEnum type;
	private GridView gridView;

	private MASLayout maslayout;

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if (activity instanceof GalleryDetailsActionListener) {
			listener = (GalleryDetailsActionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the guid, channel id and type stay null and are passed as null to the
		// lookups and the adapter.
		if (getArguments() != null) {
			articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
			channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
		}

		channel = ChannelsResultHolder.getById(channelId);
		article = NewsResultHolder.getNewsByGuid(articleGuid);

		// Shown only when offline and the article is not already held in NewsResultHolder.
		if (!ApplicationUtil.isOnline(getActivity()) && (article == null)) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery_details2, container, false);

		gridView = (GridView) root.findViewById(R.id.gallery_details2_gridview);
		maslayout = (MASLayout) root.findViewById(R.id.gallery_details2_maslayout);

		gridView.setOnItemClickListener(this);
		// Positions reported in onItemClick are positions in this adapter, which is built from the
		// guid and type alone.
		gridView.setAdapter(new GalleryDetailsAdapter2(articleGuid, getActivity(), type));

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so maslayout is bound; an unknown or missing channel
		// leaves the MASLayout id unset.
		if (channel != null) {
			maslayout.setMasId(channel.getMasId());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// listener is set only in onAttach, so taps do nothing when the activity does not
		// implement the interface.
		if (listener != null) {
			listener.onGalleryImageSelected(channelId, articleGuid, position, type);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
