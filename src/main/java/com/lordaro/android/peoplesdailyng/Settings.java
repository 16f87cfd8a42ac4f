/*
 * Gives MediaSettingsAbstract the channel URLs to cache: a new list per call holding only the news
 * channel URL string resource.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaSettingsAbstract;

import java.util.ArrayList;
import java.util.List;

public class Settings extends MediaSettingsAbstract {
	@Override
	protected List<String> getChannelsForCaching() {
		List<String> channels = new ArrayList<String>();
		channels.add(getString(R.string.url_news_channel));
		return channels;
	}
}
