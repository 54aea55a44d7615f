/*
 * Runs only when a bet is selected, meaning getSelectedBet is above -1. It records action 3,
 * re-selects the current item without pressing it, and clears the stored bets and win text. In
 * phase 4 it shows the current result message, starts a timer and sets state 8; otherwise it
 * redraws the hands.
 */
package game.poker;

import app.event.AudioPlayer;
import app.ui.Gfx;
import game.org.ThreeCardPokerGame;

final class SplitAction implements AudioPlayer {

	public final void execute() {

		if (ThreeCardGame.getSelectedBet() > -1) {
			ThreeCardGame.setAction((byte) 3);
			ThreeCardGame.currentPanel.setSelected(ThreeCardGame.currentPanel.selected,
					false);
			ThreeCardGame.setSideBet(ThreeCardGame.setAnteBet(ThreeCardGame
					.setPairBet(ThreeCardGame.clearPlayBet())));
			ThreeCardGame.winText = "";
			ThreeCardGame.resetMessageIndex();

			if (ThreeCardGame.getPhase() == 4) {

				ThreeCardGame.getLabel().textItem.setText(10,
						ThreeCardPokerGame.resultMessages[ThreeCardGame
								.getMessageIndex()], Gfx.textWidth(
								ThreeCardPokerGame.resultMessages[ThreeCardGame
										.getMessageIndex()], 10));
				ThreeCardGame.getTimer().start(1, 100);
				ThreeCardGame.state = 8;
			} else {
				ThreeCardGame.redrawHands();
			}
		}
	}
}
