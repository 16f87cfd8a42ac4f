/*
 * Feeds a response body to a parsing rule: as one JSON value handed to a JSONParsingRule, or as a
 * SAX stream driving an XMLParsingRule.
 */
package com.beldabex.android.sharekit.utils;

import com.beldabex.android.sharekit.messages.ReadableResponse;
import com.beldabex.android.sharekit.parser.JSONParsingRule;
import com.beldabex.android.sharekit.parser.XMLParsingRule;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONTokener;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Utils {

	public static Object parseJSON(ReadableResponse response, JSONParsingRule rule) throws JSONException {
		// nextValue returns the body's first value as a JSONObject, JSONArray, String, Boolean,
		// number or JSONObject.NULL, and text after that value is not read.
		return rule.parse(new JSONTokener(response.getResponseBody()).nextValue());
	}

	public static Object parseXML(ReadableResponse response, XMLParsingRule rule)
			throws SAXException, ParserConfigurationException, IOException {
		// The rules shown keep results in their fields, so each call needs a fresh rule instance
		// or earlier results carry over.
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new InputSource(new StringReader(response.getResponseBody())), rule);
		// Read only after parse returns, once the whole document has reached the rule.
		return rule.getResult();
	}
}
