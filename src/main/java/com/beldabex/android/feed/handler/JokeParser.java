/*
 * SAX handler that reads feed item elements into JokeFavoritesDto objects, each with a list of
 * EnclosureFavoritesDto built from the enclosure elements inside it. Every start tag clears a
 * shared text buffer and raises a flag for its element. Each end tag stores the buffer into the
 * first field whose flag is up, then lowers its own flag. Enclosure attributes are read at the
 * enclosure's start tag, while property and related-article text inside it is stored at their end
 * tags. When an item closes, its enclosures are attached and stamped with the item's guid.
 */
package com.beldabex.android.feed.handler;

import android.os.SystemClock;
import android.util.Log;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.JokeFavoritesDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class JokeParser extends DefaultHandler {

    // RSS entry tags
    private static final String TAG_TITLE = "title";
    private static final String TAG_LINK = "link";
    private static final String TAG_GUID = "guid";
    private static final String TAG_AUTHOR = "author";
    private static final String TAG_PUBDATE = "pubDate";
    /**
     * Both date tags feed the same pubDate field and share one flag.
     */
    private static final String TAG_PUBLISHED = "published";
    private static final String TAG_LAST_BUILD_DATE = "lastBuildDate";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_CONTENT = "content";
    private static final String TAG_COMMENTS_LINK = "comments";
    private static final String TAG_ENCLOSURE = "enclosure";
    private static final String ATTR_MIME_TYPE = "type";
    private static final String ATTR_URL = "url";
    private static final String ATTR_LENGTH = "length";
    private static final String TAG_PROPERTY = "property";
    private static final String ATTR_KEY = "key";
    private static final String TAG_RELATED_ARTICLE = "relatedArticleGuid";
    // rating
    private static final String TAG_LIKES = "likes";
    private static final String TAG_NOTLIKES = "notLikes";

    private static final String TAG_ITEM = "item";

    private boolean inItem = false;
    private boolean inLink = false;
    private boolean inGuid = false;
    private boolean inAuthor = false;
    private boolean inLastBuildDate = false;
    private boolean inContent = false;
    private boolean inPubdate = false;
    private boolean inTitle = false;
    private boolean inDescription = false;
    private boolean inCommentsLink = false;
    private boolean inEnclosure = false;
    private boolean inProperty = false;
    private boolean inRelatedArticle = false;

    // Rating params
    private boolean inLikes = false;
    private boolean inNotLikes = false;

    /**
     * Replaced at every startElement, so it holds only text received since the latest start tag.
     */
    private StringBuilder buffer;
    private JokeFavoritesDto item;
    private EnclosureFavoritesDto enclosure;

    private List<JokeFavoritesDto> jokes;
    /**
     * Jokes collect across the whole document, while this list belongs to one item and is swapped
     * for a new one at each item start.
     */
    private List<EnclosureFavoritesDto> enclosures;
    /**
     * Key from the last property start tag that had one, so a property without a key attribute
     * reuses the previous key.
     */
    private String currentPropertyKey;
    /**
     * Set only by the one-argument constructor and copied onto each item; with the no-argument
     * constructor, items get null.
     */
    private String parentChannelId;

    private long parsingStartTime;

    public JokeParser(){
        super();
        jokes = new ArrayList<>();
        enclosures = new ArrayList<>();
    }

    public JokeParser(String channelId) {
        // this() runs first, so both lists exist before the channel id is stored.
        this();
        parentChannelId = channelId;
    }

    @Override
    public void startDocument() throws SAXException {
        parsingStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void endDocument() throws SAXException {
        // Logs the elapsed time in seconds and the number of parsed items.
        Log.i(getClass().getName(), "XML parsing took "+((SystemClock.elapsedRealtime() - parsingStartTime) / 1000f) + " sec");
        Log.i(getClass().getName(), "Have " + jokes.size() + " news");
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr)
            throws SAXException {
        // Clearing here drops any text of an enclosing element that came before this child.
        buffer = new StringBuilder("");
        if (localName.equalsIgnoreCase(TAG_ITEM)) {
            inItem = true;
            item = new JokeFavoritesDto();
            item.setParentChannelId(parentChannelId);
            // A new list per item keeps one item's enclosures off the next. Enclosures met before
            // the first item go into the list made by the constructor and are dropped when the
            // first item begins.
            enclosures = new ArrayList<EnclosureFavoritesDto>();
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = true;
        } else if (localName.equalsIgnoreCase(TAG_LINK)) {
            inLink = true;
        } else if (localName.equalsIgnoreCase(TAG_GUID)) {
            inGuid = true;
        } else if (localName.equalsIgnoreCase(TAG_AUTHOR)) {
            inAuthor = true;
        } else if (localName.equalsIgnoreCase(TAG_LAST_BUILD_DATE)) {
            inLastBuildDate = true;
        } else if (localName.equalsIgnoreCase(TAG_CONTENT)) {
            inContent = true;
        } else if (localName.equalsIgnoreCase(TAG_COMMENTS_LINK)) {
            inCommentsLink = true;
        } else if (localName.equalsIgnoreCase(TAG_PUBDATE) || localName.equalsIgnoreCase(TAG_PUBLISHED)) {
            inPubdate = true;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = true;
        } else if (localName.equalsIgnoreCase(TAG_ENCLOSURE)) {
            inEnclosure = true;
            enclosure = new EnclosureFavoritesDto();
            // getIndex returns -1 for an absent attribute, so a missing type or url leaves that
            // field untouched.
            if (attr.getIndex(ATTR_MIME_TYPE) != -1) {
                enclosure.setMimeType(attr.getValue(ATTR_MIME_TYPE));
            }
            if (attr.getIndex(ATTR_URL) != -1) {
                enclosure.setUrl(attr.getValue(ATTR_URL));
            }
            if (attr.getIndex(ATTR_LENGTH) != -1) {
                // A non-numeric or empty length is skipped, leaving the enclosure's length unset.
                try {
                    enclosure.setLength(Long.parseLong(attr.getValue(ATTR_LENGTH)));
                } catch (NumberFormatException e) {
                    Log.w(getClass().getName(), "Ignoring invalid enclosure length: " + attr.getValue(ATTR_LENGTH));
                }
            }
        } else if (localName.equalsIgnoreCase(TAG_PROPERTY)) {
            inProperty = true;
            if (attr.getIndex(ATTR_KEY) != -1) {
                currentPropertyKey = attr.getValue(ATTR_KEY);
            }
        } else if (localName.equalsIgnoreCase(TAG_RELATED_ARTICLE)) {
            inRelatedArticle = true;
        } else if (localName.equalsIgnoreCase(TAG_LIKES)) {
            inLikes = true;
        } else if (localName.equalsIgnoreCase(TAG_NOTLIKES)){
            inNotLikes = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Values are stored only inside an item, and the flag order decides nested cases. An
        // enclosure's property or related guid is stored only when no item-field flag above it is
        // also up, and likes and notLikes only when outside an enclosure.
        if (inItem) {
            if (inTitle) {
                item.setTitle(buffer.toString());
            } else if (inLink) {
                item.setLink(buffer.toString());
            } else if (inGuid) {
                item.setGuid(buffer.toString());
            } else if (inAuthor) {
                item.setAuthor(buffer.toString());
            } else if (inPubdate) {
                item.setPubDate(buffer.toString());
            } else if (inLastBuildDate) {
                item.setLastBuildDate(buffer.toString());
            } else if (inDescription) {
                item.setDescription(buffer.toString());
            } else if (inContent) {
                item.setContent(buffer.toString());
            } else if (inCommentsLink) {
                item.setCommentsLink(buffer.toString());
            } else if (inEnclosure) {
                // property is checked before the related guid, so a related guid nested in a
                // property is stored as that property's value.
                if (inProperty) {
                    enclosure.setProperty(currentPropertyKey, buffer.toString());
                } else if (inRelatedArticle) {
                    enclosure.setRelatedArticleGuid(buffer.toString());
                }
            } else if (inLikes) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric rating
                // text; it propagates out of the handler and stops the parse.
                item.setNumberOfLikes(Integer.parseInt(buffer.toString()));
            } else if (inNotLikes) {
                item.setNumberOfNotLikes(Integer.parseInt(buffer.toString()));
            }
        }

        if (localName.equalsIgnoreCase(TAG_ITEM)) {
            inItem = false;
            // Enclosures are attached at the item's end, after its guid has been read, so each one
            // gets the item guid as its parent id. For example, an item with guid g1 and two
            // enclosures stamps g1 on both.
            item.setEnclosures(enclosures);
            for (EnclosureFavoritesDto enc : item.getEnclosures()) {
                enc.setParentChannelId(item.getGuid());
            }
            // Jokes are appended in document order and never cleared, so a reused handler keeps
            // earlier documents' items.
            jokes.add(item);
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = false;
        } else if (localName.equalsIgnoreCase(TAG_LINK)) {
            inLink = false;
        } else if (localName.equalsIgnoreCase(TAG_GUID)) {
            inGuid = false;
        } else if (localName.equalsIgnoreCase(TAG_AUTHOR)) {
            inAuthor = false;
        } else if (localName.equalsIgnoreCase(TAG_LAST_BUILD_DATE)) {
            inLastBuildDate = false;
        } else if (localName.equalsIgnoreCase(TAG_CONTENT)) {
            inContent = false;
        } else if (localName.equalsIgnoreCase(TAG_COMMENTS_LINK)) {
            inCommentsLink = false;
        } else if (localName.equalsIgnoreCase(TAG_PUBDATE) || localName.equalsIgnoreCase(TAG_PUBLISHED)) {
            inPubdate  = false;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = false;
        } else if (localName.equalsIgnoreCase(TAG_ENCLOSURE)) {
            inEnclosure = false;
            // The enclosure is added at its own end tag, after its property and related-guid
            // values have been stored into it.
            enclosures.add(enclosure);
        } else if (localName.equalsIgnoreCase(TAG_PROPERTY)) {
            inProperty = false;
        } else if (localName.equalsIgnoreCase(TAG_RELATED_ARTICLE)) {
            inRelatedArticle = false;
        } else if (localName.equalsIgnoreCase(TAG_LIKES)) {
            inLikes = false;
        } else if (localName.equalsIgnoreCase(TAG_NOTLIKES)){
            inNotLikes = false;
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // SAX may split one text node across several calls, so text is appended rather than
        // assigned.
        buffer.append(String.valueOf(ch, start, length));
    }

    public List<JokeFavoritesDto> getJokes() {
        return jokes;
    }
}
