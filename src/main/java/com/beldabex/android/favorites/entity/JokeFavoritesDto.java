/*
 * Carries one joke from the parser to its consumer: the feed item's text fields, two rating
 * counters and the joke's enclosures. It has no ORMLite annotations and no create query, and only
 * guid and the enclosure list can be read back.
 */
package com.beldabex.android.favorites.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A joke of a jokes feed, as JokeParser reads it, with its enclosures and its rating.
 */
public class JokeFavoritesDto {

	/**
	 * The joke's identity; apart from the enclosures, the only value with a getter.
	 */
	private String guid;
	private String parentChannelId;
	private String title;
	private String link;
	private String author;
	private String pubDate;
	private String lastBuildDate;
	private String description;
	private String content;
	private String commentsLink;
	/**
	 * Like and dislike counts; both stay 0 until their setters run.
	 */
	private int numberOfLikes;
	private int numberOfNotLikes;

	/**
	 * Starts empty, so getEnclosures returns a list even when setEnclosures is never called;
	 * setEnclosures keeps the passed list itself, shared with the caller.
	 */
	private List<EnclosureFavoritesDto> enclosures = new ArrayList<EnclosureFavoritesDto>();

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setParentChannelId(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCommentsLink(String commentsLink) {
		this.commentsLink = commentsLink;
	}

	public void setNumberOfLikes(int numberOfLikes) {
		this.numberOfLikes = numberOfLikes;
	}

	public void setNumberOfNotLikes(int numberOfNotLikes) {
		this.numberOfNotLikes = numberOfNotLikes;
	}

	public List<EnclosureFavoritesDto> getEnclosures() {
		return enclosures;
	}

	public void setEnclosures(List<EnclosureFavoritesDto> enclosures) {
		this.enclosures = enclosures;
	}
}
