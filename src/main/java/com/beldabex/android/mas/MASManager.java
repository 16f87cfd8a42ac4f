package com.beldabex.android.mas;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.beldabex.android.mas.obj.Custom;
import com.beldabex.android.mas.obj.Extra;
import com.beldabex.android.mas.obj.Ration;
import com.beldabex.android.mas.util.MASUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the MAS configuration of an app id and chooses the rations to serve.
 * <p>
 * The configuration is JSON:
 * 
 * <pre>
 * {"extra": {"duration": 30, "refreshInterval": 30, "locationOn": 0, "transition": 1,
 *            "bgColor": "#FFFFFF", "textColor": "#000000", "chooseAlgorithm": 0, "closeButtonOn": 1},
 *  "rations": [{"nid": "1", "type": 3, "name": "custom", "weight": 60, "priority": 1,
 *               "key": "", "key2": "", "url": "http://.../custom.json"}, ...]}
 * </pre>
 * 
 * A custom (detail) url answers
 * {"position": "top", "contentUrl": "...", "redirectUrl": "...", "width": 320, "height": 50}.
 */
public class MASManager {
	private static final String TAG = "MASManager";

	/**
	 * Seconds between two ads when the configuration gives no positive duration.
	 */
	private static final int DEFAULT_DURATION = 30;

	/**
	 * Milliseconds, used separately for connect and for read.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Held weakly so the manager does not keep the Context alive. fetchConfig gives up once the
	 * Context is gone.
	 */
	private final WeakReference<Context> contextReference;
	private final String appId;
	private final String configUrl;

	private Extra extra;
	private List<Ration> rationsList = new ArrayList<Ration>();
	/**
	 * The sum of all ration weights. 0 means no ads are served.
	 */
	private double totalWeight = 0;
	private Iterator<Ration> rollovers;

	private final Random random = new Random();

	public MASManager(WeakReference<Context> contextReference, String appId, String configUrl) {
		this.contextReference = contextReference;
		this.appId = appId;
		this.configUrl = configUrl;
	}

	/**
	 * @return the extra params, or null when no configuration is loaded or no ration has a
	 *         weight
	 */
	public synchronized Extra getExtra() {
		if (totalWeight <= 0) {
			Log.i(TAG, "Sum of ration weights is 0 - no ads to be shown");
			return null;
		}
		return extra;
	}

	/**
	 * @return a ration picked at random by weight, or null
	 */
	public synchronized Ration getRation() {
		// Example: weights 60 and 40 give r in [0, 100). r < 60 picks the first ration, else the
		// second. With totalWeight 0, r is 0 and r < s never holds, so the result is null.
		double r = random.nextDouble() * totalWeight;
		double s = 0;
		for (Ration ration : rationsList) {
			s += ration.weight;
			if (r < s) {
				return ration;
			}
		}
		return null;
	}

	/**
	 * @return the next ration in priority order, or null when all were tried
	 */
	public synchronized Ration getRollover() {
		// rationsList is replaced, never modified, by fetchConfig. This iterator never sees
		// concurrent changes.
		if (rollovers == null || !rollovers.hasNext()) {
			return null;
		}
		return rollovers.next();
	}

	public synchronized void resetRollover() {
		// Starts again at the head of the sorted list.
		rollovers = rationsList.iterator();
	}

	/**
	 * Fetches and parses the custom ad of url; blocks.
	 * 
	 * @return the custom ad, or null when it can't be fetched
	 */
	public Custom getCustom(String url) {
		try {
			JSONObject json = new JSONObject(fetch(url));
			Custom custom = new Custom();
			custom.position = json.optString("position");
			// contentUrl is required. A missing one throws, and the method returns null.
			custom.contentUrl = json.getString("contentUrl");
			// A missing redirectUrl stays null rather than "".
			custom.redirectUrl = json.optString("redirectUrl", null);
			// A missing width or height is 0.
			custom.width = json.optInt("width");
			custom.height = json.optInt("height");
			return custom;
		} catch (IOException e) {
			Log.e(TAG, "Could not fetch custom ad " + url, e);
		} catch (JSONException e) {
			Log.e(TAG, "Could not parse custom ad " + url, e);
		}
		return null;
	}

