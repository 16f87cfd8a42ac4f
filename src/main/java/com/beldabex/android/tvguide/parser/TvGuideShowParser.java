package com.beldabex.android.tvguide.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a show's article, matched case-insensitively on local names:
 * &lt;article&gt;&lt;image&gt;url&lt;/image&gt;&lt;text&gt;HTML&lt;/text&gt;&lt;/article&gt;.
 */
public class TvGuideShowParser extends DefaultHandler {

    private static final String TAG_TEXT  = "text";
    private static final String TAG_IMAGE = "image";

    private StringBuilder buffer    = new StringBuilder();
    private String        text      = "";
    private String        imagePath;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
        // Cleared at every start tag so each end tag sees only its own text.
        buffer.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // A repeated element overwrites the earlier value; other elements are ignored.
        if (localName.equalsIgnoreCase(TAG_TEXT)) {
            text = buffer.toString().trim();
        } else if (localName.equalsIgnoreCase(TAG_IMAGE)) {
            imagePath = buffer.toString().trim();
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        buffer.append(ch, start, length);
    }

    /**
     * The article's HTML, "" when the document has none.
     */
    public String getText() {
        return text;
    }

    /**
     * The image URL, null when the document has none.
     */
    public String getImagePath() {
        return imagePath;
    }
}
