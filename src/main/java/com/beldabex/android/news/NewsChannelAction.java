/*
 * Callbacks for picking a channel and for whether the channel list could be loaded.
 */
package com.beldabex.android.news;

public interface NewsChannelAction {
	public void onChannelSelected(String channelID);
	public void onChannelsAvailable();
	public void onChannelsNotAvailable();
}
