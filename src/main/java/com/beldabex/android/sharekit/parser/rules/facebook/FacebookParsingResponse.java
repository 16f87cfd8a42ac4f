package com.beldabex.android.sharekit.parser.rules.facebook;

import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Facebook answers a plain value such as true: an ArrayList of the value's text, or of each
 * element's text when the answer is an array.
 */
public class FacebookParsingResponse implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		ArrayList<String> values = new ArrayList<String>();
		if (json instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				// Each element becomes one entry of its text.
				values.add(((JSONArray) json).getString(i));
			}
		} else {
			// A single value becomes one entry, e.g. the answer true gives ["true"].
			values.add(String.valueOf(json));
		}
		return values;
	}
}
