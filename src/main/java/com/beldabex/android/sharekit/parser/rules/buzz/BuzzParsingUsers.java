package com.beldabex.android.sharekit.parser.rules.buzz;

import com.beldabex.android.sharekit.model.buzz.BuzzUser;
import com.beldabex.android.sharekit.parser.JSONParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"data": {"entry": [person, ...]}} to a List of BuzzUser; a person is {"id", "displayName",
 * "profileUrl", "thumbnailUrl"}.
 */
public class BuzzParsingUsers implements JSONParsingRule {

	@Override
	public Object parse(Object json) throws JSONException {
		List<BuzzUser> users = new ArrayList<BuzzUser>();
		// A missing "data" throws JSONException. A missing "entry" gives an empty list.
		JSONArray entries = ((JSONObject) json).getJSONObject("data").optJSONArray("entry");
		for (int i = 0; entries != null && i < entries.length(); i++) {
			users.add(user(entries.getJSONObject(i)));
		}
		return users;
	}

	/**
	 * A person, or an activity's actor, which carries "name" instead of "displayName".
	 */
	static BuzzUser user(JSONObject person) {
		BuzzUser user = new BuzzUser();
		user.setId(person.optString("id"));
		// "displayName" wins. Without it "name" is used, and without either the name is "". For
		// example {"name": "Ann"} gives "Ann".
		user.setName(person.optString("displayName", person.optString("name")));
		user.setProfileUrl(person.optString("profileUrl"));
		user.setThumbnailUrl(person.optString("thumbnailUrl"));
		return user;
	}
}
