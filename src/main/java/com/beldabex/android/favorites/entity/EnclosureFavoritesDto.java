package com.beldabex.android.favorites.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

/**
 * A medium attached to an article (an image or a video) with its feed properties. The table is
 * created from getCreateQuery, so the column names there must match the field names here.
 */
@DatabaseTable(tableName = "enclosure")
public class EnclosureFavoritesDto {

	/** Property keys, as the feed's property elements name them. */
	public static final String keyThumbUrl = "thumburl";
	/**
	 * The key of the title property.
	 */
	public static final String keyTitle = "title";

	/**
	 * The guid of the article the enclosure belongs to (the parsers store it through
	 * setParentChannelId). Several enclosures share it, so the column is no primary key;
	 * GetFavorites finds an article's enclosures with idEq(guid).
	 */
	@DatabaseField(id = true, dataType = DataType.STRING)
	private String id;
	@DatabaseField(dataType = DataType.STRING)
	private String url;
	@DatabaseField(dataType = DataType.STRING)
	private String mimeType;
	@DatabaseField(dataType = DataType.LONG)
	private long length;
	@DatabaseField(dataType = DataType.STRING)
	private String relatedArticleGuid;
	/**
	 * Stored serialized in the BLOB column properties, so the declared type and all its keys and
	 * values must stay serializable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private HashMap<String, String> properties = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setRelatedArticleGuid(String relatedArticleGuid) {
		this.relatedArticleGuid = relatedArticleGuid;
	}

	/**
	 * This sets the id column to the article guid. The news delete trigger matches enclosure rows
	 * on that column.
	 */
	public void setParentChannelId(String parentId) {
		this.id = parentId;
	}

	/**
	 * Null when the feed gave no property of that key.
	 */
	public String getProperty(String key) {
		return properties.get(key);
	}

	/**
	 * A later value for the same key replaces the earlier one.
	 */
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	/**
	 * id has no PRIMARY KEY here, so one article can have many rows.
	 */
	public static String getCreateQuery() {
		return "CREATE TABLE enclosure (id TEXT, url TEXT, mimeType TEXT, length INTEGER"
				+ ", relatedArticleGuid TEXT, properties BLOB);";
	}
}
