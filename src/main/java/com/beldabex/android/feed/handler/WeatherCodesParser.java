/*
 * Reads a weather code table in which condition elements carry a type attribute and nested item
 * elements carry code and description attributes, producing one WeatherCodeDto per item. The type
 * of the most recently opened condition is held in tempIcon. It is stamped onto each following
 * item that has a code, so items take their icon from the enclosing group. Items are appended when
 * they close. The list is created with the handler and never cleared, so a second parse adds to
 * the first.
 */
package com.beldabex.android.feed.handler;

import com.beldabex.android.feed.handler.entity.WeatherCodeDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherCodesParser extends DefaultHandler {

	private StringBuilder buffer;
	private List<WeatherCodeDto> list = new ArrayList<WeatherCodeDto>();
	private WeatherCodeDto item = new WeatherCodeDto();
	private boolean inCondition = false;
	private boolean inItem = false;
	private String tempIcon = null;

	private static final String TAG_CONDITION = "condition";
	private static final String TAG_ITEM = "item";

	private static final String ATTR_CODE = "code";
	private static final String ATTR_DESCRIPTION = "description";
	private static final String ATTR_TYPE = "type";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		buffer = new StringBuilder("");

		if (localName.equalsIgnoreCase(TAG_CONDITION)) {
			inCondition = true;
			if (attributes.getIndex(ATTR_TYPE) != -1) {
				// Kept after the condition closes, so a later condition without a type leaves the
				// previous value in place for its items.
				tempIcon = attributes.getValue(ATTR_TYPE);
			}
		} else if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = true;
			item = new WeatherCodeDto();
			if (attributes.getIndex(ATTR_CODE) != -1) {
				item.setCode(attributes.getValue(ATTR_CODE));
				item.setIcon(tempIcon);
			}
			if (attributes.getIndex(ATTR_DESCRIPTION) != -1) {
				item.setDesciption(attributes.getValue(ATTR_DESCRIPTION));
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = false;
			list.add(item);
		} else if (localName.equalsIgnoreCase(TAG_CONDITION)) {
			inCondition = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		buffer.append(String.valueOf(ch, start, length));
	}

	public List<WeatherCodeDto> getCodes() {
		return this.list;
	}

}
