package game.poker;

import app.ui.Gfx;
import game.org.ThreeCardPokerGame;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one card. The x passed to the constructor is where draw() puts the card.
 */
final class CardView {
	
	private int xPos = 0;
	private int yPos = 0;
	private boolean hidden = false;
	private int face;
	private int pictureIndex;
	private int displayIndex;
	private int suit;
	
	public CardView(int x) {
		face = 0;
		pictureIndex = 0;
		displayIndex = -1;
		suit = 0;
		xPos = x;
		yPos = 68;
	}
	
	public final void draw(Graphics g) {

		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
        Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
        draw(g, xPos, yPos);
	}
	
	public final void draw(Graphics g, int x, int y) {

		if (hidden) {
			// Anchor 3 centres the image on (x + 33, y + 44).
			g.drawImage(ThreeCardPokerGame.cardBackImages[0], x + 33, y + 44, 3);
		} else {

			g.drawImage(ThreeCardPokerGame.cardSheetImage, x + 33, y + 44, 3);

			Gfx.drawSprite(22, suit - 1, x + 11, y - 18 + 44, 3);
			// Suits 1 and 2 use sprite set 17; suits 3 and 4 use sprite set 18.
			if (suit == 1 || suit == 2)
				Gfx.drawSprite(17, displayIndex, x + 7, y + 5, 20);
			else
				Gfx.drawSprite(18, displayIndex, x + 7, y + 5, 20);
			
			// When pictureIndex is 0, no corner sprite is drawn.
			if (pictureIndex != 0)
				Gfx.drawSprite(23, pictureIndex - 1, x + 64, y + 4, 24);
			Gfx.drawSprite(21, suit - 1, x + 33, y + 17 + 44, 3);
		}
	}

	public final void moveTo(int x, int frame) {

		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
		Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
		Gfx.graphics.drawImage(ThreeCardPokerGame.cardFlipImages[frame],
				x + 33, yPos + 44 - 3, 3);
	}

	public final void setFace(int id) {
		// Ids above 51 set face to 255 and return, leaving suit and sprite indexes from the
		// previous card.
		if (id > 51) {
			face = 255;
			return;
		}

		// For ids 0-51, suit runs 1-4 and face 0-12. For example, id 24 gives suit 2 and face 11.
		suit = (id / 13) + 1;
		face = id % 13;

		// Values 0, 10, 11 and 12 get their own display index, and 10-12 also get pictureIndex 1-3.
		// Values 1-9 use face - 1, so displayIndex covers 0-12.
		switch (face) {
		case 0:
			pictureIndex = 0;
			displayIndex = 12;
			break;
		case 10:
			pictureIndex = 1;
			displayIndex = 9;
			break;
		case 11:
			pictureIndex = 2;
			displayIndex = 10;
			break;
		case 12:
			pictureIndex = 3;
			displayIndex = 11;
			break;
		default:
			pictureIndex = 0;
			displayIndex = face - 1;
			break;
		}
	}

	static int faceOf(CardView card) {
		return card.face;
	}

	static int xOf(CardView card) {
		return card.xPos;
	}

	static int yOf(CardView card) {
		return card.yPos;
	}

	static boolean setFlipped(CardView card, boolean hidden) {
		card.hidden = hidden;
		return hidden;
	}

	static int suitOf(CardView card) {
		return card.suit;
	}
}
