/*
 * News article base activity that enables the up button, runs an analytics session from onStart to
 * onStop and logs article events. Opening an article is logged under an event name built from the
 * channel's cleaned title, and opening the image slideshow is logged separately, each with the
 * article GUID as a parameter.
 */
package com.beldabex.android.media;

import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.news.NewsDetailsActivityAbstract;

import java.util.HashMap;
import java.util.Map;

public abstract class MediaNewsDetailsAbstract extends NewsDetailsActivityAbstract {

    private String articleGuid;
    private String channelId;

    @Override
    protected void onStart() {
        super.onStart();
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));

        // Both extras are read on each onStart, so the open event is logged again whenever the
        // activity returns to the foreground.
        articleGuid = getIntent().getStringExtra("extra_article_guid");
        channelId = getIntent().getStringExtra("extra_channel_id");

        if(!TextUtils.isEmpty(articleGuid) && !TextUtils.isEmpty(channelId)){
            // No event is logged when either extra is empty or when ChannelsResultHolder has no
            // channel for the id.
            final ChannelDto channel = ChannelsResultHolder.getById(channelId);

            if(channel != null){
                final Map<String, String> map = new HashMap<String, String>();
                map.put("GUID", articleGuid);

                // The event name embeds the channel title as cleaned by
                // MediaUtil.cleanForStatistics.
                FlurryAgent.logEvent("NEWS_ARTICLE_OPEN_" + MediaUtil.cleanForStatistics(channel.getTitle()), map);
            }

        }
    }

    @Override
    public void onNewsImageGallerySelected(final String channelId, final String articleGuid){
        // Superclass handling runs first; the event is logged only with a non-empty GUID.
        super.onNewsImageGallerySelected(channelId, articleGuid);

        if(!TextUtils.isEmpty(articleGuid)){
            final Map<String, String> map = new HashMap<String, String>();
            map.put("GUID", articleGuid);

            FlurryAgent.logEvent("NEWS_ARTICLE_IMAGE_SLIDESHOW", map);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
