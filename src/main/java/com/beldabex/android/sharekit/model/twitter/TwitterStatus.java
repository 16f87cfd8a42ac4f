/*
 * Holds one status as TwitterParsingStatuses reads it from the trimmed text of the status
 * element's direct children.
 */
package com.beldabex.android.sharekit.model.twitter;

/**
 * A tweet.
 */
public class TwitterStatus {
	private String id;
	private String text;
	/**
	 * The created_at text as received, not a parsed date.
	 */
	private String createdAt;
	/**
	 * Null when the status had no direct user child.
	 */
	private TwitterUser user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public TwitterUser getUser() {
		return user;
	}

	public void setUser(TwitterUser user) {
		this.user = user;
	}
}
