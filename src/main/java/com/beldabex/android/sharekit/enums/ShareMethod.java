package com.beldabex.android.sharekit.enums;

/**
 * The services MediaShareClass can post to.
 */
public enum ShareMethod {
	/**
	 * Adding or reordering constants changes their ordinal() values.
	 */
	FACEBOOK, TWITTER, GOOGLE_PLUS
}
