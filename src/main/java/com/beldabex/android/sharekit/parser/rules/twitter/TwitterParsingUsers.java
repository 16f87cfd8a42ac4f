package com.beldabex.android.sharekit.parser.rules.twitter;

import com.beldabex.android.sharekit.model.twitter.TwitterUser;
import com.beldabex.android.sharekit.parser.XMLParsingRule;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * &lt;users&gt;&lt;user&gt;...&lt;/user&gt;&lt;/users&gt;, or one &lt;user&gt;, to a List of
 * TwitterUser. A user's own fields are its child elements id, name, screen_name and
 * profile_image_url; those of nested elements (its latest status) are skipped.
 */
public class TwitterParsingUsers extends XMLParsingRule {
	private List<TwitterUser> users = new ArrayList<TwitterUser>();
	private TwitterUser user;
	private int depth;
	private int userDepth;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		depth++;
		// Only the outermost <user> opens a record, so a nested one does not restart it.
		if (user == null && localName.equals("user")) {
			user = new TwitterUser();
			userDepth = depth;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// depth still counts the closing element, since it is decremented last.
		if (user != null && depth == userDepth) {
			users.add(user);
			user = null;
		} else if (user != null && depth == userDepth + 1) {
			// Only direct children of <user> are fields. The elements of its nested status, two or
			// more levels down, are skipped.
			field(user, localName, text());
		}
		depth--;
	}

	/**
	 * Sets the user field named by a child element of &lt;user&gt;.
	 */
	static void field(TwitterUser user, String name, String value) {
		// Names not listed here are ignored.
		if (name.equals("id")) {
			user.setId(value);
		} else if (name.equals("name")) {
			user.setName(value);
		} else if (name.equals("screen_name")) {
			user.setScreenName(value);
		} else if (name.equals("profile_image_url")) {
			user.setProfileImageUrl(value);
		}
	}

	@Override
	public Object getResult() {
		return users;
	}
}
