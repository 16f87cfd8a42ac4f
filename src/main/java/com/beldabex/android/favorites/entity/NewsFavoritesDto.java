package com.beldabex.android.favorites.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A news article of a channel feed, as NewsParser reads it, with its enclosures. The table is
 * created from getCreateQuery, so the column names there must match the field names here; the
 * enclosures are kept in their own table.
 */
@DatabaseTable(tableName = "news")
public class NewsFavoritesDto {

	/**
	 * Date formats of pubDate tried in turn: RSS (RFC 822) and Atom (ISO 8601).
	 */
	private static final String[] PUB_DATE_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"dd MMM yyyy HH:mm:ss Z",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
		"yyyy-MM-dd'T'HH:mm:ssXXX",
		"yyyy-MM-dd HH:mm:ss"
	};

	/** The article's guid. */
	@DatabaseField(id = true, dataType = DataType.STRING)
	private String id;
	@DatabaseField(dataType = DataType.STRING)
	private String parentChannelId;
	@DatabaseField(dataType = DataType.STRING)
	private String title;
	@DatabaseField(dataType = DataType.STRING)
	private String link;
	@DatabaseField(dataType = DataType.STRING)
	private String author;
	@DatabaseField(dataType = DataType.STRING)
	private String pubDate;
	@DatabaseField(dataType = DataType.STRING)
	private String lastBuildDate;
	@DatabaseField(dataType = DataType.STRING)
	private String description;
	@DatabaseField(dataType = DataType.STRING)
	private String category;
	@DatabaseField(dataType = DataType.STRING)
	private String thumbnail;
	@DatabaseField(dataType = DataType.STRING)
	private String content;
	@DatabaseField(dataType = DataType.STRING)
	private String commentsLink;

	/**
	 * This is not a database field. The enclosures live in the enclosure table under this
	 * article's guid.
	 */
	private List<EnclosureFavoritesDto> enclosures = new ArrayList<EnclosureFavoritesDto>();

	public String getGuid() {
		return id;
	}

	/**
	 * The guid is the primary key, and enclosure rows and the delete trigger refer to it.
	 */
	public void setGuid(String guid) {
		this.id = guid;
	}

	public String getParentChannelId() {
		return parentChannelId;
	}

	public void setParentChannelId(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCommentsLink(String commentsLink) {
		this.commentsLink = commentsLink;
	}

	public List<EnclosureFavoritesDto> getEnclosures() {
		return enclosures;
	}

	public void setEnclosures(List<EnclosureFavoritesDto> enclosures) {
		this.enclosures = enclosures;
	}

	/**
	 * The enclosures whose mime type matches the type, in feed order; empty, never null.
	 */
	public List<EnclosureFavoritesDto> getEnclosuresByType(MimeTypeEnum type) {
		List<EnclosureFavoritesDto> list = new ArrayList<EnclosureFavoritesDto>();
		// setEnclosures may have stored null, which is treated as no enclosures.
		if (enclosures != null) {
			for (EnclosureFavoritesDto enclosure : enclosures) {
				// String.matches needs the whole mime type to match, and it is case-sensitive. So
				// "image/jpeg" is IMAGE, but "IMAGE/JPEG" and a null type match nothing.
				if (enclosure.getMimeType() != null && enclosure.getMimeType().matches(type.getRegex())) {
					list.add(enclosure);
				}
			}
		}
		return list;
	}

	/**
	 * The publication time in milliseconds, read from pubDate; 0 when it is missing or in none of
	 * the known formats (callers then show pubDate as it is).
	 */
	public long getPubTime() {
		if (pubDate == null) {
			return 0;
		}
		// Surrounding whitespace from the feed text would otherwise fail the full-length check
		// below.
		String date = pubDate.trim();
		// Order matters: the form with a weekday is tried before the form without one, and the
		// form with milliseconds before the form without.
		for (String format : PUB_DATE_FORMATS) {
			// A fresh ParsePosition and formatter for each try. SimpleDateFormat is not
			// thread-safe, and no instance is shared.
			ParsePosition position = new ParsePosition(0);
			// Locale.US makes day and month names parse in English whatever the device locale is.
			Date parsed = new SimpleDateFormat(format, Locale.US).parse(date, position);
			// A parse that stops before the end, for example one that leaves a zone suffix unread,
			// is rejected and the next format is tried.
			if (parsed != null && position.getIndex() == date.length()) {
				return parsed.getTime();
			}
		}
		return 0;
	}

	/**
	 * The list picture: the first image's thumbnail, or the image itself when it has none; null
	 * without images.
	 */
	public String getThumb() {
		List<EnclosureFavoritesDto> images = getEnclosuresByType(MimeTypeEnum.IMAGE);
		if (images.isEmpty()) {
			return null;
		}
		String thumb = images.get(0).getProperty(EnclosureFavoritesDto.keyThumbUrl);
		// An empty thumbnail property falls back to the full image, just like a missing one.
		return thumb != null && thumb.length() > 0 ? thumb : images.get(0).getUrl();
	}

	/**
	 * The first image in full size; null without images.
	 */
	public String getFirstArticleImage() {
		List<EnclosureFavoritesDto> images = getEnclosuresByType(MimeTypeEnum.IMAGE);
		return images.isEmpty() ? null : images.get(0).getUrl();
	}

	/**
	 * A photo gallery takes more than one image (the article itself shows the first).
	 */
	public boolean isImageGalleryAvailable() {
		return getEnclosuresByType(MimeTypeEnum.IMAGE).size() > 1;
	}

	/**
	 * A single video is enough for the video gallery.
	 */
	public boolean isVideoGalleryAvailable() {
		return getEnclosuresByType(MimeTypeEnum.VIDEO).size() > 0;
	}

	/**
	 * Storing an article whose guid is already stored conflicts with the PRIMARY KEY on id.
	 */
	public static String getCreateQuery() {
		return "CREATE TABLE news (id TEXT PRIMARY KEY, parentChannelId TEXT, title TEXT, link TEXT, author TEXT"
				+ ", pubDate TEXT, lastBuildDate TEXT, description TEXT, category TEXT, thumbnail TEXT, content TEXT"
				+ ", commentsLink TEXT);";
	}

	/**
	 * Removing an article removes its enclosures.
	 */
	public static String getTriggers() {
		// Runs for every deleted news row, bulk deletes included. It matches enclosure.id, which
		// holds the article guid.
		return "CREATE TRIGGER news_delete_enclosures AFTER DELETE ON news FOR EACH ROW"
				+ " BEGIN DELETE FROM enclosure WHERE id = OLD.id; END;";
	}
}
