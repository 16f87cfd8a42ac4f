package com.beldabex.android.news.helper;

import android.util.Log;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Turns article HTML into text with marker strings in place of media, plus ordered lists of the
 * removed media.
 */
public class NewsDetailsHelper {
	// Debug TAG
	private static final String TAG = NewsDetailsHelper.class.getSimpleName();
	
	// Format constructor for TEXT
	public static final String STR_FORMAT_PREFIX = "#######";
	/**
	 * The marker for a media element is PREFIX + type + POSTFIX, for example "#######img$$$$$$$".
	 */
	public static final String STR_FORMAT_POSTFIX = "$$$$$$$"; 
	
	// Format constructor for IMAGE
	public static final String STR_IMG = "img";
	public static final String STR_FORMAT_IMAGE = STR_FORMAT_PREFIX
			+ STR_IMG + STR_FORMAT_POSTFIX;

	// Format constructor for table
	public static final String STR_TABLE = "table";
	public static final String STR_FORMAT_TABLE = STR_FORMAT_PREFIX
			+ STR_TABLE + STR_FORMAT_POSTFIX;
	
	// Format constructor for Youtube
	public static final String STR_YOUTUBE = "youtube";
	public static final String STR_YOUTUBE2 = "youtu.be/";
	public static final String STR_YIFRAME = "yiframe";
	public static final String STR_YOBJECT = "yobject";
	public static final String STR_FORMAT_YOUTUBE_IFRAME = STR_FORMAT_PREFIX
			+ STR_YIFRAME + STR_FORMAT_POSTFIX;
	public static final String STR_FORMAT_YOUTUBE_OBJECT = STR_FORMAT_PREFIX
			+ STR_YOBJECT + STR_FORMAT_POSTFIX;
	public static final String STR_YOUTUBE_EMBED_LINK = "http://www.youtube.com/embed/";
	
