/*
 * Shows a grid of gallery articles for one channel of the url_gallery_channel source, with a
 * channel picker that is either a tab strip or a sliding drawer toggled from the options menu. The
 * channel list arrives through the GalleryChannelAction callbacks, registered on the
 * GalleryChannelFragment in gallery_content; onChannelsAvailable picks the channel named in the
 * arguments or the first one. Selections flow through onChannelSelected or onCheckedChanged into
 * updateGalleries, which shows cached news from NewsResultHolder or runs a DownloadNews task and
 * fills the adapter when it succeeds. The layout_index resource integer selects the item layout,
 * the menu and the tab strip.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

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
import com.beldabex.android.gallery.GalleryChannelFragment.GalleryChannelAction;
import com.beldabex.android.gallery.adapter.GalleryOverviewAdapter;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.ui.NTHSlidingDrawer;
import com.beldabex.android.ui.NTHViewPagerTab2;

import java.util.List;

public class GalleryFragment extends Fragment implements OnItemClickListener, GalleryChannelAction, OnShakeListener, OnCheckedChangeListener {

	private ShakeListener shaker;
	/**
	 * Set only when data has reached the adapter, so it stays null until the first channel is
	 * shown; onShake then passes null and updateGalleries does nothing.
	 */
	private ChannelDto currentChannel;
	private NTHSlidingDrawer slider;
	/**
	 * Handed to NotifierFactory for each download, so the outcome callbacks are delivered through
	 * this handler's thread.
	 */
	private Handler handler = new Handler();

	private MimeTypeEnum type;
	private GalleryActionListener listener;

	private GridView grid;
	private GalleryOverviewAdapter adapter;
	private NTHViewPagerTab2 scrollMenu;
	private MASLayout masLayout;
	private String url;
	private int layoutIndex;
	/**
	 * Passed as the second argument of every NewsResultHolder.getNewsByChannelId call in this
	 * class.
	 */
	private int minGalleryImageCount;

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

		// Layout 5 has no options menu at all; every other layout inflates gallery_fragment.
		if(layoutIndex == 5) {
			setHasOptionsMenu(false);
		} else {
			setHasOptionsMenu(true);
		}

		// Shown on every create while offline, even when cached galleries exist.
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
					Toast.LENGTH_LONG);
		}

		if (getArguments() != null) {
			type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);

		}
		if (type == null) {
			type = MimeTypeEnum.IMAGE;
		}

		// Layouts 4 and 5 use gallery4_item, layout 6 uses gallery6_item, and all others use the
		// adapter's default item layout.
		if(layoutIndex == 4 || layoutIndex == 5) {
			adapter = new GalleryOverviewAdapter(getActivity(), type, R.layout.gallery4_item);
		} else {
			if(layoutIndex == 6) {
				adapter = new GalleryOverviewAdapter(getActivity(), type, R.layout.gallery6_item);
			} else {
				adapter = new GalleryOverviewAdapter(getActivity(), type);
			}
		}
		url = getString(R.string.url_gallery_channel);

		// Sensor listening follows the fragment's visibility through pause in onPause and resume
		// in onResume.
		shaker = new ShakeListener(getActivity());
		shaker.setOnShakeListener(this);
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
		View root = inflater.inflate(R.layout.gallery, container, false);

		grid = (GridView) root.findViewById(R.id.gallery_gridview);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		slider = (NTHSlidingDrawer) root.findViewById(R.id.gallery_slider);
		masLayout = (MASLayout) root.findViewById(R.id.gallery_mas_layout);
		scrollMenu = (NTHViewPagerTab2) root.findViewById(R.id.gallery_scroll_menu);
		// The tab strip is visible only for layouts 2 and 5; hiding it does not null the field, so
		// onChannelsAvailable still selects channels through it whenever the layout contains it.
		if (layoutIndex != 2 && layoutIndex != 5) {
			scrollMenu.setVisibility(View.GONE);
		} 
		
		GalleryChannelFragment galleryChannelFragment = (GalleryChannelFragment) getFragmentManager().findFragmentById(R.id.gallery_content);
		if(galleryChannelFragment != null) {
			galleryChannelFragment.setGalleryChannelActionListener(this);
		}

		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (listener != null) {
			// The position maps to the adapter's item, and the channel id comes from
			// currentChannel, the channel whose data was last put into the adapter.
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
		// The channels item is hidden when the flag is off or under layout 2, which picks channels
		// from the tab strip instead.
		if (!getResources().getBoolean(R.bool.enable_display_gallery_menu)) {
			menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
		} else if (layoutIndex == 2) {
			menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
		} 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		// The channels item opens or closes the drawer holding the channel list.
		if (item.getItemId() == R.id.menu_gallery_fragment_channels) {
			slider.animateToggle();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onChannelsAvailable() {
		// The adapter below reads channels on demand, so it is installed only when a list
		// exists.
		final List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);

		// The pager adapter supplies only the count and page titles from this channel list.
		if (scrollMenu != null && channels != null) {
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
			scrollMenu.setOnCheckedChangeListener(this);
		}

		if (channels != null && channels.size() > 0) {

			String channelId = null;

			if (getArguments() != null) {
				channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			}
			
			// With a channel id argument, only a matching channel is selected and none is selected
			// if it is absent; without one, the first channel is used, via the tab strip's check
			// when it exists or a direct onChannelSelected call otherwise.
			if (!TextUtils.isEmpty(channelId)) {
				for (ChannelDto channelDto : channels) {
					if (channelDto.getChannelId().equals(channelId)) {
						if (scrollMenu != null) {
							// Checking a tab goes through this fragment's onCheckedChanged, which
							// uses cached news first, whereas the direct onChannelSelected path
							// always downloads.
							scrollMenu.check(channels.indexOf(channelDto));
						} else {
							onChannelSelected(channelDto.getChannelId());
						}
						break;
					}
				}
			} else {
				if (scrollMenu != null) {
					scrollMenu.check(0);
				} else {
					onChannelSelected(channels.get(0).getChannelId());
				}
			}
		}
	}

	@Override
	public void onChannelsNotAvailable() {}

	@Override
	public void onChannelSelected(String channelId) {
		// Picking a channel from the drawer closes it.
		if (slider.isOpened()) {
			slider.animateClose();
		}

		// An id not belonging to this source falls back to the first channel; an empty or missing
		// list leaves the grid unchanged.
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
		// Shaking reloads the current channel with a forced download.
		updateGalleries(currentChannel, true);
	}

	/**
	 * This overload always forces a download, so onChannelSelected never shows cached data first.
	 */
	private void updateGalleries(ChannelDto channel) {
		updateGalleries(channel, true);
	}

	private void updateGalleries(final ChannelDto channel, boolean refresh) {
		if (channel != null) {
			masLayout.setMasId(channel.getMasId());

			List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId(),
					minGalleryImageCount);

			// Downloads when forced or when the cache has nothing for the channel; for example a
			// tab selection with cached items shows them at once, while one with no items
			// downloads.
			if (refresh || (data == null || data.isEmpty())) {
				DownloadNews dn;

				if (ApplicationUtil.isOnline(getActivity())) {
					dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), false,
							ApplicationUtil.getExternalStorage(getActivity()));
				} else {
					dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), getActivity(), true,
							ApplicationUtil.getExternalStorage(getActivity()));
				}

				// The progress indicator is cleared in both outcome callbacks below.
				getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);

				Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

					@Override
					protected void failed(Void key, Throwable t) {
						// The activity may already be gone when the download ends; both paths
						// check this.
						if(getSupportActivity() != null) {
							getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
						}
					}

					@Override
					protected void succeeded(Void key, Boolean result) {
						if (getSupportActivity() == null) {
							return;
						}
						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

						// After the download the news is read back from NewsResultHolder, so the
						// adapter is fed only through that holder.
						List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channel.getChannelId(),
								minGalleryImageCount);

						if (data != null && !data.isEmpty()) {
							adapter.setData(data);

							// Layout 4 shows the title in the custom action bar view; other
							// layouts use the standard action bar title.
							if (layoutIndex == 4) {
								View v = getSupportActivity().getSupportActionBar().getCustomView();

								if (v != null) {
									TextView mTitleTextView = (TextView) v
											.findViewById(R.id.action_bar_custom_view_with_text_title);
									mTitleTextView.setText(channel.getTitle());
								}
							} else {
								getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
							}

							// A failed or empty download leaves currentChannel unchanged, so a
							// later shake reloads the previously shown channel.
							currentChannel = channel;
						} else {
							// An empty result shows the error toast only when offline.
							if (!ApplicationUtil.isOnline(getActivity())) {
								ImageToast.show(getActivity(), R.drawable.ic_error_icon,
										R.string.gallery_error_download, Toast.LENGTH_LONG);
							}
						}
					}
				}, NotifierFactory.newThreadSpecificNotifier(handler));
			} else {
				// The cached path updates the grid at once without a progress indicator, and
				// always uses the standard action bar title.
				currentChannel = channel;
				adapter.setData(data);
				getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
			}
		}
	}
	
	/**
	 * Replaces any listener taken from the activity in onAttach.
	 */
	public void setGalleryActionListener(GalleryActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View v = group.findViewById(checkedId);

		// The change event also reaches unchecked buttons, so only a button that is now checked
		// triggers a load.
		if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
			List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
			int index = group.indexOfChild(v);

			// The child index is taken as the channel's position in the list; indexes outside the
			// list are ignored, and refresh is false so cached news is used first.
			if (index >= 0 && index < channels.size()) {
				updateGalleries(channels.get(index), false);
			}
		}
	}
}
