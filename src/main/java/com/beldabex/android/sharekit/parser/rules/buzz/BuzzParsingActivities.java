/*
 * Turns a Buzz activity feed into BuzzActivity objects, reading each item's plain fields and
 * delegating its actor to BuzzParsingUsers.user.
 */
package com.beldabex.android.sharekit.parser.rules.buzz;

import com.beldabex.android.sharekit.model.buzz.BuzzActivity;
import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"data": {"items": [{"id", "title", "published", "actor": {...}, "object": {"content"}}, ...]}}
 * to a List of BuzzActivity.
 */
public class BuzzParsingActivities implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		List<BuzzActivity> activities = new ArrayList<BuzzActivity>();
		// A missing "data" object throws JSONException, but a missing "items" array leaves items
		// null, and the loop's null check then returns an empty list.
		JSONArray items = ((JSONObject) json).getJSONObject("data").optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			BuzzActivity activity = new BuzzActivity();
			activity.setId(item.optString("id"));
			activity.setTitle(item.optString("title"));
			activity.setPublished(item.optString("published"));
			JSONObject object = item.optJSONObject("object");
			// An item without an "object" gets empty content instead of null.
			activity.setContent(object == null ? "" : object.optString("content"));
			JSONObject actor = item.optJSONObject("actor");
			// Through the shared reader, an actor's "name" stands in when it has no "displayName".
			activity.setActor(actor == null ? null : BuzzParsingUsers.user(actor));
			activities.add(activity);
		}
		return activities;
	}
}
