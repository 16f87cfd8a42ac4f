/*
 * Collects statuses from a SAX stream, using depth counters to tell a status's own children from
 * its user's fields and from deeper elements.
 */
package com.beldabex.android.sharekit.parser.rules.twitter;

import com.beldabex.android.sharekit.model.twitter.TwitterStatus;
import com.beldabex.android.sharekit.model.twitter.TwitterUser;
import com.beldabex.android.sharekit.parser.XMLParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * &lt;statuses&gt;&lt;status&gt;...&lt;/status&gt;&lt;/statuses&gt;, or one &lt;status&gt;, to a
 * List of TwitterStatus: its child elements id, text, created_at and user (read as in
 * TwitterParsingUsers); those of other nested elements are skipped.
 */
public class TwitterParsingStatuses extends XMLParsingRule {
	private List<TwitterStatus> statuses = new ArrayList<TwitterStatus>();
	private TwitterStatus status;
	private TwitterUser user;
	/**
	 * Depth of the element now open; the root is 1.
	 */
	private int depth;
	/**
	 * Depth of the status element being read, which is valid while status is non-null.
	 */
	private int statusDepth;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		depth++;
		// A status element nested inside one being read is not restarted, because status is
		// already set.
		if (status == null && localName.equals("status")) {
			status = new TwitterStatus();
			statusDepth = depth;
		} else if (status != null && depth == statusDepth + 1 && localName.equals("user")) {
			user = new TwitterUser();
			status.setUser(user);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// depth still counts the closing element here, because the decrement comes last in this
		// method.
		if (status != null && depth == statusDepth) {
			statuses.add(status);
			status = null;
		} else if (status != null && depth == statusDepth + 1) {
			if (localName.equals("id")) {
				status.setId(text());
			} else if (localName.equals("text")) {
				status.setText(text());
			} else if (localName.equals("created_at")) {
				status.setCreatedAt(text());
			} else if (localName.equals("user")) {
				// Clearing user keeps later elements at depth statusDepth + 2 from being written
				// into it.
				user = null;
			}
		} else if (status != null && user != null && depth == statusDepth + 2) {
			// A user's own fields sit two levels below the status; in <status><user><id>, id
			// closes at depth 4 with statusDepth 2.
			TwitterParsingUsers.field(user, localName, text());
		}
		depth--;
	}

	@Override
	public Object getResult() {
		return statuses;
	}
}
