/*
 * Moves betIndex up one step when item 1 of the current panel is selected, and down one step
 * otherwise. It then updates the bet table focus, the selected bet, the coin label and the bet
 * buttons to match the new bet.
 */
package game.poker;

import app.event.AudioPlayer;
import app.net.Network;
import app.ui.Config;
import app.ui.Gfx;
import game.org.ThreeCardPokerGame;

final class BetLevelUpAction implements AudioPlayer {
	
	public final void execute() {

		if (1 == ThreeCardGame.currentPanel.selected) {
			// At the last choice it returns with nothing changed. The lowest choice is caught by
			// the betIndex > 0 test below.
			if (ThreeCardGame.betIndex >= ThreeCardGame.betChoices.length - 1) {
				return;
			}

			ThreeCardGame.betIndex++;
			
			ThreeCardPokerGame.betTable.moveFocus(1);
			
		} else if (ThreeCardGame.betIndex > 0) {
			ThreeCardGame.betIndex--;
			ThreeCardPokerGame.betTable.moveFocus(-1);
		} else {
			return;
		}

		ThreeCardGame.selectedBet = ThreeCardGame.betChoices[ThreeCardGame.betIndex];
		ThreeCardPokerGame.betTable.refresh(true);
		ThreeCardPokerGame.coinItem.text = Gfx.formatNumber(ThreeCardGame.selectedBet);
		if (!Network.IS_HOSTED && ThreeCardPokerGame.betTable.items[ThreeCardPokerGame.betTable.selected] instanceof Config) {
			ThreeCardPokerGame.updateBetLayout(false);
		}
		
		ThreeCardGame.refreshBetButtons();
	}

}
