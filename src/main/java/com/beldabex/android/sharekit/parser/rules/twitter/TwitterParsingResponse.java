/*
 * Reads a yes/no XML answer by counting open elements and judging only the root's text.
 */
package com.beldabex.android.sharekit.parser.rules.twitter;

import com.beldabex.android.sharekit.parser.XMLParsingRule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A yes/no answer, e.g. &lt;friends&gt;true&lt;/friends&gt;: true when the root element's text
 * is "true", ignoring case.
 */
public class TwitterParsingResponse extends XMLParsingRule {
	private boolean result;
	/**
	 * Open-element count; it returns to zero only at the root's end tag.
	 */
	private int depth;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		depth++;
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The decrement comes first, so the test holds at the root's end tag; for
		// <friends>true</friends> the text is "true" and result becomes true. result keeps false
		// when the root never closes.
		if (--depth == 0) {
			result = text().equalsIgnoreCase("true");
		}
	}

	@Override
	public Object getResult() {
		return result;
	}
}
