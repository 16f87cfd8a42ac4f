package com.beldabex.android.media;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.beldabex.android.meteo.MeteoCitiesActivityAbstract;

/**
 * Base activity for the cities screen, on the app's favorites database, with an analytics session.
 */
public abstract class MediaMeteoCitiesAbstract extends MeteoCitiesActivityAbstract {

	/**
	 * OpenHelperManager keeps the helper class in a static field, so it applies to every later
	 * getHelper call in the process, not only this screen's.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cities activity names no helper type, so the fragment's helper lookup could not
		// find one through it; the app's database helper is set before any fragment is created.
		OpenHelperManager.setOpenHelperClass(MediaDBHelper.class);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session is paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the session begun in onStart.
		FlurryAgent.onEndSession(this);
	}
}
