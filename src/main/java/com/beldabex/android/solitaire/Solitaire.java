/*
 * Hosts the solitaire table: onCreate inflates the layout, gives the game view the text view for
 * its win message and deals from a random seed. The options menu either deals again with a fresh
 * seed or asks the view to replay the seed it already holds.
 */
package com.beldabex.android.solitaire;

import java.util.Random;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.beldabex.android.media.R;

/**
 * Klondike solitaire: the game view with its win message. The options menu deals a new game or
 * restarts the current deal.
 */
public class Solitaire extends Activity {

	static final int MENU_NEW_GAME = Menu.FIRST;
	static final int MENU_RESTART = Menu.FIRST + 1;

	private SolitaireView solitaireView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.solitaire_main);

		solitaireView = (SolitaireView) findViewById(R.id.solitaire);
		solitaireView.setMessageView((TextView) findViewById(R.id.solitaire_text));
		solitaireView.deal(new Random().nextLong());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_NEW_GAME, 0, R.string.menu_newgame);
		menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NEW_GAME:
			solitaireView.deal(new Random().nextLong());
			return true;
		case MENU_RESTART:
			solitaireView.restart();
			return true;
		}
		// Ids other than the two menu entries go to the Activity's default handling.
		return super.onOptionsItemSelected(item);
	}
}
