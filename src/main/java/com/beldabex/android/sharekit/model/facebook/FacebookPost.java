/*
 * Holds one wall post as FacebookParsingPosts reads it from the Graph JSON, keeping each value as
 * the response's text.
 */
package com.beldabex.android.sharekit.model.facebook;

/**
 * A post on a Facebook wall.
 */
public class FacebookPost {
	private String id;
	private String message;
	/**
	 * The "created_time" text exactly as received; it is never parsed into a date.
	 */
	private String createdTime;
	/**
	 * Null when the post's JSON carried no "from" object.
	 */
	private FacebookUser from;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public FacebookUser getFrom() {
		return from;
	}

	public void setFrom(FacebookUser from) {
		this.from = from;
	}
}
