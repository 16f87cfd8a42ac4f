package com.beldabex.android.sharekit.parser.rules.facebook;

import com.beldabex.android.sharekit.model.facebook.FacebookUser;
import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"id", "name"} to a List holding that FacebookUser; empty when the object has no id (an
 * error answer).
 */
public class FacebookParsingSingleUser implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		List<FacebookUser> users = new ArrayList<FacebookUser>();
		// Without an "id" the list stays empty rather than holding a user with empty fields, so
		// emptiness marks a failed answer.
		if (json instanceof JSONObject && ((JSONObject) json).has("id")) {
			users.add(FacebookParsingUsers.user((JSONObject) json));
		}
		return users;
	}
}
