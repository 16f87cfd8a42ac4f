package com.beldabex.android.sharekit.parser.rules.twitter;

import com.beldabex.android.sharekit.parser.XMLParsingRule;

import org.xml.sax.SAXException;

/**
 * The text of the first &lt;url&gt; element; null when there is none.
 */
public class TwitterParsingUrl extends XMLParsingRule {
	private String url;

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Keeps the first <url>. An empty element gives "", not null.
		if (url == null && localName.equals("url")) {
			url = text();
		}
	}

	@Override
	public Object getResult() {
		return url;
	}
}
