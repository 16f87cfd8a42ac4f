package com.beldabex.android.news.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * File helpers for sharing a cached article image.
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	private FileUtil() {
	}

	/**
	 * Copies src over dst, creating dst's folder when needed.
	 * 
	 * @return false when the copy failed
	 */
	public static boolean fileCopy(File src, File dst) {
		try {
			// Commons IO creates dst's missing parent folders, overwrites an existing dst and
			// keeps src's modification date.
			FileUtils.copyFile(src, dst);
			return true;
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			return false;
		}
	}
}
