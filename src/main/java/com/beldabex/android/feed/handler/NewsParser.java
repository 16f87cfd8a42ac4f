/*
 * Builds a list of NewsFavoritesDto items, each with its own EnclosureFavoritesDto list, from an
 * RSS or Atom style XML feed read by a SAX parser. startElement clears the shared text buffer and
 * raises the flag for the tag it recognises, creating a new item or enclosure where needed.
 * characters collects the text, and endElement copies it into the field picked by the raised flags
 * before lowering the flag for the closing tag. Finished items go into the news list, which
 * getNews returns once parsing is done.
 */
package com.beldabex.android.feed.handler;

import android.os.SystemClock;
import android.util.Log;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsParser extends DefaultHandler {
	
	//tag names
	private static final String TAG_ITEM = "item";
	private static final String TAG_LINK = "link";	
	private static final String TAG_GUID = "guid";
	private static final String TAG_AUTHOR = "author";
	private static final String TAG_LAST_BUILD_DATE = "lastBuildDate";
	private static final String TAG_PUBDATE = "pubDate";
	private static final String TAG_PUBLISHED = "published";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_CATEGORY = "category";
	private static final String TAG_THUMBNAIL = "thumbnail";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_COMMENTS_LINK = "comments";
	private static final String TAG_ENCLOSURE = "enclosure";
	private static final String TAG_PROPERTY = "property";
	private static final String TAG_RELATED_ARTICLE = "relatedArticleGuid";
	private static final String TAG_TITLE = "title";
	
	//attribute names
	private static final String ATTR_TITLE = "title";
	private static final String ATTR_DESCRITPION = "description";
	private static final String ATTR_THUMBURL = "thumburl";
	private static final String ATTR_URL= "url";
	private static final String ATTR_MIME_TYPE= "type";
	private static final String ATTR_LENGTH = "length";
	private static final String ATTR_KEY = "key";
	
	//parsing flags
	private boolean inItem = false;
	private boolean inLink = false;
	private boolean inGuid = false;
	private boolean inAuthor = false;
	private boolean inLastBuildDate = false;
	private boolean inContent = false;
	private boolean inPubdate = false;
	private boolean inTitle = false;
	private boolean inDescription = false;
	private boolean inCategory = false;
	private boolean inCommentsLink = false;
	private boolean inEnclosure = false;
	private boolean inProperty = false;
	private boolean inRelatedArticle = false;
	private boolean inThumbnail = false;
	
	/**
	 * Recreated on every start tag, so it holds only the text seen since the most recent start
	 * tag, not the whole text of an outer element.
	 */
	private StringBuilder buffer ;
	
	/**
	 * The item being built; it is touched only while inItem is true or when an item end tag
	 * arrives.
	 */
	private NewsFavoritesDto item;
	/**
	 * Not reset between properties, so a property without a key attribute is stored under the
	 * previous key.
	 */
	private String currentPropertyKey;
	
	private long parsingStartTime;
	
	/**
	 * Grows across the whole parse and is never cleared, so feeding a second document to the same
	 * instance appends to it.
	 */
	private List<NewsFavoritesDto> news = new ArrayList<NewsFavoritesDto>();
	/**
	 * Replaced at each item start tag, so enclosures never leak from one item into the next.
	 */
	private List<EnclosureFavoritesDto> enclosures = new ArrayList<EnclosureFavoritesDto>();
	private EnclosureFavoritesDto enclosure;
	/**
	 * Copied onto every item; it stays null when the no-argument constructor is used.
	 */
	private String parentChannelId;
	
	
	public NewsParser() {}
	
	public NewsParser(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// elapsedRealtime is monotonic, so wall-clock changes during parsing do not skew the
		// measured time.
		parsingStartTime = SystemClock.elapsedRealtime();
	}
	
	@Override
	public void endDocument() throws SAXException {
		// The float division turns milliseconds into seconds, e.g. 1250 ms becomes 1.25 sec.
		Log.i(getClass().getName(), "XML parsing took " + ((SystemClock.elapsedRealtime() - parsingStartTime) / 1000.0f) + " sec");
		Log.i(getClass().getName(), "Have " + news.size() + " news");
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		buffer = new StringBuilder("");
		
		// Tags match on localName ignoring case, so any namespace prefix is dropped and "Item" or
		// "ITEM" also count.
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = true;
			item = new NewsFavoritesDto();
			
			item.setParentChannelId(parentChannelId);
			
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
		} else if (localName.equalsIgnoreCase(TAG_CATEGORY)) {
			inCategory = true;
		} else if (localName.equalsIgnoreCase(TAG_THUMBNAIL)) {
			inThumbnail = true;
		} else if (localName.equalsIgnoreCase(TAG_ENCLOSURE)) {
			inEnclosure = true;
			
			enclosure = new EnclosureFavoritesDto();
			
			// getIndex returns -1 for an absent attribute, so each setter runs only when its
			// attribute is present.
			if(attributes.getIndex(ATTR_MIME_TYPE) != -1) enclosure.setMimeType(attributes.getValue(ATTR_MIME_TYPE));
			if(attributes.getIndex(ATTR_URL) != -1) enclosure.setUrl(attributes.getValue(ATTR_URL));
			// A non-numeric or empty length is skipped, leaving the enclosure's length unset.
			if(attributes.getIndex(ATTR_LENGTH) != -1) {
				try {
					enclosure.setLength(Long.parseLong(attributes.getValue(ATTR_LENGTH)));
				} catch (NumberFormatException e) {
					Log.w(getClass().getName(), "Ignoring invalid enclosure length: " + attributes.getValue(ATTR_LENGTH));
				}
			}
		
		} else if(localName.equalsIgnoreCase(TAG_PROPERTY)) {
			inProperty = true;
			
			if(attributes.getIndex(ATTR_KEY) != -1) currentPropertyKey = attributes.getValue(ATTR_KEY);
			
		} else if(localName.equalsIgnoreCase(TAG_RELATED_ARTICLE)) {
			inRelatedArticle = true;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {		
		
		//set the item data
		if(inItem) {
			if(inTitle) {
				item.setTitle(buffer.toString());
			} else if(inLink) {
				item.setLink(buffer.toString());				
			} else if(inGuid) {
				item.setGuid(buffer.toString());
			} else if(inAuthor) {
				item.setAuthor(buffer.toString());			
			} else if(inPubdate) {
				item.setPubDate(buffer.toString());	
			} else if(inLastBuildDate) {
				item.setLastBuildDate(buffer.toString());
			} else if(inDescription) {
				item.setDescription(buffer.toString());			
			}else if(inCategory) {
				item.setCategory(buffer.toString());
			} else if(inThumbnail) {
				item.setThumbnail(buffer.toString());
			} else if(inContent) {
				item.setContent(buffer.toString());
			} else if(inCommentsLink) {
				item.setCommentsLink(buffer.toString());
			} else if(inEnclosure) {
				
				// Property and related-article text is kept only while inside an enclosure;
				// elsewhere it is discarded.
				if(inProperty) {
					enclosure.setProperty(currentPropertyKey, buffer.toString());
				} else if(inRelatedArticle) {
					enclosure.setRelatedArticleGuid(buffer.toString());
				}
				
			}
		}
		
		
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			inItem = false;
			item.setEnclosures(enclosures);
			
			// Done at the item end tag because by then the item's guid has been read, whether it
			// came before or after the enclosures; an item with no guid leaves these set to null.
			for(EnclosureFavoritesDto enc: item.getEnclosures()) {
				enc.setParentChannelId(item.getGuid());
			}
			
			news.add(item);			
		} else if(localName.equalsIgnoreCase(TAG_TITLE)) {			
			inTitle = false;	
		} else if(localName.equalsIgnoreCase(TAG_LINK)) {			
			inLink = false;
		} else if(localName.equalsIgnoreCase(TAG_GUID)) {			
			inGuid = false;
		} else if(localName.equalsIgnoreCase(TAG_AUTHOR)) {			
			inAuthor = false;
		} else if(localName.equalsIgnoreCase(TAG_LAST_BUILD_DATE)) {			
			inLastBuildDate = false;
		} else if(localName.equalsIgnoreCase(TAG_CONTENT)) {			
			inContent = false;
		} else if(localName.equalsIgnoreCase(TAG_COMMENTS_LINK)) {			
			inCommentsLink = false;
		} else if(localName.equalsIgnoreCase(TAG_PUBDATE) || localName.equalsIgnoreCase(TAG_PUBLISHED)) {			
			inPubdate = false;
		} else if(localName.equalsIgnoreCase(TAG_DESCRIPTION)) {			
			inDescription = false;
		} else if(localName.equalsIgnoreCase(TAG_CATEGORY)) {			
			inCategory = false;
		} else if(localName.equalsIgnoreCase(TAG_THUMBNAIL)) {			
			inThumbnail = false;
		} else if(localName.equalsIgnoreCase(TAG_ENCLOSURE)) {
			inEnclosure = false;
			
			// Adds to the list that belongs to the enclosing item and was created at its start
			// tag.
			enclosures.add(enclosure);
			
		} else if(localName.equalsIgnoreCase(TAG_PROPERTY)) {
			inProperty = false;
		} else if(localName.equalsIgnoreCase(TAG_RELATED_ARTICLE)) {
			inRelatedArticle = false;
		}			
	}
	
	@Override	
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may split one text node across several calls, so the pieces are appended rather
		// than replacing each other.
		buffer.append(String.valueOf(ch, start, length));
	}
	
	/**
	 * Returns the internal list itself, so later parsing with this instance also shows up in the
	 * list the caller holds.
	 */
	public List<NewsFavoritesDto> getNews() {
		return news;
	}
	
}
