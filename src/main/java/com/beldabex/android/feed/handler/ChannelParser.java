/*
 * SAX handler that turns a feed of channel elements into a list of ChannelDto objects. Each start
 * tag clears the shared text buffer and raises a flag for the element it names, and character
 * events fill that buffer. Each end tag copies the buffer into the current channel's field chosen
 * by the first raised flag, then lowers the flag of the tag that closed. A closing channel tag
 * appends the current object to the list that getChannels returns.
 */
package com.beldabex.android.feed.handler;

import android.os.SystemClock;
import android.util.Log;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelParser extends DefaultHandler {

    private static final String TAG_ID = "id";
    private static final String TAG_TITLE = "title";
    private static final String TAG_IMAGE_URL = "image";
    private static final String TAG_URL = "url";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_PARENT_ID = "parent_id";
    private static final String TAG_MAS_ID = "android_mas_apid";
    private static final String TAG_COUNT = "count";

    /**
     * Only this tag starts a new object, and the other tags are stored as fields only while inside
     * one.
     */
    private static final String TAG_CHANNEL = "channel";

    private boolean inChannel = false;
    private boolean inId = false;
    private boolean inTitle = false;
    private boolean inImageUrl = false;
    private boolean inUrl = false;
    private boolean inDescription = false;
    private boolean inParentId = false;
    private boolean inMasId = false;
    private boolean inCount = false;

    private StringBuilder buffer;
    private ChannelDto item;

    private List<ChannelDto> channels;
    private long parsingStartTime;

    public ChannelParser() {
        channels = new ArrayList<ChannelDto>();
    }

    @Override
    public void startDocument() throws SAXException {
        parsingStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void endDocument() throws SAXException {
        // Elapsed milliseconds divided by 1000f gives seconds, so for example 1500 ms logs 1.5
        // sec.
        Log.i(getClass().getName(), "XML parsing took "+((SystemClock.elapsedRealtime() - parsingStartTime) / 1000f) + " sec");
        Log.i(getClass().getName(), "Have " + channels.size() + " channels");
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr)
            throws SAXException {
        // The reset means that, at a parent's end tag, the buffer holds only the last child's text
        // plus whatever followed it.
        buffer = new StringBuilder("");
        // Names are compared case-insensitively against localName, which SAX fills only when
        // namespace processing is on; otherwise it can be empty and no tag matches.
        if (localName.equalsIgnoreCase(TAG_CHANNEL)) {
            inChannel = true;
            item = new ChannelDto();
        } else if (localName.equalsIgnoreCase(TAG_ID)) {
            inId = true;
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = true;
        } else if (localName.equalsIgnoreCase(TAG_IMAGE_URL)) {
            inImageUrl = true;
        } else if (localName.equalsIgnoreCase(TAG_URL)) {
            inUrl = true;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = true;
        } else if (localName.equalsIgnoreCase(TAG_PARENT_ID)) {
            inParentId = true;
        } else if (localName.equalsIgnoreCase(TAG_MAS_ID)) {
            inMasId = true;
        } else if (localName.equalsIgnoreCase(TAG_COUNT)) {
            inCount = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (inChannel) {
            // Flags are tested in a fixed order, so with nested elements the one earlier in this
            // chain wins. For example, a url inside an image raises both flags, and its text goes
            // to the image URL.
            if (inTitle) {
                item.setTitle(buffer.toString());
            } else if (inId) {
                item.setChannelId(buffer.toString());
            } else if (inImageUrl) {
                item.setImageUrl(buffer.toString());
            } else if (inUrl) {
                item.setUrl(buffer.toString());
            } else if (inDescription) {
                item.setDescription(buffer.toString());
            } else if (inParentId) {
                // A non-numeric parent_id throws NumberFormatException out of the handler and ends
                // the parse, unlike count below.
                item.setParentId(Long.parseLong(buffer.toString()));
            } else if (inMasId) {
                item.setMasId(buffer.toString());
            } else if (inCount) {
                try {
                    // A count of "abc" or an empty count element stores 0.
                    item.setCount(Integer.parseInt(buffer.toString()));
                } catch (NumberFormatException e) {
                    item.setCount(0);
                }
            }
        }

        // Flags are lowered only after the value is stored, so the check above still sees the
        // closing element's own flag.
        if (localName.equalsIgnoreCase(TAG_CHANNEL)) {
            inChannel = false;
            // Channels are appended in document order. The list is never cleared, so reusing one
            // handler for a second document adds to the same list.
            channels.add(item);
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = false;
        } else if (localName.equalsIgnoreCase(TAG_ID)) {
            inId = false;
        } else if (localName.equalsIgnoreCase(TAG_IMAGE_URL)) {
            inImageUrl = false;
        } else if (localName.equalsIgnoreCase(TAG_URL)) {
            inUrl = false;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = false;
        } else if (localName.equalsIgnoreCase(TAG_PARENT_ID)) {
            inParentId = false;
        } else if (localName.equalsIgnoreCase(TAG_MAS_ID)) {
            inMasId = false;
        } else if (localName.equalsIgnoreCase(TAG_COUNT)) {
            inCount = false;
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // SAX can deliver one text run in several chunks, so each chunk is appended to the buffer.
        buffer.append(String.valueOf(ch, start, length));
    }

    public List<ChannelDto> getChannels() {
        return channels;
    }
}
