package com.beldabex.android.feed.handler.entity;

/**
 * One channel of a channel list (news or gallery), as ChannelParser reads it.
 */
public class ChannelDto {

	private String channelId;
	private String title;
	private String imageUrl;
	/** The channel's own feed. */
	private String url;
	private String description;
	/**
	 * A long, unlike the text channelId.
	 */
	private long parentId;
	/** The ad placement id of the channel's screens. */
	private String masId;
	/** Number of articles, as the channel list states it. */
	private int count;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getMasId() {
		return masId;
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
