/*
 * Holds one Buzz post as plain properties with getters and setters. Nothing is checked or derived,
 * and each field stays null until it is set.
 */
package com.beldabex.android.sharekit.model.buzz;

/**
 * A Buzz post.
 */
public class BuzzActivity {
	private String id;
	private String title;
	private String content;
	/**
	 * Kept as the text given; no date parsing happens here.
	 */
	private String published;
	private BuzzUser actor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public BuzzUser getActor() {
		return actor;
	}

	public void setActor(BuzzUser actor) {
		this.actor = actor;
	}
}
