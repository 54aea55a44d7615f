package game.poker;

import app.ui.Gfx;
import game.org.ThreeCardPokerGame;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one card. The seat value passed to the constructor serves as the x position in draw().
 */
final class CardView {
	
	private int seat = 0;
	private int yPos = 0;
	private boolean hidden = false;
	private int suit;
	private int bonusValue;
	private int displayIndex;
	private int rank;
	
	public CardView(int i) {
		suit = 0;
		bonusValue = 0;
		displayIndex = -1;
		rank = 0;
		seat = i;
		yPos = 68;
	}
	
	public final void draw(Graphics g) {

		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
        Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
        draw(g, seat, yPos);
	}
	
	public final void draw(Graphics g, int x, int y) {

		if (hidden) {
			// Anchor 3 centres the image on (x + 33, y + 44).
			g.drawImage(ThreeCardPokerGame.cardBackImages[0], x + 33, y + 44, 3);
		} else {

			g.drawImage(ThreeCardPokerGame.cardSheetImage, x + 33, y + 44, 3);

			Gfx.drawSprite(22, rank - 1, x + 11, y - 18 + 44, 3);
			// Ranks 1 and 2 use sprite set 17; ranks 3 and 4 use sprite set 18.
			if (rank == 1 || rank == 2)
				Gfx.drawSprite(17, displayIndex, x + 7, y + 5, 20);
			else
				Gfx.drawSprite(18, displayIndex, x + 7, y + 5, 20);
			
			// When bonusValue is 0, no corner sprite is drawn.
			if (bonusValue != 0)
				Gfx.drawSprite(23, bonusValue - 1, x + 64, y + 4, 24);
			Gfx.drawSprite(21, rank - 1, x + 33, y + 17 + 44, 3);
		}
	}

	public final void moveTo(int cardWidth, int imageIndex) {

		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
		Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
		Gfx.graphics.drawImage(ThreeCardPokerGame.cardFlipImages[imageIndex],
				cardWidth + 33, yPos + 44 - 3, 3);
	}

	public final void setFace(int id) {
		// Ids above 51 set suit to 255 and return, leaving rank and sprite indexes from the
		// previous card.
		if (id > 51) {
			suit = 255;
			return;
		}

		// For ids 0-51, rank runs 1-4 and suit 0-12. For example, id 24 gives rank 2 and suit 11.
		rank = (id / 13) + 1;
		suit = id % 13;

		// Values 0, 10, 11 and 12 get their own display index, and 10-12 also get bonusValue 1-3.
		// Values 1-9 use suit - 1, so displayIndex covers 0-12.
		switch (suit) {
		case 0:
			bonusValue = 0;
			displayIndex = 12;
			break;
		case 10:
			bonusValue = 1;
			displayIndex = 9;
			break;
		case 11:
			bonusValue = 2;
			displayIndex = 10;
			break;
		case 12:
			bonusValue = 3;
			displayIndex = 11;
			break;
		default:
			bonusValue = 0;
			displayIndex = suit - 1;
			break;
		}
	}

	static int faceOf(CardView card) {
		return card.suit;
	}

	static int xOf(CardView card) {
		return card.seat;
	}

	static int yOf(CardView card) {
		return card.yPos;
	}

	static boolean setFlipped(CardView card, boolean hidden) {
		card.hidden = hidden;
		return hidden;
	}

	static int suitOf(CardView card) {
		return card.rank;
	}
}
