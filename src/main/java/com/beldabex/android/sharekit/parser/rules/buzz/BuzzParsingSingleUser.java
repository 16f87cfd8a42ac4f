package com.beldabex.android.sharekit.parser.rules.buzz;

import com.beldabex.android.sharekit.parser.JSONParsingRule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"data": person} to one BuzzUser.
 */
public class BuzzParsingSingleUser implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		// Returns one BuzzUser, not a List; a missing or non-object "data" throws JSONException.
		return BuzzParsingUsers.user(((JSONObject) json).getJSONObject("data"));
	}
}
