/*
 * Base image slideshow activity for media galleries that adds up navigation and Flurry analytics.
 * onStart enables the up button, starts a session and logs a slideshow open event for the article
 * and channel passed in the intent extras. onStop ends the session, and the home item closes the
 * activity.
 */
package com.beldabex.android.media;

import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.gallery.GalleryActivityAbstract;
import com.beldabex.android.gallery.GalleryImagesActivityAbstract;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Implementation of Gallery images for different media type implements this class.</p>
 * <p>Override this class, implement required methods and declare in manifest file to start using it.</p>
 * 
 * @see GalleryImagesActivityAbstract
 */
public abstract class MediaGalleryImagesAbstract extends GalleryImagesActivityAbstract {
	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//flurry statistics
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
		String guid = getIntent().getStringExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
		String channelId = getIntent().getStringExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
		// The event needs a non-empty GUID, a non-empty channel id and a channel the holder can
		// resolve. If any of these is missing, only the session is started.
		if(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(channelId)) {
			ChannelDto channel = ChannelsResultHolder.getById(channelId);
			if(channel != null) {
				//regular channel
				Map<String, String> imagesParams = new HashMap<String, String>();
				imagesParams.put("GUID", guid); //GUID of opened article
				// The channel title, cleaned for statistics, becomes part of the event name, and
				// the GUID is sent as the event's only parameter.
				FlurryAgent.logEvent("GALLERY_IMAGE_SLIDESHOW_OPEN_" + MediaUtil.cleanForStatistics(channel.getTitle()), imagesParams);
			} 
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Home closes the slideshow and counts as handled; everything else is passed to the parent.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rv = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			rv = true;
			break;
		default:
			rv = super.onOptionsItemSelected(item);
			break;
		}
		return rv;
	}
}
