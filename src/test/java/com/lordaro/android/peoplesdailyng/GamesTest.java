/*
 * Robolectric test that builds the Games hub and checks that its list has two rows, titled Sokoban
 * and Solitaire in that order. Clicking each row must start the matching activity, which is then
 * built from the captured intent and must show some content.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaro.android.peoplesdailyng.sokoban.Sokoban;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Test
	public void hubListsBothGamesAndStartsEach() throws Exception {
		Games games = Robolectric.buildActivity(Games.class).setup().get();
		// Runs pending main-looper work so the ListView lays out its rows. getChildCount counts
		// only laid-out children, so 2 here means both rows exist as views.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) games.findViewById(android.R.id.list);
		assertEquals(2, list.getChildCount());

		String[] titles = { "Sokoban", "Solitaire" };
		Class<?>[] started = { Sokoban.class, com.beldabex.android.solitaire.Solitaire.class };
		for (int i = 0; i < 2; i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.games_list_item_title);
			assertEquals(titles[i], title.getText().toString());
			list.performItemClick(list.getChildAt(i), i, i);
			// getNextStartedActivity takes the next intent Games recorded, so each pass of the
			// loop checks the intent from its own click.
			Intent intent = shadowOf(games).getNextStartedActivity();
			assertEquals(started[i].getName(), intent.getComponent().getClassName());
			// the game opens
			Activity game = Robolectric.buildActivity(started[i].asSubclass(Activity.class), intent).setup().get();
			assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() > 0);
		}
	}
}
