/*
 * Fetches a channel-list XML feed and stores it in a local file under pathToSave, keyed by its
 * URL. It then parses that file with ChannelParser and hands the channels to ChannelsResultHolder
 * under the URL. Run as a Callable, it returns true only when parsing and publishing finish; any
 * exception is logged and reported as false. With fromCache set, the network is skipped and a copy
 * saved by an earlier run is parsed instead.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.feed.handler.ChannelParser;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadCategories implements Callable<Boolean> {

	private String xmlUrl;
	private Context context;
	private boolean fromCache;
	private String pathToSave;

	private final String TAG = DownloadCategories.class.getSimpleName();

	public DownloadCategories(String xmlUrl, Context context,
			boolean fromCache, String pathToSave) {
		this.xmlUrl = xmlUrl;
		this.context = context;
		this.fromCache = fromCache;
		this.pathToSave = pathToSave;
	}

	@Override
	public synchronized Boolean call() throws Exception {
		try {
			InputStream is;
			if (!fromCache) {
				URL feedUrl = new URL(xmlUrl);
				HttpURLConnection connection = (HttpURLConnection) feedUrl
						.openConnection();
				// 60 * 1000 ms is a 60-second limit, applied both to connecting and to each read.
				connection.setConnectTimeout(60 * 1000);
				connection.setReadTimeout(60 * 1000);
				connection.setDoInput(true);
				connection.connect();
				is = connection.getInputStream();
				Util.fileCreate(xmlUrl, is, pathToSave);
			}

			// Reached on both paths; when fromCache is set and nothing was saved before, the call
			// ends with false without parsing.
			if (!Util.fileExistsHex(xmlUrl, pathToSave)) {
				return false;
			}

			is = Util.readFile(xmlUrl, pathToSave);

			ChannelParser parser = new ChannelParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			sp.parse(is, parser);

			List<ChannelDto> items = new ArrayList<ChannelDto>();
			items = parser.getChannels();

			ChannelsResultHolder.init(xmlUrl, items);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}

		return true;
	}

}
