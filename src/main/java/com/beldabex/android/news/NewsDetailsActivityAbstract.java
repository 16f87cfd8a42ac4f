/*
 * Shows a pager of news details in a fragment activity and builds a custom action bar whose back
 * button closes the screen. It opens a gallery activity for an article's images or videos, and
 * acts as the host a Cordova plugin runs in. onCreate reads the channel id from the intent and the
 * layout index from resources, and onStart then uses both to build the action bar. The pager
 * fragment is added only on a fresh start. Activity results go to the plugin last registered
 * through setActivityResultCallback or startActivityForResult.
 */
package com.beldabex.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.gallery.GalleryActivityAbstract;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;

public abstract class NewsDetailsActivityAbstract extends FragmentActivity implements NewsDetailsFragment.NewsDetailsActionListener, View.OnClickListener, CordovaInterface
{

	private static final String TAG = NewsDetailsActivityAbstract.class.getSimpleName();

	public static final String EXTRA_SHOW_CHANNELS_LIST = "extra_show_channels_list";

	/**
	 * Layout variant read from resources: 4 and 5 or 6 choose different action bar views in
	 * onStart, and any other value leaves the action bar as it is.
	 */
	private int layoutIndex;

	/**
	 * Channel whose title labels the action bar in layout 4; null when the intent has no extras or
	 * no such extra.
	 */
	private String channelId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Extras may be null when the activity is started without any, and channelId then stays
		// null.
		if (getIntent().getExtras() != null) {
			channelId = getIntent().getExtras().getString("extra_channel_id");
		}
		layoutIndex = getResources().getInteger(R.integer.news_layout_index);

		// After a restore the fragment manager recreates the pager fragment itself, and adding
		// another here would stack a second copy.
		if (savedInstanceState == null) {
			NewsDetailsPagerFragment pagerFragment = new NewsDetailsPagerFragment();
			// The pager gets the whole extras bundle, so it reads the article guid and channel id
			// under the same keys.
			pagerFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, pagerFragment).commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Later getIntent calls see the newest intent, but onCreate does not run again, so
		// channelId and the pager keep the values from the first one.
		setIntent(intent);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		final ActionBar actionbar = getSupportActionBar();
		// onStart runs on every return to the screen, and this check keeps the custom view from
		// being inflated again each time.
		if (actionbar.getCustomView() == null) {

			if (layoutIndex == 4) {
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
				LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
				ImageButton homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);

				// With no channel id, or a channel not yet in ChannelsResultHolder, the title
				// keeps the text the layout gives it.
				if (this.channelId != null) {
					ChannelDto channelDto = ChannelsResultHolder.getById(this.channelId);
					if (channelDto != null) {
						TextView title = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
						title.setText(channelDto.getTitle());
					}

				}

				homeButton.setOnClickListener(this);

				actionbar.setCustomView(v, params);
				actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

			} else if ((layoutIndex == 5) || (layoutIndex == 6)) {
				// Layouts 5 and 6 share one image bar that has no title.
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
				LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
				ImageButton homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
				homeButton.setOnClickListener(this);

				actionbar.setCustomView(v, params);
				actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Both back buttons close the activity, and clicks from any other view are ignored.
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		} else if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
			finish();
		}
	}

	/**
	 * @return gallery details activity class
	 */
	protected abstract Class<? extends Activity> getGalleryDetailsClass();

	@Override
	public void onNewsImageGallerySelected(String channelId, String articleGuid)
	{
		// A subclass may return null to turn galleries off, and the selection then does nothing.
		Class<?> galleryClass = getGalleryDetailsClass();
		if (galleryClass != null) {
			Intent it = new Intent(this, galleryClass);
			// REORDER_TO_FRONT brings an existing gallery activity forward instead of starting
			// another, and that activity then gets the new extras through onNewIntent.
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			it.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
			it.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, articleGuid);
			it.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, MimeTypeEnum.IMAGE);
			// A failed start is logged and the news screen stays open.
			try {
				startActivity(it);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onNewsVideoGallerySelected(String channelId, String articleGuid)
	{
		// Same as the image case, except that the mime type passed to the gallery is VIDEO.
		Class<?> galleryClass = getGalleryDetailsClass();
		if (galleryClass != null) {
			Intent it = new Intent(this, galleryClass);
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			it.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
			it.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, articleGuid);
			it.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, MimeTypeEnum.VIDEO);
			try {
				startActivity(it);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}

	}

	/**
	 * Pool handed to Cordova plugins through getThreadPool; it creates threads on demand and
	 * reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public ExecutorService getThreadPool()
	{
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data)
	{
		// Plugin messages are not handled: null is returned for every id.
		return null;
	}

	/**
	 * Plugin that the next activity result goes to; each new registration replaces the one before.
	 */
	private CordovaPlugin activityResultCallback;
	private Object keepRunning;
	private Object activityResultKeepRunning;

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin)
	{
		this.activityResultCallback = plugin;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode)
	{
		// The plugin is registered before the launch so that onActivityResult can route the result
		// back to it.
		this.activityResultCallback = command;

		// The current keepRunning value is saved before it is changed below.
		this.activityResultKeepRunning = this.keepRunning;

		if (command != null) {
			this.keepRunning = false;
		}

		// Start activity
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Calling super first lets FragmentActivity dispatch results to its fragments as well.
		super.onActivityResult(requestCode, resultCode, intent);
		// The result goes back to the plugin that asked for it.
		if (activityResultCallback != null) {
			activityResultCallback.onActivityResult(requestCode, resultCode, intent);
		}
	}

}
