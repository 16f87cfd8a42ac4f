/*
 * Base activity for media galleries that adds up navigation and Flurry analytics to the gallery
 * behaviour it inherits. onStart opens an analytics session and onStop closes it, so every event
 * logged here falls between them. The home item in the action bar simply finishes the activity.
 */
package com.beldabex.android.media;

import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.gallery.GalleryActivityAbstract;

/**
 * <p>Implementation of Gallery for different media type implements this class.</p>
 * <p>Override this class, implement required methods and declare in manifest file to start using it.</p>
 * 
 * @see GalleryActivityAbstract
 */
public abstract class MediaGalleryAbstract extends GalleryActivityAbstract {

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//flurry statistics
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
		FlurryAgent.logEvent("MAIN_GALLERY_CHANNEL_OPEN");
	}

	/**
	 * Lets the parent handle the selection first, then logs a load event named after the channel's
	 * cleaned title. Nothing is logged when the id is not found in the channel holder.
	 */
	@Override
	public void onGallerySelected(String channelId, String articleGuid, MimeTypeEnum mimeType) {
		super.onGallerySelected(channelId, articleGuid, mimeType);
		//flurry statistics
		ChannelDto channel = ChannelsResultHolder.getById(channelId);
		if(channel != null) {
			FlurryAgent.logEvent("MAIN_GALLERY_CHANNEL_LOAD_" + MediaUtil.cleanForStatistics(channel.getTitle()));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * The up/home item finishes the activity and reports the item as handled. Any other item goes
	 * to the parent's handling.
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
