/*
 * Loads the list of cities for the weather feed, downloading a new copy only when fromCache is
 * false and the cached one is missing or stale. WeatherCityParser yields the cities with their
 * data URLs. WeatherDataParser then writes current conditions and forecasts into each city object
 * in place. The completed list goes to WeatherResultHolder. An exception for any single city
 * aborts the whole call with false before the holder is initialized.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.WeatherCityParser;
import com.beldabex.android.feed.handler.WeatherDataParser;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadWeather implements Callable<Boolean> {

	private String xmlUrl;
	private Context context;
	private boolean fromCache;

	/**
	 * 15 * 60 * 1000 = 900000 ms, 15 minutes; a copy modified 10 minutes ago (600000 ms) is used
	 * as is, without a download.
	 */
	public static long CACHE_VALIDITY = 15 * 60 * 1000;

	private final String TAG = DownloadWeather.class.getSimpleName();

	public DownloadWeather(String xmlUrl, Context context, boolean fromCache) {
		this.xmlUrl = xmlUrl;
		this.context = context;
		this.fromCache = fromCache;
	}

	@Override
	public synchronized Boolean call() throws Exception {
		try {

			InputStream is;
			// refresh when there is no cached copy or it is older than CACHE_VALIDITY
			if (!Util.fileExistsHex(xmlUrl, context) ||
					System.currentTimeMillis() - Util.getFileHex(xmlUrl, context).lastModified() >= CACHE_VALIDITY) {
				if (!fromCache) {
					URL feedUrl = new URL(xmlUrl);
					HttpURLConnection connection = (HttpURLConnection) feedUrl
							.openConnection();
					connection.setConnectTimeout(60 * 1000);
					connection.setReadTimeout(60 * 1000);
					connection.setDoInput(true);
					connection.connect();
					is = connection.getInputStream();
					Util.fileCreate(xmlUrl, is, context);
				}
			}

			if (!Util.fileExistsHex(xmlUrl, context)) {
				return false;
			}

			is = Util.readFile(xmlUrl, context);

			WeatherCityParser weatherCityParser = new WeatherCityParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			sp.parse(is, weatherCityParser);
			List<MeteoFavoritesDto> items = weatherCityParser.getWeather();
			for (MeteoFavoritesDto item : items) {
				WeatherDataParser weatherDataParser = new WeatherDataParser(
						item);
				// City data documents are read straight from the network and are not cached; the
				// same SAXParser is reused for each city, one parse after another.
				sp.parse(new URL(item.getUrl()).openStream(),
						weatherDataParser);
			}

			WeatherResultHolder.init(items);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}

		return true;
	}

}
