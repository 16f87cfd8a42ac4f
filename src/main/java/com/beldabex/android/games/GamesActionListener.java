package com.beldabex.android.games;

/**
 * Callbacks for selecting a game from a games screen.
 */
public interface GamesActionListener {

	/**
	 * Listener method runs if the game 'Sokoban' was selected.
	 */
	void onSokobanSelected();

	/**
	 * Listener method runs if the game 'Solitaire' was selected.
	 */
	void onSolitaireSelected();
}
