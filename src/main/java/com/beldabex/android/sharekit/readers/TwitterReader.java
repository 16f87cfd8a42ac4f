/*
 * Converts an XML ReadableResponse from Twitter into statuses, users, a success flag or a URL
 * string. Each method passes the response to Utils.parseXML with a rule object for that result and
 * casts the returned object. Parser setup, SAX and I/O failures propagate to the caller as checked
 * exceptions, and the methods keep no shared state.
 */
package com.beldabex.android.sharekit.readers;

import com.beldabex.android.sharekit.messages.ReadableResponse;
import com.beldabex.android.sharekit.model.twitter.TwitterStatus;
import com.beldabex.android.sharekit.model.twitter.TwitterUser;
import com.beldabex.android.sharekit.parser.rules.twitter.TwitterParsingResponse;
import com.beldabex.android.sharekit.parser.rules.twitter.TwitterParsingStatuses;
import com.beldabex.android.sharekit.parser.rules.twitter.TwitterParsingUrl;
import com.beldabex.android.sharekit.parser.rules.twitter.TwitterParsingUsers;
import com.beldabex.android.sharekit.utils.Utils;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * @file : TwitterReader.java
 * 
 * This class contains the methods that will change the XML Document into
 * TwitterStatus, TwitterUser, String
 * 
 */
public class TwitterReader {
	public List<TwitterStatus> readStatuses(ReadableResponse response)
			throws SAXException, ParserConfigurationException, IOException {
		return (List<TwitterStatus>) Utils.parseXML(response,
				new TwitterParsingStatuses());
	}

	public List<TwitterUser> readUsers(ReadableResponse response)
			throws SAXException, ParserConfigurationException, IOException {
		return (List<TwitterUser>) Utils.parseXML(response,
				new TwitterParsingUsers());
	}

	public TwitterUser readUser(ReadableResponse response)
			throws SAXException, ParserConfigurationException, IOException {
		// Uses the same users rule as readUsers, then keeps a result only when the list holds
		// exactly one user, returning null for zero or several.
		List<TwitterUser> users = (List<TwitterUser>) Utils.parseXML(response,
				new TwitterParsingUsers());
		return (users.size() == 1 ? users.get(0) : null);
	}

	public boolean readResponse(ReadableResponse response)
			throws SAXException, ParserConfigurationException, IOException {
		// A null result from parsing would throw NullPointerException when unboxed to the boolean
		// return.
		return (Boolean) Utils.parseXML(response, new TwitterParsingResponse());
	}

	public String readUrl(ReadableResponse response) throws SAXException,
			ParserConfigurationException, IOException {
		return (String) Utils.parseXML(response, new TwitterParsingUrl());
	}

}
