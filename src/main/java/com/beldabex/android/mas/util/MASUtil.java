package com.beldabex.android.mas.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.beldabex.android.common.util.ApplicationUtil;

/**
 * Helpers of the MAS SDK: the user agent sent with its requests, the network state and the
 * screen density.
 * 
 */
public class MASUtil {

	/**
	 * User agent of the device's browser, sent with every MAS request.
	 */
	private static String userAgentString;

	private MASUtil() {
	}

	/**
	 * Set and read under the class lock, so a request thread sees a value set on another thread.
	 */
	public static synchronized void setUserAgentString(String userAgent) {
		userAgentString = userAgent;
	}

	public static synchronized String getUserAgentString() {
		return userAgentString;
	}

	/**
	 * @return true if a network connection is established or connecting
	 */
	public static boolean isOnline(Context context) {
		return ApplicationUtil.isOnline(context);
	}

	/**
	 * @return the logical density of the activity's display, e.g. 1.5 on hdpi
	 */
	public static double getDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}

	/**
	 * @return the screen pixels of dp density-independent pixels, rounded
	 */
	public static int convertToScreenPixels(int dp, double density) {
		// Adding 0.5 before truncating rounds to nearest for positive values: 50 dp at 1.5 gives
		// 75 px, 33 dp at 1.5 gives 49.5 + 0.5, so 50 px.
		return (int) (dp * density + 0.5);
	}
}
