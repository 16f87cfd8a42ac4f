package com.beldabex.android.sharekit.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an XML response; getResult gives what a reader returns. text holds the
 * characters since the last start tag.
 */
public abstract class XMLParsingRule extends DefaultHandler {
	protected StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Reset at every start tag, so when a leaf element ends, text holds only that element's
		// own characters.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one element's text over several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	protected String text() {
		return text.toString().trim();
	}

	public abstract Object getResult();
}
