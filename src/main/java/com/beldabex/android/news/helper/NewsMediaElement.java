/*
 * Holds the result of parsing article html: the html with media replaced by markers, plus one list
 * per marker kind whose entries follow the markers in document order. The full constructor keeps
 * the given lists as they are. The empty constructor starts with empty lists and null html.
 */
package com.beldabex.android.news.helper;

import java.util.ArrayList;
import java.util.List;

public class NewsMediaElement {
	private String parsedHtml = null;
	/**
	 * The src value of each img, one entry per image marker.
	 */
	private List<String> listImages = new ArrayList<>();
	/**
	 * Outer html of each YouTube iframe, with youtu.be links rewritten to embed links.
	 */
	private List<String> listYoutubeIframes = new ArrayList<>();
	private List<String> listYoutubeObjects = new ArrayList<>();
	/**
	 * Outer html of each table, one entry per table marker.
	 */
	private List<String> htmlObjects = new ArrayList<>();

	public NewsMediaElement() {
		super();
	}

	public NewsMediaElement( String parsedHtml,
							 ArrayList<String> listImages,
							 ArrayList<String> listYoutubeIframes,
							 ArrayList<String> listYoutubeObjects,
							 ArrayList<String> htmlObjects) {
		super();
		this.parsedHtml = parsedHtml;
		this.listImages = listImages;
		this.listYoutubeIframes = listYoutubeIframes;
		this.listYoutubeObjects = listYoutubeObjects;
		this.htmlObjects = htmlObjects;
	}

	public String getParsedHtml() {
		return parsedHtml;
	}

	public void setParsedHtml(String parsedHtml) {
		this.parsedHtml = parsedHtml;
	}

	public List<String> getListImages() {
		return listImages;
	}

	public void setListImages(List<String> listImages) {
		this.listImages = listImages;
	}

	public List<String> getListYoutubeIframes() {
		return listYoutubeIframes;
	}

	public void setListYoutubeIframes(List<String> listYoutubeIframes) {
		this.listYoutubeIframes = listYoutubeIframes;
	}

	public List<String> getListYoutubeObjects() {
		return listYoutubeObjects;
	}

	public void setListYoutubeObjects(List<String> listYoutubeObjects) {
		this.listYoutubeObjects = listYoutubeObjects;
	}

	public List<String> getHtmlObjects() {
		return htmlObjects;
	}

	public void setHtmlObjects(List<String> htmlObjects) {
		this.htmlObjects = htmlObjects;
	}

}
