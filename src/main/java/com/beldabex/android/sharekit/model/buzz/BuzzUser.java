/*
 * Holds one Buzz person or activity actor as BuzzParsingUsers.user fills it. Each field is a
 * String and stays null until its setter runs.
 */
package com.beldabex.android.sharekit.model.buzz;

/**
 * A Buzz user or activity author.
 */
public class BuzzUser {
	private String id;
	/**
	 * Filled from "displayName", or from "name" when that key is absent, as in an actor.
	 */
	private String name;
	private String profileUrl;
	private String thumbnailUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
