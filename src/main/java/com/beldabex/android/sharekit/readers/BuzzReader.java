/*
 * Turns a ReadableResponse from the Buzz service into model objects. Each method hands the
 * response to Utils.parseJSON together with a rule object for one result shape, then casts what
 * comes back. The methods share no state, so they can be called in any order.
 */
package com.beldabex.android.sharekit.readers;

import com.beldabex.android.sharekit.messages.ReadableResponse;
import com.beldabex.android.sharekit.model.buzz.BuzzActivity;
import com.beldabex.android.sharekit.model.buzz.BuzzUser;
import com.beldabex.android.sharekit.parser.rules.buzz.BuzzParsingActivities;
import com.beldabex.android.sharekit.parser.rules.buzz.BuzzParsingResponse;
import com.beldabex.android.sharekit.parser.rules.buzz.BuzzParsingSingleUser;
import com.beldabex.android.sharekit.parser.rules.buzz.BuzzParsingUsers;
import com.beldabex.android.sharekit.utils.Utils;

import java.util.List;

import org.json.JSONException;

/**
 * @file : BuzzReader.java
 * 
 * This class contains the methods that will change the JSON Array into
 * BuzzActivity, BuzzUser
 * 
 */
public class BuzzReader {
	public List<BuzzActivity> readActivities(ReadableResponse response)
			throws JSONException {
		// The generic cast is unchecked, so a rule yielding other element types fails only later,
		// with ClassCastException where an element is used.
		return (List<BuzzActivity>) Utils.parseJSON(response,
				new BuzzParsingActivities());
	}

	public List<BuzzUser> readUsers(ReadableResponse response)
			throws JSONException {
		return (List<BuzzUser>) Utils
				.parseJSON(response, new BuzzParsingUsers());
	}

	public BuzzUser readUser(ReadableResponse response) throws JSONException {
		return (BuzzUser) Utils.parseJSON(response,
				new BuzzParsingSingleUser());
	}

	public boolean readResponse(ReadableResponse response)
			throws JSONException {
		// Unboxing the result to the boolean return throws NullPointerException if parsing yields
		// null.
		return (Boolean) Utils.parseJSON(response,
				new BuzzParsingResponse());
	}

}
