package com.beldabex.android.sokoban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * This activity serves as the home menu, providing the option
 * to start a new game of Sokoban, continue a saved game of Sokoban, start a new
 * game at another level, or view the high scores.
 * 
 */

public abstract class SokobanAppAbstract extends Activity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sokoban_main);

		findViewById(R.id.sokoban_home_new_button).setOnClickListener(this);
		findViewById(R.id.sokoban_home_continue_button).setOnClickListener(this);
		findViewById(R.id.sokoban_home_level_select_button).setOnClickListener(
				this);
		findViewById(R.id.sokoban_home_high_score_button).setOnClickListener(
				this);

	}

	/**
	 * Both intents are built on every click, even though each button starts at most one of them.
	 */
	@Override
	public void onClick(View v) {
		Intent game = new Intent(this, getSokobanGameClass());
		Intent scores = new Intent(this, getSokobanScoresClass());
		if (v.getId() == R.id.sokoban_home_new_button) {
			// The "level" extra picks the start-up mode: 0 for a new game, -1 to continue the
			// saved game, 1 for level select.
			game.putExtra("level", 0);
			startActivity(game);
		} else if (v.getId() == R.id.sokoban_home_continue_button) {
			game.putExtra("level", -1);
			startActivity(game);
		} else if (v.getId() == R.id.sokoban_home_level_select_button) {
			game.putExtra("level", 1);
			startActivity(game);
		} else if (v.getId() == R.id.sokoban_home_high_score_button) {
			startActivity(scores);
		}
	}

	/**
	 * Subclasses supply the concrete activities so this menu can be reused.
	 */
	public abstract Class<? extends Activity> getSokobanGameClass();

	public abstract Class<? extends Activity> getSokobanScoresClass();
}