	/**
	 * Every img and table, and every YouTube iframe and object, is replaced by its marker, so each
	 * marker has its list entry, in order; other iframes and objects stay in the html.
	 */
	public static NewsMediaElement parseHtml(String html){
		ArrayList<String> listImages = new ArrayList<String>();
		ArrayList<String> listYoutubeIframes = new ArrayList<String>();
		ArrayList<String> listYoutubeObjects = new ArrayList<String>();
		ArrayList<String> htmlObjects = new ArrayList<String>();

		// parse the document from string
		Document doc = Jsoup.parse(html);
		// get the media (iframe, object, img, table) nodes

		// Get all IFRAME objects
		Elements iframes = doc.getElementsByTag("iframe");

		/* 1. Replace iframe with unique string and add iframe html to listYoutubeIframes. */
		// loop through all iframe to find YouTube links
		for (Element linkIframes : iframes) {

			// replace each YouTube iframe with an unique string
			if (linkIframes.attr("src").contains(STR_YOUTUBE) || linkIframes.attr("src").contains(STR_YOUTUBE2)) {
				linkIframes.replaceWith(new DataNode(STR_FORMAT_YOUTUBE_IFRAME,
						STR_FORMAT_YOUTUBE_IFRAME));
			}

			// Get all YouTube Iframe links to get added to the List
			if (linkIframes.attr("src").contains(STR_YOUTUBE)) {
				// outerHtml is still available after replaceWith because the detached element
				// keeps its own subtree.
				listYoutubeIframes.add(linkIframes.outerHtml());

			// Check for youTube 2nd possible link
			} else if (linkIframes.attr("src").contains(STR_YOUTUBE2)){
				int index;

				// Get YouTube link
				String youtubeOrigLink = linkIframes.attr("src").toString();
				String youtubeID = linkIframes.attr("src").toString();

				// Parse the YouTube ID (end of the link)
				index = youtubeID.lastIndexOf(STR_YOUTUBE2) + STR_YOUTUBE2.length();
				// For ".../youtu.be/abc?t=5" the cut after "youtu.be/" gives "abc?t=5", and the
				// "?" cut then gives "abc".
				youtubeID = youtubeID.substring(index, youtubeID.length());
				if (youtubeID.indexOf("?") != -1){
					index = youtubeID.indexOf("?");
					youtubeID = youtubeID.substring(0, index);
				}

				// Create new iframe link and a new iframe html link to replace the current one
				String newStr = STR_YOUTUBE_EMBED_LINK + youtubeID;
				String newHtml = linkIframes.outerHtml().replace(youtubeOrigLink, newStr);
				listYoutubeIframes.add(newHtml);
			}
		}

		// Get all object objects
		Elements objects = doc.getElementsByTag("object");

		/* 2. Replace object with unique string and add object html to listYoutubeObjects. */
		// loop through all object to find YouTube links
		for (Element linkObjects : objects) {

			if (linkObjects.getElementsByTag("param").attr("value").contains(STR_YOUTUBE)) {
				linkObjects.replaceWith(new DataNode(STR_FORMAT_YOUTUBE_OBJECT,
						STR_FORMAT_YOUTUBE_OBJECT));
			}

			// make sure that it is a youtube link
			Elements paramObject = linkObjects.getElementsByTag("param");
			// Elements.attr reads the first param that has a value attribute, so only that one
			// decides whether the object is kept.
			if (paramObject.attr("value").contains(STR_YOUTUBE)) {
				listYoutubeObjects.add(linkObjects.outerHtml());
			}
		}

		// Get all IMG objects
		Elements images = doc.getElementsByTag(STR_IMG);

		/* 3. Replace img with unique string and add img url to listImages. */
		// loop through all images
		for (Element imagesObjects : images) {
			// replace each image with an unique string and add its source to list

			imagesObjects.replaceWith(new DataNode(STR_FORMAT_IMAGE,
					STR_FORMAT_IMAGE));
			// A missing src attribute adds an empty string, so every img marker still has a
			// matching entry.
			listImages.add(imagesObjects.attr("src"));
		}

		// Get all TABLE objects
		Elements tables = doc.getElementsByTag(STR_TABLE);

		/* 4. Replace table with unique string and add table html to htmlObjects. */
		// loop through all tables
		for (Element tableObjects : tables) {

			// Tables are handled last; a table that held an img has already had that img turned
			// into a marker inside its saved HTML.
			tableObjects.replaceWith(new DataNode(STR_FORMAT_TABLE,
					STR_FORMAT_TABLE));
			htmlObjects.add(tableObjects.outerHtml());
		}

		return new NewsMediaElement(doc.html(), listImages, listYoutubeIframes, listYoutubeObjects, htmlObjects);

	}

	public static String getYoutubeIframe(String youtubeUrl){
		// Parse the youTube URL to convert it to iframe
		int indexYoutubeId;
		String youtubeLink;
		String result = "";

		try {
			// Convert URL to Iframe
			indexYoutubeId = youtubeUrl.lastIndexOf("/");
			youtubeLink = STR_YOUTUBE_EMBED_LINK + youtubeUrl.substring(indexYoutubeId + 1);
			result = "<iframe width=\"100%\" height=\"auto\" src=\""+ youtubeLink +"\"></iframe>";
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

		return result;
	}

	public static String parseYoutubeUrlFromObjectTag ( String youtubeHtml){
		String youtubeUrl = "";

		// parse document from string
		Document doc = Jsoup.parse(youtubeHtml);
		Elements iobjects = doc.getElementsByTag("object");
		for (Element element : iobjects) {
			Elements paramObject = element.getElementsByTag("param");
			for (Element paramValue : paramObject) {
				// Where several params start with "movie", the last one wins; if none match, "" is
				// returned.
				if (paramValue.attr("name").startsWith("movie")) {
					youtubeUrl = paramValue.attr("value");
				}
			}

		}
		return youtubeUrl;
	}
}
