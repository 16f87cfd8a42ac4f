/*
 * Turns the Graph "data" array into FacebookUser objects; the static user method is also used by
 * FacebookParsingPosts and FacebookParsingSingleUser.
 */
package com.beldabex.android.sharekit.parser.rules.facebook;

import com.beldabex.android.sharekit.model.facebook.FacebookUser;
import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"data": [{"id", "name"}, ...]} to a List of FacebookUser.
 */
public class FacebookParsingUsers implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		List<FacebookUser> users = new ArrayList<FacebookUser>();
		// Throws JSONException when "data" is absent or not an array.
		JSONArray data = ((JSONObject) json).getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			users.add(user(data.getJSONObject(i)));
		}
		return users;
	}

	/**
	 * Missing keys become empty strings through optString, so id and name are never null here.
	 */
	static FacebookUser user(JSONObject o) {
		FacebookUser user = new FacebookUser();
		user.setId(o.optString("id"));
		user.setName(o.optString("name"));
		return user;
	}
}
