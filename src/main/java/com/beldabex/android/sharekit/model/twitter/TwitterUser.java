/*
 * Holds a Twitter user as TwitterParsingUsers.field sets it, from the id, name, screen_name and
 * profile_image_url children of a user element, whether it stands alone or sits inside a status.
 */
package com.beldabex.android.sharekit.model.twitter;

/**
 * A Twitter user.
 */
public class TwitterUser {
	private String id;
	private String name;
	private String screenName;
	private String profileImageUrl;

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

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
