/*
 * Stand-in for Flurry's analytics SDK (an analytics service, not rebuilt): the called members
 * only. Sessions and events are logged locally and sent nowhere.
 */
package com.flurry.android;

import java.util.Map;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * apiKey is ignored here; Flurry's agent needs it to report the session.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String event) {
		Log.d(TAG, event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.d(TAG, event + " " + parameters);
	}
}
