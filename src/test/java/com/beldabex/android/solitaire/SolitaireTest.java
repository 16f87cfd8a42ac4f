/*
 * Opens a Solitaire activity, finds its SolitaireView and deals with seed 42, then plays by
 * sending touch events at the positions the view reports for piles and cards. lay replaces the
 * dealt table with a chosen layout so each move rule can be checked on a known case. cards prints
 * every pile as rank, suit and + or - for face up, with | after each pile, so two tables can be
 * compared as strings.
 */
package com.beldabex.android.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.beldabex.android.solitaire.Klondike.Card;

import com.beldabex.android.media.R;

@RunWith(RobolectricTestRunner.class)
public class SolitaireTest {

	private static SolitaireView open(Class<? extends Solitaire> entry) {
		Activity activity = Robolectric.buildActivity(entry).setup().get();
		SolitaireView view = (SolitaireView) activity.findViewById(R.id.solitaire);
		// The fixed seed makes both entry activities deal the same cards, and the test compares
		// their tables.
		view.deal(42);
		return view;
	}

	/** Touches down on a pile's card and lifts on pile to's top card (the same pile for a tap). */
	private static void drag(SolitaireView view, int from, int index, int to) {
		send(view, MotionEvent.ACTION_DOWN, from, index);
		// Math.max keeps index 0 for an empty destination pile, whose size minus one would be -1.
		send(view, MotionEvent.ACTION_UP, to, Math.max(view.getGame().pile(to).size() - 1, 0));
	}

	private static void send(SolitaireView view, int action, int pile, int index) {
		// The touch lands four pixels inside the corner that left and top report for that card.
		// Both the down time and the event time are 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.left(pile) + 4, view.top(pile, index) + 4, 0));
	}

	/** Empties the table and lays out the given piles: pile number, then cards as rank, suit, face up (1/0). */
	private static void lay(Klondike game, int[][] piles) {
		for (int p = 0; p < Klondike.PILES; p++) {
			game.pile(p).clear();
		}
		for (int[] pile : piles) {
			// Entries after the pile number come in threes, so i steps by 3 and reads rank, suit
			// and face-up flag.
			for (int i = 1; i < pile.length; i += 3) {
				game.pile(pile[0]).add(new Card(pile[i], pile[i + 1], pile[i + 2] == 1));
			}
		}
	}

	private static String cards(Klondike game) {
		StringBuilder s = new StringBuilder();
		for (int p = 0; p < Klondike.PILES; p++) {
			for (Card card : game.pile(p)) {
				s.append(card.rank).append(card.suit).append(card.faceUp ? '+' : '-');
			}
			s.append('|');
		}
		return s.toString();
	}

	@Test
	public void bothEntriesDealSevenPilesWithOnlyTheTopCardsUp() {
		SolitaireView app = open(com.lordaro.android.peoplesdailyng.solitaire.Solitaire.class);
		SolitaireView library = open(Solitaire.class);
		assertEquals(cards(app.getGame()), cards(library.getGame()));
		Klondike game = library.getGame();
		assertTrue(library.getWidth() > 0);
		for (int i = 0; i < 7; i++) {
			List<Card> pile = game.pile(Klondike.TABLEAU + i);
			assertEquals(i + 1, pile.size());
			for (int j = 0; j <= i; j++) {
				assertEquals(j == i, pile.get(j).faceUp);
			}
		}
		// The tableau takes 1 + 2 + ... + 7 = 28 cards, leaving 24 of the 52 in the stock.
		assertEquals(24, game.pile(Klondike.STOCK).size());
		assertEquals(0, game.pile(Klondike.WASTE).size());
	}

	@Test
	public void touchesMoveCardsUnderTheRulesAndTurnTheStock() {
		SolitaireView view = open(Solitaire.class);
		Klondike game = view.getGame();
		int t = Klondike.TABLEAU;
		// K spades | 5 diamonds down, Q hearts | Q clubs | empty; the stock holds the ace of hearts
		lay(game, new int[][] { { t, 13, 0, 1 }, { t + 1, 5, 2, 0, 12, 1, 1 }, { t + 2, 12, 3, 1 },
				{ Klondike.STOCK, 1, 1, 0 } });

		// The queen of clubs on the king of spades is refused because both are black.
		drag(view, t + 2, 0, t);
		assertEquals(1, game.pile(t).size());
		// A queen cannot go to the empty pile t + 3.
		drag(view, t + 2, 0, t + 3);
		assertEquals(0, game.pile(t + 3).size());
		// A tap on the queen of hearts and then a tap on the king of spades move the queen onto
		// the king. The five of diamonds left on top then turns face up.
		drag(view, t + 1, 1, t + 1);
		drag(view, t, 0, t);
		assertEquals(12, game.pile(t).get(1).rank);
		assertTrue(game.pile(t + 1).get(0).faceUp);

		// Tapping a stock of one card turns it face up onto the waste. Tapping the empty stock
		// puts the waste back, and a third tap turns the ace over again so it can go to the
		// foundation.
		drag(view, Klondike.STOCK, 0, Klondike.STOCK);
		assertEquals(0, game.pile(Klondike.STOCK).size());
		assertTrue(game.pile(Klondike.WASTE).get(0).faceUp);
		drag(view, Klondike.STOCK, 0, Klondike.STOCK);
		assertEquals(0, game.pile(Klondike.WASTE).size());
		drag(view, Klondike.STOCK, 0, Klondike.STOCK);
		drag(view, Klondike.WASTE, 0, Klondike.FOUNDATION);
		assertEquals(1, game.pile(Klondike.FOUNDATION).size());

		// The king with the queen on it moves as one run to the empty pile.
		drag(view, t, 0, t + 3);
		assertEquals(2, game.pile(t + 3).size());
		assertEquals(0, game.pile(t).size());
	}

	@Test
	public void theLastKingsWinAndTheMenuDealsAgain() {
		SolitaireView view = open(Solitaire.class);
		Klondike game = view.getGame();
		String dealt = cards(game);
		int[][] piles = new int[8][];
		for (int s = 0; s < 4; s++) {
			piles[s] = new int[] { Klondike.TABLEAU + s, 13, s, 1 };
			// Each foundation holds ace to queen of one suit. Slot 0 is the pile number, and rank
			// r fills slots 3r-2, 3r-1 and 3r, so the length is 1 + 12 * 3.
			piles[4 + s] = new int[1 + 12 * 3];
			piles[4 + s][0] = Klondike.FOUNDATION + s;
			for (int r = 1; r <= 12; r++) {
				piles[4 + s][r * 3 - 2] = r;
				piles[4 + s][r * 3 - 1] = s;
				piles[4 + s][r * 3] = 1;
			}
		}
		lay(game, piles);
		TextView message = (TextView) ((View) view.getParent()).findViewById(R.id.solitaire_text);
		// The message stays hidden until the fourth king completes its foundation.
		for (int s = 0; s < 4; s++) {
			assertEquals(View.GONE, message.getVisibility());
			drag(view, Klondike.TABLEAU + s, 0, Klondike.FOUNDATION + s);
		}
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(view.getContext().getString(R.string.win_text), message.getText().toString());

		Activity activity = (Activity) view.getContext();
		shadowOf(activity).clickMenuItem(Solitaire.MENU_RESTART);
		// Restart brings back the deal captured before lay and hides the win message. A new game
		// then deals a different table.
		assertEquals(dealt, cards(game));
		assertEquals(View.GONE, message.getVisibility());
		shadowOf(activity).clickMenuItem(Solitaire.MENU_NEW_GAME);
		assertNotEquals(dealt, cards(game));
	}
}
