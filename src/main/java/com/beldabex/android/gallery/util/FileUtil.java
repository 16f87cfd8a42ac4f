package com.beldabex.android.gallery.util;

import java.io.File;

/**
 * File helpers for sharing a cached gallery image: the same copy as the articles' FileUtil.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Copies src over dst, creating dst's folder when needed.
	 * 
	 * @return false when the copy failed
	 */
	public static boolean fileCopy(File src, File dst) {
		// Delegates to the news FileUtil, so both kinds of share copy files the same way.
		return com.beldabex.android.news.util.FileUtil.fileCopy(src, dst);
	}
}
