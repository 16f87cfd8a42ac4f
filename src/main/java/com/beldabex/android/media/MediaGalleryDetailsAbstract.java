/*
 * Base details activity for media galleries that adds up navigation and Flurry analytics. onStart
 * enables the up button, opens an analytics session and logs one open event for the article named
 * by the launching intent. onStop ends that session, and the home item finishes the activity.
 */
package com.beldabex.android.media;

import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.gallery.GalleryActivityAbstract;
import com.beldabex.android.gallery.GalleryDetailsActivityAbstract;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Implementation of gallery details section for different media type implements this class.</p>
 * <p>Override this class, implement required methods and declare in manifest file to start using it.</p>
 * 
 * @see GalleryDetailsActivityAbstract
 */
public abstract class MediaGalleryDetailsAbstract extends GalleryDetailsActivityAbstract {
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
		// The open event is logged only when both the article GUID and channel id extras are
		// non-empty and the holder knows the channel. Otherwise the session still starts but
		// nothing is logged.
		if(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(channelId)) {
			ChannelDto channel = ChannelsResultHolder.getById(channelId);
			if(channel != null) {
				//regular channel
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("GUID", guid); //GUID of opened article
				// The event name carries the cleaned channel title, while the article GUID travels
				// as an event parameter.
				FlurryAgent.logEvent("GALLERY_DETAILS_OPEN_" + MediaUtil.cleanForStatistics(channel.getTitle()), articleParams);
			} 
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Home finishes the activity and returns true; other items fall through to the parent.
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
