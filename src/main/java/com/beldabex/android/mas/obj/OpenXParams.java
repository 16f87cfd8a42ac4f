package com.beldabex.android.mas.obj;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenX params obj: an OpenX ration's key, a JSON object such as
 * {"server": "...", "zoneId": "...", "width": 320, "height": 50, "callParams": {"k": "v"}}.
 * 
 */
public class OpenXParams {
	private String server;
	private String zoneId;
	private int width;
	private int height;
	private Hashtable<String, String> callParams = new Hashtable<String, String>();

	/**
	 * @throws JSONException
	 *             if server or zoneId is missing
	 */
	public static OpenXParams parseJSON(JSONObject json) throws JSONException {
		OpenXParams params = new OpenXParams();
		params.server = json.getString("server");
		params.zoneId = json.getString("zoneId");
		// Width and height default to 320 x 50 dp when absent; server and zoneId have no default.
		params.width = json.optInt("width", 320);
		params.height = json.optInt("height", 50);

		JSONObject call = json.optJSONObject("callParams");
		if (call != null) {
			Iterator<?> keys = call.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// Each value is read as a string; a number is coerced, e.g. 5 becomes "5". A later
				// duplicate key would replace an earlier one.
				params.callParams.put(key, call.getString(key));
			}
		}
		return params;
	}

	public String getServer() {
		return server;
	}

	public String getZoneId() {
		return zoneId;
	}

	/**
	 * @return width in dp
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return height in dp
	 */
	public int getHeight() {
		return height;
	}

	public boolean hasCallParams() {
		return !callParams.isEmpty();
	}

	/**
	 * This is the table itself, so changes made through it show in later calls.
	 */
	public Hashtable<String, String> getCallParams() {
		return callParams;
	}
}
