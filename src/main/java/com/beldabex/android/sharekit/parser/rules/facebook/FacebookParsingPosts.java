/*
 * Builds FacebookPost objects from the Graph "data" array, taking the author from
 * FacebookParsingUsers.user.
 */
package com.beldabex.android.sharekit.parser.rules.facebook;

import com.beldabex.android.sharekit.model.facebook.FacebookPost;
import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"data": [{"id", "message", "created_time", "from": {"id", "name"}}, ...]} to a List of
 * FacebookPost.
 */
public class FacebookParsingPosts implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		List<FacebookPost> posts = new ArrayList<FacebookPost>();
		// getJSONArray throws JSONException when "data" is missing or is not an array, so an error
		// answer fails here instead of yielding an empty list.
		JSONArray data = ((JSONObject) json).getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			FacebookPost post = new FacebookPost();
			post.setId(o.optString("id"));
			post.setMessage(o.optString("message"));
			post.setCreatedTime(o.optString("created_time"));
			JSONObject from = o.optJSONObject("from");
			// A post without a "from" object keeps a null author.
			post.setFrom(from == null ? null : FacebookParsingUsers.user(from));
			posts.add(post);
		}
		return posts;
	}
}
