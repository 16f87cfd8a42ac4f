package com.beldabex.android.sharekit.bitly;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the bit.ly v3 shortener (base URL below) for one account: each execute(longUrl) runs a
 * new background request, whose result is the short URL, or the long URL as it is when the request
 * failed.
 */
public class BitlyAndroid {

	private static final String TAG = BitlyAndroid.class.getSimpleName();
	private static final String SHORTEN_URL = "http://localhost:8765/v3/shorten";
	/**
	 * 30000 ms applies to connecting and to each read separately, so one request can last longer
	 * than 30 s.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private String login;
	private String apiKey;

	public BitlyAndroid(String login, String apiKey) {
		this.login = login;
		this.apiKey = apiKey;
	}

	public AsyncTask<String, Void, String> execute(String longUrl) {
		// Each call starts a new task, since an AsyncTask can only be executed once.
		return new ShortenTask().execute(longUrl);
	}

	private class ShortenTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection connection = null;
			try {
				// format=txt answers the short URL alone, as plain text.
				String url = SHORTEN_URL + "?login=" + URLEncoder.encode(login, "UTF-8") + "&apiKey="
						+ URLEncoder.encode(apiKey, "UTF-8") + "&longUrl=" + URLEncoder.encode(params[0], "UTF-8")
						+ "&format=txt";
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				// Any answer other than 200 gives the long URL unchanged, so the caller always
				// gets a usable link.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return params[0];
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				try {
					String shortUrl = reader.readLine();
					// Only the first line counts; a blank or missing line gives the long URL.
					return shortUrl == null || shortUrl.trim().length() == 0 ? params[0] : shortUrl.trim();
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				// The "" prefix passes "null" when there is no message, since Log throws on a null
				// message.
				Log.e(TAG, "" + e.getMessage(), e);
				return params[0];
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
