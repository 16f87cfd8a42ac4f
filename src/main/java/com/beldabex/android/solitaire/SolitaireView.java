/*
 * Draws a Klondike table and plays it by touch, passing pile numbers and card indexes to the
 * game's turnStock and move. onSizeChanged sets the sizes that left and top use to place piles and
 * cards, and pileAt and cardAt invert that placement for touches, so these methods must change
 * together. A tap on a face-up card selects it, and the next touch that ends on another pile moves
 * from that card. After each touch the view checks for a win and redraws.
 */
package com.beldabex.android.solitaire;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldabex.android.solitaire.Klondike.Card;

import com.beldabex.android.media.R;

/**
 * Draws the Klondike table and plays it by touch. The top row holds the stock, the waste and the
 * four foundations, the seven tableau piles lie below. Touching the stock turns it; a card is
 * moved either by dragging it onto another pile or by tapping it and then the pile it goes to.
 */
public class SolitaireView extends View {

	/**
	 * Index 0 is empty so that a card's rank indexes the array directly, 1 showing "A" and 13 "K".
	 */
	private static final String[] RANKS = { "", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	private static final String[] SUITS = { "\u2660", "\u2665", "\u2666", "\u2663" };

	private final Klondike game = new Klondike();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private TextView message;
	/**
	 * Kept so that restart can deal the same game again.
	 */
	private long seed;
	/**
	 * Pile of the tapped card waiting for a target, or -1 when nothing is selected; selectedIndex
	 * matters only while this is set.
	 */
	private int selectedPile = -1;
	private int selectedIndex;
	private float downX;
	private float downY;
	private float gap;
	private float cardWidth;
	private float cardHeight;

	public SolitaireView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Klondike getGame() {
		return game;
	}

	/** The view that shows the win message. */
	public void setMessageView(TextView message) {
		this.message = message;
	}

	public void deal(long seed) {
		this.seed = seed;
		game.deal(seed);
		selectedPile = -1;
		if (message != null) {
			message.setVisibility(GONE);
		}
		invalidate();
	}

	/** Deals the current game again from its start. */
	public void restart() {
		deal(seed);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Seven columns share the width with eight gaps, and the card width is capped by a sixth
		// of the height; for w 600 and h 1000, gap is 10, cardWidth is min(520 / 7, 166.7) = 74.3
		// and cardHeight 104.
		gap = w / 60f;
		cardWidth = Math.min((w - 8 * gap) / 7, h / 6f);
		cardHeight = cardWidth * 1.4f;
	}

	float left(int pile) {
		// Piles from FOUNDATION up to TABLEAU shift one column right, leaving an empty slot in the
		// top row that pileAt expects at column 2; tableau piles take columns 0 to 6.
		int column = pile < Klondike.FOUNDATION ? pile : pile < Klondike.TABLEAU ? pile + 1 : pile - Klondike.TABLEAU;
		return gap + column * (cardWidth + gap);
	}

	/** Top edge of a pile's card; tableau piles fan out downwards, closer together when long. */
	float top(int pile, int index) {
		if (pile < Klondike.TABLEAU) {
			return gap;
		}
		List<Card> cards = game.pile(pile);
		float total = 0;
		// Only the offsets between cards count, so the last card is left out.
		for (int i = 0; i < cards.size() - 1; i++) {
			total += step(cards.get(i));
		}
		// Scaling the offsets into this room keeps the last card's bottom at least one gap above
		// the view's bottom; with cardHeight 140, gap 10 and height 600 the room is 290, so
		// offsets totalling 420 shrink by 0.69.
		float room = getHeight() - 2 * cardHeight - 3 * gap;
		float scale = total > room ? room / total : 1;
		float y = cardHeight + 2 * gap;
		for (int i = 0; i < index; i++) {
			y += step(cards.get(i)) * scale;
		}
		return y;
	}

	private float step(Card card) {
		return card.faceUp ? cardHeight / 3.5f : cardHeight / 7;
	}

	/** The pile under a point, or -1. */
	int pileAt(float x, float y) {
		// Each column's band starts half a gap left of its card, so a touch in a gap counts for
		// the nearer card.
		int column = (int) Math.floor((x - gap / 2) / (cardWidth + gap));
		if (column < 0 || column > 6 || column == 2 && y < cardHeight + 1.5f * gap) {
			return -1;
		}
		if (y < cardHeight + 1.5f * gap) {
			// Above the midpoint between the rows, columns 0 and 1 give piles 0 and 1 and columns
			// 3 to 6 give piles 2 to 5; column 2 was rejected above.
			return column < 2 ? column : column - 1;
		}
		return Klondike.TABLEAU + column;
	}

	private int cardAt(int pile, float y) {
		// An empty pile gives -1 and a top-row pile its top card; on the tableau the loop walks
		// down to the highest card whose top edge is at or above y, stopping at index 0.
		int index = game.pile(pile).size() - 1;
		if (pile >= Klondike.TABLEAU) {
			while (index > 0 && y < top(pile, index)) {
				index--;
			}
		}
		return index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		// Moves are consumed without effect, so a drag is judged only by where it starts and where
		// it ends.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int from = pileAt(downX, downY);
		int to = pileAt(event.getX(), event.getY());
		// A pending selection comes first: ending on another pile moves from it, and any other
		// touch just drops it.
		if (selectedPile >= 0) {
			if (to >= 0 && to != selectedPile) {
				game.move(selectedPile, selectedIndex, to);
			}
			selectedPile = -1;
		} else if (from == Klondike.STOCK && to == from) {
			game.turnStock();
		} else if (from >= 0 && to >= 0) {
			int index = cardAt(from, downY);
			if (index >= 0 && game.pile(from).get(index).faceUp) {
				if (to == from) {
					selectedPile = from;
					selectedIndex = index;
				} else {
					game.move(from, index, to);
				}
			}
		}
		if (game.isWon() && message != null) {
			message.setText(R.string.win_text);
			message.setVisibility(VISIBLE);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xff2e7d32);
		for (int pile = 0; pile < Klondike.PILES; pile++) {
			List<Card> cards = game.pile(pile);
			float x = left(pile);
			rect.set(x, top(pile, 0), x + cardWidth, top(pile, 0) + cardHeight);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0x99ffffff);
			canvas.drawRoundRect(rect, gap, gap, paint);
			// Top-row piles show only their top card; for an empty pile first is -1 and the loop
			// does not run.
			int first = pile < Klondike.TABLEAU ? cards.size() - 1 : 0;
			for (int i = Math.max(first, 0); i < cards.size(); i++) {
				boolean selected = pile == selectedPile && i >= selectedIndex;
				drawCard(canvas, cards.get(i), x, top(pile, i), selected);
			}
		}
	}

	private void drawCard(Canvas canvas, Card card, float x, float y, boolean selected) {
		rect.set(x, y, x + cardWidth, y + cardHeight);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(!card.faceUp ? 0xff1565c0 : selected ? 0xfffff176 : 0xffffffff);
		canvas.drawRoundRect(rect, gap, gap, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(card.faceUp ? 0xff424242 : 0xffffffff);
		canvas.drawRoundRect(rect, gap, gap, paint);
		if (!card.faceUp) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(card.isRed() ? 0xffc62828 : 0xff000000);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(cardWidth * 0.34f);
		canvas.drawText(RANKS[card.rank] + SUITS[card.suit], x + gap / 2, y + cardWidth * 0.32f, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(cardWidth * 0.6f);
		canvas.drawText(SUITS[card.suit], x + cardWidth / 2, y + cardHeight * 0.75f, paint);
	}
}
