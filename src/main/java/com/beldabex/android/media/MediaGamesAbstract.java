package com.beldabex.android.media;

import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.games.GamesActivityAbstract;

/**
 * <p>Games screen of the media apps: the games list with up navigation and statistics.</p>
 * <p>Override this class, return the game activities and declare it in the manifest file.</p>
 * 
 * @see GamesActivityAbstract
 */
public abstract class MediaGamesAbstract extends GamesActivityAbstract {

	@Override
	protected void onStart() {
		super.onStart();
		// The action bar may be absent, so up navigation is only turned on when there is one.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//flurry statistics
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session begun in onStart; the two calls must stay paired.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rv = false;
		switch (item.getItemId()) {
		// Up finishes this screen and goes back to the one below it, rather than starting a parent
		// activity.
		case android.R.id.home:
			finish();
			rv = true;
			break;
		default:
			rv = super.onOptionsItemSelected(item);
			break;
		}
		return rv;
	}
}
