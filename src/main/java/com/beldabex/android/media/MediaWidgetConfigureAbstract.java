package com.beldabex.android.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.media.widget.MediaWidgetConfigureActivityAbstract;

/**
 * Base activity for the widget configuration screen, with a progress indicator for the channel
 * and city downloads and an analytics session.
 */
public abstract class MediaWidgetConfigureAbstract extends MediaWidgetConfigureActivityAbstract {

	/**
	 * RESULT_CANCELED is set after super.onCreate, so it holds unless a later setResult replaces
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is added, so it comes before the
		// superclass adds the channel list.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		// The indicator starts hidden and is meant to show only while a channel or city download
		// runs.
		setProgressBarIndeterminateVisibility(Boolean.FALSE);

		// Leaving the screen before a city is chosen cancels the widget placement.
		setResult(Activity.RESULT_CANCELED);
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
		FlurryAgent.onEndSession(this);
	}
}
