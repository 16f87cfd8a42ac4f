package com.beldabex.android.sharekit.parser.rules.buzz;

import com.beldabex.android.sharekit.parser.JSONParsingRule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether a request succeeded: Buzz answers {"data": ...} or {"error": ...}.
 */
public class BuzzParsingResponse implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		// Yields a Boolean: false for an array or a plain value, and false whenever "error" is
		// present, even alongside "data".
		return json instanceof JSONObject && ((JSONObject) json).has("data") && !((JSONObject) json).has("error");
	}
}
