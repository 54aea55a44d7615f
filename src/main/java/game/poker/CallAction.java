/*
 * Calls the hand. If the play amount is more than the balance, it shows the insufficient-credits
 * popup centred on screen, creating it or reusing it. Otherwise it pays the amount, records action
 * 1, turns the play button into the split action and sends a call request.
 */
package game.poker;

import app.event.AudioPlayer;
import app.ui.Gfx;
import app.ui.TextItem;
import game.org.ThreeCardPokerGame;

final class CallAction implements AudioPlayer {

	public final void execute() {

		// The call costs the amount parsed from playText. No money moves when it exceeds the
		// balance.
		int callCost = Gfx.parseAmount(ThreeCardGame.playText);
		if (callCost > ThreeCardGame.getBalance()) {
			if (ThreeCardGame.getPopup() == null)
				ThreeCardGame.setPopup(new TextItem(
						ThreeCardPokerGame.insufficientCreditsMessage,
						(Gfx.screenWidth / 4) * 3, 11));
			else
				ThreeCardGame.getPopup().setText(11,
						ThreeCardPokerGame.insufficientCreditsMessage,
						(Gfx.screenWidth / 4) * 3);

			// Centring example: on a 240-wide screen, a 100-wide popup gets x = 120 - 50 = 70.
			ThreeCardGame.setPopupX((Gfx.screenWidth >> 1)
					- (ThreeCardGame.getPopup().width >> 1));
			ThreeCardGame.setPopupY((Gfx.screenHeight >> 1)
					- (ThreeCardGame.getPopup().height >> 1));
			ThreeCardGame.getTimer().start(7, 15000);
			ThreeCardGame.markPopupShown();
		} else {
			ThreeCardGame.deductBalance(callCost);
			ThreeCardPokerGame.creditsText = ""
					+ ThreeCardGame.getBalance();
			ThreeCardGame.setAction((byte) 1);
			ThreeCardGame.playButton.type = 27;
			ThreeCardGame.playButton.action = ThreeCardGame.getSplitAction();
			ThreeCardGame.currentPanel = ThreeCardGame.foldPanel;

			ThreeCardGame.sendRequest("call");
		}
	}
}
