/*
 * Plays the Sokoban game through its menu activity. open clicks a menu button and sets up the
 * activity that click started, keys sends each key code as a down and up pair, and board and
 * status read the game view and the status bar. One test solves level 1 with keys and one touch,
 * then checks the scores list. The other checks Continue, first with nothing saved, then after a
 * game is left on level 2 with one move made.
 */
package com.lordaro.android.peoplesdailyng.sokoban;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.beldabex.android.sokoban.R;
import com.beldabex.android.sokoban.SokobanView;

@RunWith(RobolectricTestRunner.class)
public class SokobanTest {

	/**
	 * Built anew for each test, since JUnit makes a new instance per test; every open goes through
	 * this one menu.
	 */
	private final Sokoban menu = Robolectric.buildActivity(Sokoban.class).setup().get();

	/** Clicks a button of the Sokoban menu and starts what it asks for. */
	private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, int button) {
		menu.findViewById(button).performClick();
		// Consumes the intent the menu started and uses it to build and set up the target
		// activity.
		return Robolectric.buildActivity(type, shadowOf(menu).getNextStartedActivity()).setup();
	}

	private static SokobanView board(SokobanGame game) {
		// The board is the first child of the game frame.
		return (SokobanView) ((ViewGroup) game.findViewById(R.id.sokoban_game_frame)).getChildAt(0);
	}

	private static String status(SokobanGame game) {
		return ((TextView) game.findViewById(R.id.sokoban_game_status_bar)).getText().toString();
	}

	private static void keys(SokobanGame game, int... codes) {
		for (int code : codes) {
			// Sends down then up for each code, the way a real key press arrives.
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
	}

	@Test
	public void newGameSolvedAdvancesAndScoresListTheMoves() {
		SokobanGame game = open(SokobanGame.class, R.id.sokoban_home_new_button).get();
		assertEquals("Level 1    Moves: 0", status(game));

		// the crate pushed right, then into the wall, where neither it nor the player moves
		keys(game, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The player and the crate end beside the right wall, and only the first push counts as a
		// move.
		assertEquals("1\n#####\n#   #\n# @$#\n#  .#\n#####", board(game).getArena().serialize());
		assertEquals("Level 1    Moves: 1", status(game));

		// a touch above the player moves it up
		SokobanView view = board(game);
		// Tiles are square and fitted to the 5x5 level along the view's smaller side. For example,
		// a 480x800 view gives min(96, 160) = 96.
		int tile = Math.min(view.getWidth() / 5, view.getHeight() / 5);
		// The centre of column 2, the player's column. With tile 96 and width 480 this is 0 + 2.5
		// * 96 = 240; the first term centres the board when it is narrower than the view.
		float x = (view.getWidth() - 5 * tile) / 2 + 2.5f * tile;
		// y = 0 is in the top row, above the player, so the player moves up.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
		// Right, then down, pushes the crate onto the goal. Counting right, up, right and down,
		// level 1 is solved in four moves, and level 2 starts at zero.
		keys(game, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("Level 2    Moves: 0", status(game));

		ListView scores = open(SokobanScores.class, R.id.sokoban_home_high_score_button).get().getListView();
		// The second row holds level 1's entry: level set Beginner, level 1, 4 moves.
		View row = scores.getChildAt(1);
		assertEquals("Beginner 1 4", text(row, R.id.sokoban_score_levelset) + " " + text(row, R.id.sokoban_score_level)
				+ " " + text(row, R.id.sokoban_high_score_moves));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void continueRestoresTheLeftPosition() {
		// with nothing saved yet, Continue starts a new game
		assertEquals("Level 1    Moves: 0", status(open(SokobanGame.class, R.id.sokoban_home_continue_button).get()));

		ActivityController<SokobanGame> first = open(SokobanGame.class, R.id.sokoban_home_new_button);
		// Skipping the level from the options menu moves the game to level 2 with no moves.
		shadowOf(first.get()).clickMenuItem(R.id.skip_level);
		keys(first.get(), KeyEvent.KEYCODE_DPAD_UP);
		String left = board(first.get()).getArena().serialize();
		assertEquals("Level 2    Moves: 1", status(first.get()));
		// The activity is taken fully down, so Continue below can only use what was saved.
		first.pause().stop().destroy();

		SokobanGame again = open(SokobanGame.class, R.id.sokoban_home_continue_button).get();
		assertEquals("Level 2    Moves: 1", status(again));
		// The board must match as well, not just the level and the move count.
		assertEquals(left, board(again).getArena().serialize());
	}
}
