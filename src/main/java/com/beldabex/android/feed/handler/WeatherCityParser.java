/*
 * Parses a city-list XML document into MeteoFavoritesDto objects, one per item element, taking
 * title, url and city id from the text of the child elements. SAX calls startElement, characters
 * and endElement in document order. startElement resets the shared text buffer and raises a flag
 * for the element just opened. endElement copies the buffer into the current DTO before lowering
 * that flag. Each finished item gets the next position number and is appended to the list that
 * getWeather returns.
 */
package com.beldabex.android.feed.handler;

import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherCityParser extends DefaultHandler {

	private boolean inItem = false;
	private boolean inTitle = false;
	private boolean inUrl = false;
	private boolean inId = false;

	private StringBuilder buffer;
	private MeteoFavoritesDto tempWeather;
	
	private List<MeteoFavoritesDto> weather;
	/**
	 * Not reset in startDocument, so a handler reused for a second document keeps counting from
	 * where the first one stopped.
	 */
	private int position = 0;

	private static final String TAG_ITEM = "item";
	private static final String TAG_TITLE = "title";
	private static final String TAG_URL = "url";
	private static final String TAG_ID = "id";

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		weather = new ArrayList<MeteoFavoritesDto>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		buffer = new StringBuilder("");
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = true;
			tempWeather = new MeteoFavoritesDto();
		} else if (localName.equalsIgnoreCase(TAG_TITLE)) {
			inTitle = true;
		} else if (localName.equalsIgnoreCase(TAG_URL)) {
			inUrl = true;
		} else if (localName.equalsIgnoreCase(TAG_ID)) {
			inId = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// This runs before the flags are cleared below, so at the closing title tag inTitle is
		// still true and the collected title text is stored.
		if (inItem) {
			if (inTitle) {
				tempWeather.setTitle(buffer.toString());
			} else if (inUrl) {
				tempWeather.setUrl(buffer.toString());
			} else if (inId) {
				tempWeather.setCityId(buffer.toString());
			}
		}

		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = false;
			tempWeather.setPosition(position++);
			weather.add(tempWeather);
		} else if (localName.equalsIgnoreCase(TAG_TITLE)) {
			inTitle = false;
		} else if (localName.equalsIgnoreCase(TAG_URL)) {
			inUrl = false;
		} else if (localName.equalsIgnoreCase(TAG_ID)) {
			inId = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		buffer.append(String.valueOf(ch, start, length));
	}

	public List<MeteoFavoritesDto> getWeather() {
		return this.weather;
	}

}