	/**
	 * Fetches the configuration of the app id from the config url; blocks. A configuration that
	 * can't be fetched or read leaves no rations.
	 */
	public void fetchConfig() {
		// The new state is built outside the lock and swapped in at once. Readers never see a
		// half-parsed configuration and are not blocked during the network call.
		Extra newExtra = null;
		List<Ration> newRations = new ArrayList<Ration>();
		if (TextUtils.isEmpty(configUrl) || contextReference.get() == null) {
			Log.e(TAG, "No config url (meta-data " + MASLayout.MAS_CONFIG_URL + ")");
		} else {
			// appid is added as an encoded query parameter, and existing parameters of the config
			// url are kept.
			String url = Uri.parse(configUrl).buildUpon().appendQueryParameter("appid", appId).build()
					.toString();
			try {
				JSONObject json = new JSONObject(fetch(url));
				// A missing extra or rations member drops the whole configuration.
				newExtra = parseExtra(json.getJSONObject("extra"));
				JSONArray rations = json.getJSONArray("rations");
				for (int i = 0; i < rations.length(); i++) {
					// A single ration without a type throws and drops every ration.
					newRations.add(parseRation(rations.getJSONObject(i)));
				}
				// Sorted by Ration's own ordering, which getRollover walks and getRation sums in.
				Collections.sort(newRations);
			} catch (IOException e) {
				Log.e(TAG, "Could not fetch config " + url, e);
				// newExtra may already be set, but with no rations totalWeight is 0 and getExtra
				// returns null.
				newRations.clear();
			} catch (JSONException e) {
				Log.e(TAG, "Could not parse config " + url, e);
				newRations.clear();
			}
		}

		double weight = 0;
		for (Ration ration : newRations) {
			weight += ration.weight;
		}
		synchronized (this) {
			extra = newExtra;
			rationsList = newRations;
			totalWeight = weight;
			// Inside the same lock, so the rollover iterator always belongs to the new list.
			resetRollover();
		}
	}

	private static Extra parseExtra(JSONObject json) {
		Extra extra = new Extra();
		// Each missing key keeps the default of a new Extra.
		extra.locationOn = json.optInt("locationOn", extra.locationOn);
		extra.transition = json.optInt("transition", extra.transition);
		extra.bgColor = json.optString("bgColor", extra.bgColor);
		extra.textColor = json.optString("textColor", extra.textColor);
		// A missing, zero or negative duration becomes 30 seconds.
		extra.duration = json.optInt("duration", DEFAULT_DURATION);
		if (extra.duration <= 0) {
			extra.duration = DEFAULT_DURATION;
		}
		extra.refreshInterval = json.optInt("refreshInterval", extra.refreshInterval);
		extra.chooseAlgorithm = json.optInt("chooseAlgorithm", extra.chooseAlgorithm);
		extra.closeButtonOn = json.optInt("closeButtonOn", extra.closeButtonOn);
		return extra;
	}

	private static Ration parseRation(JSONObject json) throws JSONException {
		Ration ration = new Ration();
		ration.nid = json.optString("nid");
		// type is required: a missing or non-numeric one throws.
		ration.type = json.getInt("type");
		ration.name = json.optString("name");
		// A ration without weight gets 0 and is never picked by getRation, though getRollover
		// still returns it.
		ration.weight = json.optDouble("weight", 0);
		// an OpenX key is a JSON object, kept as its JSON text
		ration.key = json.optString("key");
		ration.key2 = json.optString("key2");
		ration.priority = json.optInt("priority");
		ration.url = json.optString("url");
		return ration;
	}

	/**
	 * GETs url with the device's user agent.
	 * 
	 * @return the body
	 */
	private static String fetch(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			String userAgent = MASUtil.getUserAgentString();
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			// Any status other than 200, including 204, counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			try {
				// The body is always read as UTF-8, whatever charset the response declares.
				return IOUtils.toString(in, "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// Runs after errors too, so no connection is left open.
			connection.disconnect();
		}
	}
}
