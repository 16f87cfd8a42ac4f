/*
 * Shows a list of gallery items for one channel, picked from the channels cached under a
 * channel-list URL. A channel is chosen in one of three ways: through the channel fragment
 * callbacks, through a radio group change, or by defaulting to the first channel. Each of these
 * ends in updateGalleries. That method shows cached news at once when NewsResultHolder returns
 * some for the channel; otherwise it downloads in the background and fills the adapter when the
 * download succeeds. A shake forces a fresh download for the current channel. An item click passes
 * the channel id, the item guid and the mime type to the attached listener.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.shaketorefresh.ShakeListener.OnShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryOverviewAdapter;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.ui.NTHSlidingDrawer;

import java.util.List;

public class GalleryFragment3 extends Fragment implements OnItemClickListener, GalleryChannelFragment.GalleryChannelAction,
		OnShakeListener, OnCheckedChangeListener {

	/**
	 * Channel-list URL read from resources in onCreate, used as the key for every
	 * ChannelsResultHolder lookup here.
	 */
	private String url;
	
	/**
	 * Passed to NewsResultHolder both on the cached path and after a download.
	 */
	private int minGalleryImageCount;
	private int layoutIndex;
	
	private MASLayout masLayout;
	
	private GalleryOverviewAdapter adapter;
	
	private ListView list;
	private NTHSlidingDrawer slider;
	
	/**
	 * Set in onAttach when the activity implements the interface, or later through
	 * setGalleryActionListener; while it is null, item clicks do nothing.
	 */
	private GalleryActionListener listener;
	/**
	 * Handed to the thread-specific notifier that delivers download outcomes.
	 */
	private Handler handler = new Handler();
	private MimeTypeEnum type;
	/**
	 * Stays null until a channel's data has actually been shown; onShake and onItemClick read it.
	 */
	private ChannelDto currentChannel;
	private ShakeListener shaker;
	
	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if (activity instanceof GalleryActionListener) {
			listener = (GalleryActionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		minGalleryImageCount = getResources().getInteger(R.integer.gallery_min_images_count);
		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
		setHasOptionsMenu(true);
		// Only a warning, loading still goes ahead; when offline, downloads are built with their
		// fourth argument set to true.
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, 1);
		}
		if (getArguments() != null) {
			type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
		}
		// Falls back to IMAGE when there are no arguments or the stored value is null.
		if (type == null) {
			type = MimeTypeEnum.IMAGE;
		}
		// Layout index 6 picks the gallery7_item row layout; any other index uses gallery3_item.
		adapter = new GalleryOverviewAdapter(getActivity(), type, layoutIndex == 6 ? R.layout.gallery7_item : R.layout.gallery3_item);
		url = getString(R.string.url_gallery_channel);
		shaker = new ShakeListener(getActivity());
		shaker.setOnShakeListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The shake listener is paused and resumed together with the fragment.
		shaker.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		shaker.resume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery3, container, false);
		list = (ListView) root.findViewById(R.id.gallery_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		masLayout = (MASLayout) root.findViewById(R.id.gallery3_mas_layout);
		slider = (NTHSlidingDrawer) root.findViewById(R.id.gallery_slider);
		// Registers this fragment with the channel fragment so its channel callbacks reach
		// onChannelsAvailable and onChannelSelected.
		GalleryChannelFragment galleryChannelFragment = (GalleryChannelFragment) getFragmentManager().findFragmentById(R.id.gallery_content);
		if (galleryChannelFragment != null) {
			galleryChannelFragment.setGalleryChannelActionListener(this);
		}
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (listener != null) {
			NewsFavoritesDto article = (NewsFavoritesDto) adapter.getItem(position);
			listener.onGallerySelected(currentChannel.getChannelId(), article.getGuid(), type);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.gallery_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!getResources().getBoolean(R.bool.enable_display_gallery_menu)) {
			// The channels menu item stays visible unless the resource flag is false.
			menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		// The channels item toggles the drawer and is reported as consumed; every other item goes
		// to the superclass.
		if (item.getItemId() == R.id.menu_gallery_fragment_channels) {
			slider.animateToggle();
		} else {
			returnValue = super.onOptionsItemSelected(item); 
		}
		return returnValue;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onChannelsAvailable() {
		// Does nothing when the list is null or empty; otherwise a non-empty EXTRA_CHANNEL_ID
		// argument wins, and the first channel is used as the default.
		List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
		if (channels!= null && channels.size() > 0) {
			String channelId = null;
			if (getArguments() != null) {
				channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			}
			if (TextUtils.isEmpty(channelId)) {
				onChannelSelected(channels.get(0).getChannelId());
			} else {
				onChannelSelected(channelId);
			}
		}
	}

	@Override
	public void onChannelsNotAvailable() {
	}

	@Override
	public void onChannelSelected(String channelId) {
		// Closes the drawer so the newly chosen list is not left covered.
		if (slider.isOpened()) {
			slider.animateClose();
		}
		if (ChannelsResultHolder.sourceHasChannelId(url, channelId)) {
			updateGalleries(ChannelsResultHolder.getById(channelId));
		} else {
			List<ChannelDto> items = ChannelsResultHolder.getItemsByUrl(url);
			if (items != null && !items.isEmpty()) {
				updateGalleries(items.get(0));
			}
		}
	}

	@Override
	public void onShake() {
		// refresh=true forces a download even when cached data exists; if no channel has been
		// shown yet, updateGalleries does nothing.
		updateGalleries(currentChannel, true);
	}
	
	private void updateGalleries(ChannelDto channel) {
		updateGalleries(channel, false);
	}
	
	private void updateGalleries(ChannelDto channel, boolean refresh) {
		if (channel != null) {
			masLayout.setMasId(channel.getMasId());
			List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId(), minGalleryImageCount);
			// Downloads when a refresh is forced or the cache holds nothing for the channel;
			// otherwise it takes the synchronous branch below.
			if (refresh || data == null || data.isEmpty()) {
				DownloadNews dn;
				if (ApplicationUtil.isOnline(getActivity())) {
					dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
				} else {
					dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
				}
				
				// Turns the spinner on before the download starts; both outcomes turn it off.
				getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
				Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

					@Override
					protected void failed(Void key, Throwable t) {
						// The fragment may have been detached by the time the callback runs, so it
						// returns before touching the activity.
						if (getSupportActivity() == null) {
							return;
						}
						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
					}

					@Override
					protected void succeeded(Void key, Boolean result) {
						if (getSupportActivity() == null) {
							return;
						}
						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
						// Queries the holder again after the download instead of using the Boolean
						// result.
						List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId(), minGalleryImageCount);
						if (data != null && !data.isEmpty()) {
							adapter.setData(data);
							getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
							currentChannel = channel;
						} else if (!ApplicationUtil.isOnline(getActivity())) {
							ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, 1);
						}
					
					}
					
				}, NotifierFactory.newThreadSpecificNotifier(handler));
			} else {
				// Cached path: the adapter and the title are updated at once, with no spinner.
				currentChannel = channel;
				adapter.setData(data);
				getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
			}
		}
	}

	public void setGalleryActionListener(GalleryActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View v = group.findViewById(checkedId);
		// Ignores unchecked buttons, since this callback can report an id whose view is not
		// checked.
		if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
			List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
			// Maps a child's position to the channel at the same index; for example, the third
			// radio child selects channels.get(2), and an index outside the list is ignored.
			int index = group.indexOfChild(v);
			if (channels != null && index >= 0 && index < channels.size()) {
				updateGalleries(channels.get(index), false);
			}
		}
	}
	
}
