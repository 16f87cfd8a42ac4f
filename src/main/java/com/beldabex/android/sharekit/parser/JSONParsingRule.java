package com.beldabex.android.sharekit.parser;

import org.json.JSONException;

/**
 * Turns a parsed JSON response into what a reader returns.
 */
public interface JSONParsingRule {
	/**
	 * @param json the response's top value: a JSONObject, a JSONArray, a String, a Boolean or a
	 *            number
	 */
	Object parse(Object json) throws JSONException;
}
