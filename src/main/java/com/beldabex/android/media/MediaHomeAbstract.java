/*
 * Base home activity for media apps that ties a news screen and a navigation menu to a set of
 * optional feature screens. Subclasses supply one Activity class per feature; a null class hides
 * that feature from the menus and from isHomeEnabled and isGameEnabled, and onNavigate launches
 * the chosen one. Two resource values read in onCreate, a layout index and a hide-first-category
 * flag, decide in onStart how the action bar looks and whether a category title is tracked.
 * Channel choices flow from the navigation fragment through onChannelSelected into the attached
 * news fragment. Flurry sessions open in onStart and close in onStop.
 */
package com.beldabex.android.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.gallery.GalleryActivityAbstract;
import com.beldabex.android.media.MediaHomeNavigationFragment.HomeNavigationAction;
import com.beldabex.android.media.MediaHomeNavigationFragment.Type;
import com.beldabex.android.media.cache.ClearCacheAsyncTask;
import com.beldabex.android.news.NewsActivityAbstract;
import com.beldabex.android.news.NewsChannelAction;
import com.beldabex.android.news.NewsFragment;
import com.beldabex.android.news.NewsFragment2;
import com.beldabex.android.ui.NTHSlidingDrawer;

import java.util.List;

/**
 * <p>Implementation of Home activity for different media type implements this class.</p>
 * <p>Override this class, implement required methods and declare in manifest file to start using it.</p>
 * 
 * @see NewsActivityAbstract
 */
