package com.beldabex.android.favorites.enums;

/**
 * Kinds of enclosure; an enclosure belongs to a kind when its mime type matches the kind's regex.
 * Passed between screens as a Serializable extra.
 */
public enum MimeTypeEnum {

	/**
	 * Matched against the whole mime type and case-sensitive. "image/png" is IMAGE, but
	 * "Image/png" is neither kind.
	 */
	IMAGE("image/.*"),
	VIDEO("video/.*");

	private final String regex;

	private MimeTypeEnum(String regex) {
		this.regex = regex;
	}

	public String getRegex() {
		return regex;
	}
}
