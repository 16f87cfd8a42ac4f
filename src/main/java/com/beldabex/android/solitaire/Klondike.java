package com.beldabex.android.solitaire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Klondike: the stock, the waste, four foundations and seven tableau piles, numbered STOCK to
 * PILES - 1. The stock turns one card at a time onto the waste and takes the waste back when empty.
 */
public class Klondike {

	public static final int STOCK = 0;
	public static final int WASTE = 1;
	/** The four foundations are FOUNDATION to FOUNDATION + 3. */
	public static final int FOUNDATION = 2;
	/** The seven tableau piles are TABLEAU to TABLEAU + 6. */
	public static final int TABLEAU = 6;
	/**
	 * 13 piles = stock and waste (2) + 4 foundations + 7 tableau piles.
	 */
	public static final int PILES = 13;

	/** A card: rank 1 (ace) to 13 (king); suit 0 spades, 1 hearts, 2 diamonds, 3 clubs. */
	public static class Card {
		public final int rank;
		public final int suit;
		public boolean faceUp;

		Card(int rank, int suit, boolean faceUp) {
			this.rank = rank;
			this.suit = suit;
			this.faceUp = faceUp;
		}

		public boolean isRed() {
			return suit == 1 || suit == 2;
		}
	}

	private final List<List<Card>> piles = new ArrayList<List<Card>>();

	public Klondike() {
		for (int i = 0; i < PILES; i++) {
			piles.add(new ArrayList<Card>());
		}
	}

	public List<Card> pile(int p) {
		return piles.get(p);
	}

	/** Shuffles a deck with the seed and deals it: tableau pile i gets i + 1 cards, the last face up. */
	public void deal(long seed) {
		List<Card> deck = new ArrayList<Card>();
		for (int suit = 0; suit < 4; suit++) {
			for (int rank = 1; rank <= 13; rank++) {
				deck.add(new Card(rank, suit, false));
			}
		}
		// The same seed always gives the same deal.
		Collections.shuffle(deck, new Random(seed));
		for (List<Card> pile : piles) {
			pile.clear();
		}
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j <= i; j++) {
				// Cards are dealt from the end of the deck.
				Card card = deck.remove(deck.size() - 1);
				card.faceUp = j == i;
				pile(TABLEAU + i).add(card);
			}
		}
		// The 24 cards left over (52 - 28) stay face down in the stock. The last card is the
		// stock's top.
		pile(STOCK).addAll(deck);
	}

	/** Turns the stock's top card onto the waste or, with the stock empty, the waste back into the stock. */
	public boolean turnStock() {
		List<Card> stock = pile(STOCK);
		List<Card> waste = pile(WASTE);
		if (!stock.isEmpty()) {
			// A pile's top card is its last element.
			Card card = stock.remove(stock.size() - 1);
			card.faceUp = true;
			waste.add(card);
			return true;
		}
		// When the stock and the waste are both empty, nothing changes and false is returned.
		if (waste.isEmpty()) {
			return false;
		}
		// Going backwards puts the first card turned back on top of the stock, so the stock turns
		// again in the same order.
		for (int i = waste.size() - 1; i >= 0; i--) {
			waste.get(i).faceUp = false;
			stock.add(waste.get(i));
		}
		waste.clear();
		return true;
	}

	/** Whether the cards of pile from, index and those above it, may go onto pile to. */
	public boolean canMove(int from, int index, int to) {
		List<Card> source = pile(from);
		// to < FOUNDATION rules out the stock and the waste as targets. The stock is never a
		// source, and face-down cards never move.
		if (from == to || from == STOCK || to < FOUNDATION || index < 0 || index >= source.size()
				|| !source.get(index).faceUp) {
			return false;
		}
		boolean single = index == source.size() - 1;
		// Only a tableau pile can move a run. The waste and the foundations give only their top
		// card.
		if (!single && from < TABLEAU) {
			return false;
		}
		Card card = source.get(index);
		List<Card> target = pile(to);
		Card top = target.isEmpty() ? null : target.get(target.size() - 1);
		if (to < TABLEAU) {
			// foundations build up in suit from the ace, one card at a time
			return single && (top == null ? card.rank == 1 : top.suit == card.suit && top.rank + 1 == card.rank);
		}
		// tableau piles build down in alternating colours; an empty one takes a king
		return top == null ? card.rank == 13 : top.isRed() != card.isRed() && top.rank == card.rank + 1;
	}

	/** Moves the cards if the rules allow it, turning up the card left on top of a tableau pile. */
	public boolean move(int from, int index, int to) {
		if (!canMove(from, index, to)) {
			return false;
		}
		// subList is a view of the source pile, so clearing it after the copy removes the cards
		// from the source.
		List<Card> moving = pile(from).subList(index, pile(from).size());
		pile(to).addAll(moving);
		moving.clear();
		// index > 0 means a card is left under the moved ones.
		if (from >= TABLEAU && index > 0) {
			pile(from).get(index - 1).faceUp = true;
		}
		return true;
	}

	public boolean isWon() {
		for (int i = 0; i < 4; i++) {
			// Won only when each foundation holds all 13 cards of its suit.
			if (pile(FOUNDATION + i).size() < 13) {
				return false;
			}
		}
		return true;
	}
}