public abstract class MediaHomeAbstract extends NewsActivityAbstract 
implements HomeNavigationAction, NewsChannelAction, OnClickListener {

	/**
	 * Set only by tryDisplayFirstCategory to the first news channel. The custom home button
	 * reselects it.
	 */
	private ChannelDto firstChannel;
	/**
	 * From resources. Together with a layout index of 4 or more, it selects the custom action bar
	 * view that has a category title and a home button.
	 */
	private boolean hideFirstNewsCategory;
	/**
	 * Layout variant from resources: 4 or more customises the action bar, below 5 shows the
	 * channels menu item, and 6 turns off the refresh handling here.
	 */
	private int layoutIndex;
	/**
	 * Updated only while categoryTitleView exists, so it stays null with the plain action bar.
	 */
	private ChannelDto selectedChannel;
	/**
	 * Remembered only when a news fragment was present to receive the selection.
	 */
	private String selectedChannelId;
	/**
	 * Captured in onAttachFragment only for a NewsFragment tagged "fragment_news"; many paths here
	 * check it for null.
	 */
	private NewsFragment newsFragment;
	private NewsFragment2 newsFragment2;
	/**
	 * Non-null only after onStart has built the custom view, that is with layout index 4 or more
	 * and the hide flag set.
	 */
	private TextView categoryTitleView;

	/**
	 * Message 0 starts a background cleanup of the external storage cache, passing a maximum age
	 * of 3 × 24 × 3600 × 1000 ms.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int MAX_AGE = 259200000;//3 days
				new ClearCacheAsyncTask(ApplicationUtil.getExternalStorage(MediaHomeAbstract.this), MAX_AGE).execute();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Message 0 is posted once per creation, 10,000 ms later, so the cache cleanup does not
		// compete with startup.
		handler.sendEmptyMessageDelayed(0, 10000); // 10 sec delay
		// These are read here because onStart, onResume, onPrepareOptionsMenu and
		// onOptionsItemSelected all depend on them.
		layoutIndex = getResources().getInteger(R.integer.news_layout_index);
		hideFirstNewsCategory = getResources().getBoolean(R.bool.hide_first_news_category);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayUseLogoEnabled(true);
		}
		// Unlike the logo call above, this branch uses actionBar without a null check.
		if (layoutIndex >= 4) {
			if (hideFirstNewsCategory) {
				// The custom view fills the whole bar and is aligned to the left.
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT,
						Gravity.LEFT);

				LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar_custom_view_with_text5, null);

				ImageButton homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image5_left_image);
				categoryTitleView = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text5_title);
				// Clicks on the image button come back to this activity's onClick, which reselects
				// the first channel.
				homeButton.setOnClickListener(this);

				actionBar.setCustomView(v, params);
				// Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the title,
				// logo and home icon are hidden and only the custom view shows.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			} else {
				// Without the hide flag, an image-only custom view replaces the title, logo and
				// home icon.
				actionBar.setCustomView(R.layout.action_bar_custom_view_with_image);

				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayUseLogoEnabled(false);
				actionBar.setDisplayShowHomeEnabled(false);
			}
		}
		//flurry statistics
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is reapplied on resume from the remembered channel, which covers a view
		// rebuilt by onStart. It is skipped when nothing has been selected yet.
		if (layoutIndex >= 4) {
			if (hideFirstNewsCategory) {
				if (selectedChannel != null) {
					categoryTitleView.setText(selectedChannel.getTitle());
				}
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Only layouts below 5 reveal the channels item, and only if the menu inflated it.
		// Returning true keeps the menu displayed.
		if (layoutIndex < 5) {
			if (menu.findItem(R.id.menu_news_fragment_channels) != null) {
				menu.findItem(R.id.menu_news_fragment_channels).setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rv = true;
		int itemId = item.getItemId();
		// Refresh is handled here for every layout except 6. The fragment in news_content is cast
		// to MediaHomeNavigationFragment and refreshed before the channel is reloaded.
		if (itemId == R.id.menu_news_refresh && layoutIndex != 6) {
			MediaHomeNavigationFragment fragment = (MediaHomeNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.news_content);
			fragment.refresh(true);
			// Re-selects the remembered channel id first, then the selected channel object, then
			// reloads the channel shown (picked by a tab), and falls back to reloading the first
			// category.
			if (selectedChannelId != null) {
				onChannelSelected(selectedChannelId);
			} else if (selectedChannel != null) {
				onChannelSelected(selectedChannel.getChannelId());
			} else if (newsFragment != null && newsFragment.getCurrentChannel() != null) {
				newsFragment.updateNews(true);
			} else {
				onChannelsAvailable();
			}
		} else {
			rv = super.onOptionsItemSelected(item);
		}
		return rv;
	}

	@Override
	public void onClick(View v) {
		// Only the custom home button is handled. It does nothing until tryDisplayFirstCategory
		// has set firstChannel.
		if (v.getId() == R.id.action_bar_custom_view_with_image5_left_image) {
			if (firstChannel != null) {
				onChannelSelected(firstChannel.getChannelId());
			}
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The navigation fragment in news_content gets this activity as its channel listener,
		// which is how selections reach onChannelSelected.
		if (fragment.getId() == R.id.news_content && fragment instanceof MediaHomeNavigationFragment) {
			MediaHomeNavigationFragment homeFragment = (MediaHomeNavigationFragment) fragment;
			homeFragment.setNewsChannelActionListener(this);
		}
		if ("fragment_news".equals(fragment.getTag()) && fragment instanceof NewsFragment) {
			newsFragment = (NewsFragment) fragment;
		}
		// NewsFragment2 is captured whatever its tag or id, and onNavigate falls back to it when
		// newsFragment is null.
		if (fragment instanceof NewsFragment2) {
			newsFragment2 = (NewsFragment2) fragment;
		}
	}

	@Override
	public void onNavigationRequested(int destination) {
		// Only these two destination codes are mapped, to the TV guide and weather screens; any
		// other value is ignored.
		if (destination == 1048656) {
			onNavigate(Type.TV_GUIDE);
		} else if (destination == 1048657) {
			onNavigate(Type.METEO);
		}
	}

	@Override
	public void onNavigate(Type type) {
		// The gallery opens on the channel currently shown by whichever news fragment is attached,
		// with the IMAGE mime type. If that fragment has no channel, 0 is put as the channel
		// extra.
		if (type == Type.GALLERY) {
			final ChannelDto channel;
			if (newsFragment != null) {
				channel = newsFragment.getCurrentChannel();
			} else {
				channel = newsFragment2.getCurrentChannel();
			}
			Intent galleryIntent = new Intent(this, getGalleryClass());
			// Each launch uses REORDER_TO_FRONT, so an existing instance of the screen is brought
			// forward instead of a new one being stacked.
			galleryIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			galleryIntent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channel == null ? 0 : channel.getChannelId());
			galleryIntent.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, MimeTypeEnum.IMAGE);
			startActivity(galleryIntent);
		} else if (type == Type.METEO) {
			Intent meteoIntent = new Intent(this, getMeteoClass());
			meteoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(meteoIntent);
		} else if (type == Type.REPORTER) {
			Intent reporterIntent = new Intent(this, getReporterClass());
			reporterIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(reporterIntent);
		} else if (type == Type.IMPRESSUM) {
			Intent impresumIntent = new Intent(this, getImpressumClass());
			impresumIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// The impressum screen gets its page address as the intent data, read from a string
			// resource.
			impresumIntent.setData(Uri.parse(getString(R.string.url_impressum)));
			startActivity(impresumIntent);
		} else if (type == Type.HOROSCOPE) {
			Intent horoscopeInten = new Intent(this, getHoroscopeClass());
			horoscopeInten.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(horoscopeInten);
		} else if (type == Type.GAMES) {
			Intent gameIntent = new Intent(this, getGamesClass());
			gameIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(gameIntent);
		} else if (type == Type.SOLITAIRE) {
			Intent solitaireIntent = new Intent(this, getSolitaireClass());
			solitaireIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(solitaireIntent);
		} else if (type == Type.SOKOBAN) {
			Intent sokobanIntent = new Intent(this, getSokobanClass());
			sokobanIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(sokobanIntent);
		} else if (type == Type.SETTINGS) {
			Intent sokobanIntent = new Intent(this, getSettingsClass());
			sokobanIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(sokobanIntent);
		} else if (type == Type.TV_GUIDE) {
			Intent tvguideIntent = new Intent(this, getTvGuideClass());
			tvguideIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(tvguideIntent);
		}
		// After any navigation the sliding drawer is closed if it exists and is open. Any
		// exception from the lookup or the close is swallowed.
		try {
			NTHSlidingDrawer drawer = (NTHSlidingDrawer) findViewById(R.id.news_slider);
			if (drawer != null && drawer.isOpened()) {
				drawer.animateClose();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onChannelSelected(String channelId) {
		// The selection is forwarded and remembered only when a news fragment exists, so
		// selectedChannelId stays null without one.
		if (newsFragment != null) {
			newsFragment.onChannelSelected(channelId);
			selectedChannelId = channelId;
		}
		// The title and selectedChannel are updated only when the custom title view exists. The
		// analytics event is logged whenever the holder resolves the id.
		ChannelDto channel = ChannelsResultHolder.getById(channelId);
		if (categoryTitleView != null && channel != null) {
			selectedChannel = channel;
			categoryTitleView.setText(channel.getTitle());
		}
		//flurry statistics
		if(channel != null) {
			FlurryAgent.logEvent("MAIN_NEWS_CHANNEL_LOAD_" + MediaUtil.cleanForStatistics(channel.getTitle()));
		}
	}

	@Override
	public void onChannelsAvailable() {
		// The title is resolved before the news fragment learns that channels are available.
		tryDisplayFirstCategory();
		if (newsFragment != null) {
			newsFragment.onChannelsAvailable();
		}
	}

	@Override
	public void onChannelsNotAvailable() {
		if (newsFragment != null) {
			newsFragment.onChannelsNotAvailable();
		}
	}

	/**
	 * Runs only with the custom title view and the hide flag. An existing selection keeps its
	 * title; otherwise the first channel listed for the news channel URL becomes both firstChannel
	 * and selectedChannel. With an empty list, nothing changes.
	 */
	private void tryDisplayFirstCategory() {
		if (categoryTitleView != null && hideFirstNewsCategory) {
			List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(getString(R.string.url_news_channel));
			if (selectedChannel != null) {
				categoryTitleView.setText(selectedChannel.getTitle());
			} else {
				if (channels.size() > 0) {
					firstChannel = channels.get(0);
					selectedChannel = firstChannel;
					categoryTitleView.setText(firstChannel.getTitle());
				}
			}
		}
	}
	
	/**
	 * Checks if at least one home button menu item is defined
	 * @return {@code true} if at least one home button menu item is defined
	 */
	public boolean isHomeEnabled() {
		// True when any of these six features has a class. Games and the TV guide are not counted
		// here.
		return getGalleryClass() != null || getReporterClass() != null || getImpressumClass() != null || getMeteoClass() != null 
				|| getHoroscopeClass() != null || getSettingsClass() != null;
	}
	
	/**
	 * Checks if at least one game menu item is defined
	 * @return {@code true} if at least one game menu item is defined
	 */
	public boolean isGameEnabled() {
		// True when at least one of the two games has a class, which is the same condition under
		// which MediaGameNavigationAdapter is non-empty.
		return getSokobanClass() != null || getSolitaireClass() != null;
	}

	/**
	 * Provide Gallery class, class implementing {@link GalleryActivityAbstract}
	 * @return gallery class
	 */
	protected abstract Class<? extends Activity> getGalleryClass();

	/**
	 * Provide meteo class
	 * @return meteo class
	 */
	protected abstract Class<? extends Activity> getMeteoClass();

	/**
	 * Provide reporter class
	 * @return reporter class 
	 */
	protected abstract Class<? extends Activity> getReporterClass();

	/**
	 * Provide impressum class
	 * @return impressum class
	 */
	protected abstract Class<? extends Activity> getImpressumClass();

	/**
	 * Provide horoscope class
	 * @return horoscope class
	 */
	protected abstract Class<? extends Activity> getHoroscopeClass();
	/**
	 * Provide solitaire class
	 * @return solitaire class
	 */
	protected abstract Class<? extends Activity> getSolitaireClass();
	/**
	 * Provide sokoban class
	 * @return sokoban class
	 */
	protected abstract Class<? extends Activity> getSokobanClass();

	/**
	 * Provide games class
	 * @return games class
	 */
	protected abstract Class<? extends Activity> getGamesClass();

	/**
	 * Provide settings class
	 * @return settings class
	 */
	protected abstract Class<? extends Activity> getSettingsClass();

	/**
	 * Provide tv guide class
	 * @return tv guide class
	 */
	protected abstract Class<? extends Activity> getTvGuideClass();
}
