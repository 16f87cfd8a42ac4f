/*
 * Hosts one game. onCreate builds a SokobanView for the level passed in the intent and adds it to
 * the layout frame beside a status bar. The view drives play, while the activity routes menu
 * choices to it and shows status text through setStatusBar. On pause and on destroy it stores the
 * serialized arena and current level in its private preferences, which getSavedGame and
 * getSavedLevel read back.
 */
package com.beldabex.android.sokoban;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * This activity creates the main game screen, which is actually only a single
 * SokobanView with a status bar.
 * 
 */

public abstract class SokobanGameAbstract extends Activity {

	/** Keys for accessing persisted preferences **/
	private static final String PREF_SAVED_GAME = "saved_game";
	private static final String PREF_CURRENT_LEVEL = "current_level";

	/** Key for passing in an intent extra with the start-up level **/
	protected static final String KEY_LEVEL = "level";

	/** Start-up level value meaning: continue the saved game **/
	protected static final int LEVEL_CONTINUE = -1;

	SokobanView sokoban_view;
	TextView status_bar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sokoban_game);

		ViewGroup frame = (ViewGroup) findViewById(R.id.sokoban_game_frame);
		status_bar = (TextView) findViewById(R.id.sokoban_game_status_bar);
		// A missing extra falls back to level 0; LEVEL_CONTINUE (-1) requests the saved game.
		sokoban_view = new SokobanView(this, getIntent().getIntExtra(KEY_LEVEL,
				0));
		// Making the view focusable, also in touch mode, lets it take focus and so receive key
		// events.
		sokoban_view.setFocusable(true);
		sokoban_view.setFocusableInTouchMode(true);
		frame.addView(sokoban_view);
	}

	@Override
	protected void onPause() {
		super.onPause();

		saveGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		saveGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not matched here return false, so normal menu processing continues for them.
		boolean handled = false;
		if (R.id.retry_level == item.getItemId()) {
			sokoban_view.retryLevel();
			handled = true;
		} else if (R.id.skip_level == item.getItemId()) {
			sokoban_view.skipLevel();
			handled = true;
		} else if (R.id.win_level == item.getItemId()) {
			sokoban_view.instantWin();
			handled = true;
		}
		return handled;
	}

	public String getSavedGame() {
		return getPreferences(MODE_PRIVATE).getString(PREF_SAVED_GAME, null);
	}

	public int getSavedLevel() {
		return getPreferences(MODE_PRIVATE).getInt(PREF_CURRENT_LEVEL, 0);
	}

	public void setStatusBar(String text) {
		status_bar.setText(text);
	}

	protected void saveGame() {
		d("Saving game");
		// Both values go through one editor, and commit writes them together. This needs
		// sokoban_view to be set, so it depends on onCreate having run.
		getPreferences(MODE_PRIVATE).edit().putString(PREF_SAVED_GAME,
				sokoban_view.getArena().serialize()).putInt(
				PREF_CURRENT_LEVEL, sokoban_view.getCurrentLevel()).commit();
	}

	protected void d(String msg) {
		Log.d("SOKO", msg);
	}
}
