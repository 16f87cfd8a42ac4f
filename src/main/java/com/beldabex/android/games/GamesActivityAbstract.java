package com.beldabex.android.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Base activity that hosts a games screen; subclasses return the activity class for each game, or
 * null to leave that game out.
 */
public abstract class GamesActivityAbstract extends FragmentActivity implements
		GamesActionListener {

	public enum Game {
		SOKOBAN(R.string.sokoban, R.drawable.games_sokoban), SOLITAIRE(
				R.string.solitaire, R.drawable.games_solitaire);

		private int textRes;
		private int imageRes;

		private Game(int textResource, int imageResource) {
			textRes = textResource;
			imageRes = imageResource;
		}

		public int getTextRes() {
			return textRes;
		}

		public int getImageRes() {
			return imageRes;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content is added, so this has to stay
		// before the fragment transaction.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarIndeterminateVisibility(false);

		// On recreation the fragment manager restores the fragment, so adding it again would
		// create a duplicate.
		if (savedInstanceState == null) {
			// check which layout should be used
			Fragment games;
			// The layout index resource picks the screen: 2 gives the carousel, any other value
			// the plain list.
			switch (getResources().getInteger(R.integer.games_layout_index)) {
			case 2:
				games = new GamesFragment2();
				break;

			default:
				games = new GamesFragment();
				break;
			}
			
			// set arguments
			games.setArguments(getIntent().getExtras());

			// add the given fragment to the content
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, games).commit();
		}
	}

	/**
	 * Listener method runs if the game 'Sokoban' was selected from the list and
	 * starts the sokoban activity indicated by
	 * {@link GamesActivityAbstract#getSokobanClass() getSokobanClass()}.
	 */
	public void onSokobanSelected() {
		Class<?> sokobanClass = getSokobanClass();
		if (sokobanClass != null) {
			Intent sokoban = new Intent(this, sokobanClass);
			// Launch failures are ignored, so a selection that cannot start its activity does
			// nothing.
			try {
				startActivity(sokoban);
			} catch (Exception e) {
				// unable to start activity
			}
		}
	}

	/**
	 * Listener method runs if the game 'Solitaire' was selected from the list
	 * and starts the solitaire activity indicated by
	 * {@link GamesActivityAbstract#getSolitaireClass() getSolitaireClass()}.
	 */
	public void onSolitaireSelected() {
		Class<?> solitaireClass = getSolitaireClass();
		if (solitaireClass != null) {
			Intent solitaire = new Intent(this, solitaireClass);
			try {
				startActivity(solitaire);
			} catch (Exception e) {
				// unable to start activity
			}
		}
	}

	/**
	 * Returns the class for the sokoban activity. If no sokoban activity exists, <code>null</code> is
	 * returned.
	 * 
	 * @return The sokoban activity class or <code>null</code> if no sokoban activity exists.
	 */
	public abstract Class<?> getSokobanClass();

	/**
	 * Returns the class for the solitaire activity. If no solitaire activity exists, <code>null</code> is
	 * returned.
	 * 
	 * @return The solitaire activity class or <code>null</code> if no solitaire activity exists.
	 */
	public abstract Class<?> getSolitaireClass();
}
