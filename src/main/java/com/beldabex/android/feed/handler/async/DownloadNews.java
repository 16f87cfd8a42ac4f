/*
 * Downloads a news XML feed into a file under pathToSave, keyed by its URL. It then parses that
 * saved file with NewsParser for the parent channel and publishes the items to NewsResultHolder
 * under the channel id. Parsing always reads from the file, not the network stream, so a fresh
 * download and a cached run take the same path after the save. call is synchronized, so two
 * threads calling the same instance run one after the other.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.NewsParser;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadNews implements Callable<Boolean> {

	private String xmlUrl, parentChannelId;
	private Context context;
	private boolean fromCache;
	private String pathToSave;

	private final String TAG = DownloadNews.class.getSimpleName();

	public DownloadNews(String xmlUrl, String parentChannelId, Context context,
			boolean fromCache, String pathToSave) {
		this.xmlUrl = xmlUrl;
		this.parentChannelId = parentChannelId;
		this.context = context;
		this.fromCache = fromCache;
		this.pathToSave = pathToSave;
	}

	@Override
	public synchronized Boolean call() throws Exception {
		try {

			InputStream is;
			if (!fromCache) {
				// The trimmed string is used only to open the connection; the file key below stays
				// the untrimmed xmlUrl, matching the existence check and the read.
				URL feedUrl = new URL(xmlUrl.trim());
				HttpURLConnection connection = (HttpURLConnection) feedUrl
						.openConnection();
				connection.setConnectTimeout(60 * 1000);
				connection.setReadTimeout(60 * 1000);
				connection.setDoInput(true);
				connection.connect();
				is = connection.getInputStream();
				Util.fileCreate(xmlUrl, is, pathToSave);
			}

			if (!Util.fileExistsHex(xmlUrl, pathToSave)) {
				return false;
			}

			is = Util.readFile(xmlUrl, pathToSave);

			NewsParser newsParser = new NewsParser(parentChannelId);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			sp.parse(is, newsParser);
			
			List<NewsFavoritesDto> items = new ArrayList<NewsFavoritesDto>();
			items = newsParser.getNews();
			
			NewsResultHolder.init(parentChannelId, items);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}

		return true;
	}

}
