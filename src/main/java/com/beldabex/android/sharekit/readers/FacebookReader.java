/*
 * Converts a Facebook ReadableResponse into users, posts or a success flag by passing it to
 * Utils.parseJSON with a matching rule object and casting the result; no state is kept between
 * calls.
 */
package com.beldabex.android.sharekit.readers;

import com.beldabex.android.sharekit.messages.ReadableResponse;
import com.beldabex.android.sharekit.model.facebook.FacebookPost;
import com.beldabex.android.sharekit.model.facebook.FacebookUser;
import com.beldabex.android.sharekit.parser.rules.facebook.FacebookParsingPosts;
import com.beldabex.android.sharekit.parser.rules.facebook.FacebookParsingResponse;
import com.beldabex.android.sharekit.parser.rules.facebook.FacebookParsingSingleUser;
import com.beldabex.android.sharekit.parser.rules.facebook.FacebookParsingUsers;
import com.beldabex.android.sharekit.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FacebookReader {
	public List<FacebookUser> readUsers(ReadableResponse response)
			throws JSONException {
		return (List<FacebookUser>) Utils.parseJSON(response,
				new FacebookParsingUsers());
	}

	public FacebookUser readUser(ReadableResponse response)
			throws JSONException {
		List<FacebookUser> users = (List<FacebookUser>) Utils.parseJSON(
				response, new FacebookParsingSingleUser());
		// The single-user rule still yields a list. Only a list with exactly one entry returns
		// that user; an empty list, or one with two or more entries, gives null.
		return (users.size() == 1) ? users.get(0) : null;
	}

	public List<FacebookPost> readPosts(ReadableResponse response)
			throws JSONException {
		return (List<FacebookPost>) Utils.parseJSON(response,
				new FacebookParsingPosts());
	}

	public boolean readResponse(ReadableResponse response)
			throws JSONException {
		ArrayList<String> result = (ArrayList<String>) Utils.parseJSON(
				response, new FacebookParsingResponse());
		// The first string decides the flag: it is true only when it equals "true" ignoring case.
		// An empty list throws IndexOutOfBoundsException.
		return new Boolean(result.get(0));
	}

}
