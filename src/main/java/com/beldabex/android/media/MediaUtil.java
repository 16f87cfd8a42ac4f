package com.beldabex.android.media;

/**
 * Common utils for the application.
 */
public class MediaUtil {

    /**
     * Change category's title in order to be nicer for Flurry reporting.
     */
    public static String cleanForStatistics(String category) {
        // For example, "Top news" becomes "TOP_NEWS". The upper-casing uses the default locale,
        // and a null category throws.
        return category.toUpperCase().replace(' ', '_');
    }
}
