/*
 * Downloads the weather code table and caches it through Util under the app Context, keyed by its
 * URL. It parses the cached file with WeatherCodesParser and publishes the resulting codes to
 * WeatherCodesResultHolder. Unlike DownloadWeather, it downloads on every call unless fromCache is
 * set, with no age check. The result is true only after the holder is initialized; any exception
 * is logged and yields false.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.feed.handler.WeatherCodesParser;
import com.beldabex.android.feed.handler.entity.WeatherCodeDto;
import com.beldabex.android.feed.handler.resultholders.WeatherCodesResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadWeatherCodes implements Callable<Boolean> {

	private String xmlUrl;
	private Context context;
	private boolean fromCache;

	public static long CACHE_VALIDITY = 15 * 60 * 1000;

	private final String TAG = DownloadWeatherCodes.class.getSimpleName();

	public DownloadWeatherCodes(String xmlUrl, Context context, boolean fromCache) {
		this.xmlUrl = xmlUrl;
		this.context = context;
		this.fromCache = fromCache;
	}

	@Override
	public synchronized Boolean call() throws Exception {
		try {

			InputStream is;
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

			// When fromCache is set this relies on a copy saved by an earlier run; without one the
			// call returns false.
			if (!Util.fileExistsHex(xmlUrl, context)) {
				return false;
			}

			is = Util.readFile(xmlUrl, context);

			WeatherCodesParser conditionCodesParser = new WeatherCodesParser();
			SAXParserFactory factoryConditionCodes = SAXParserFactory
					.newInstance();
			SAXParser spConditionCodes = factoryConditionCodes.newSAXParser();
			// Reads from the saved file rather than from the connection stream.
			spConditionCodes.parse(is, conditionCodesParser);
			List<WeatherCodeDto> list = conditionCodesParser.getCodes();
			WeatherCodesResultHolder.init(list);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}

		return true;
	}

}
