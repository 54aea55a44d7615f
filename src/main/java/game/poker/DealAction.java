/*
 * Starts a hand unless state is 7. It fixes the selected bet from betIndex and switches to screen
 * 3. When checkBets passes, it pays play plus ante, clears the stored bets and win text, swaps to
 * the fold panel and sends a deal request.
 */
package game.poker;

import app.event.AudioPlayer;
import app.ui.GameCanvas;
import app.ui.Gfx;
import game.org.Dialogs;
import game.org.ThreeCardPokerGame;

final class DealAction implements AudioPlayer {

	/**
	 * This is the game instance that checkBets receives.
	 */
	private final ThreeCardGame game;

	DealAction(ThreeCardGame threeCardGame) {
		this.game = threeCardGame;
	}

	public final void execute() {
		
		if (ThreeCardGame.state == 7)
			return;

		ThreeCardGame.selectedBet = ThreeCardGame.betChoices[ThreeCardGame.betIndex];
		ThreeCardPokerGame.coinItem.text = Gfx
				.formatNumber(ThreeCardGame.selectedBet);
		Dialogs.lastScreen = 3;
		GameCanvas.setScreen(3);
		
		// When checkBets fails, nothing is paid. If waitingFlag is set, the panel first moves its
		// selection to its first enabled item.
		if (!ThreeCardGame.checkBets(game)) {
			if (ThreeCardGame.waitingFlag) {
				ThreeCardGame.currentPanel.selectFirstEnabled();
			}

			return;
		}

		// Example: a play of 10 and an ante of 5 deduct 15 from the balance.
		ThreeCardGame.deductBalance(Gfx
				.parseAmount(ThreeCardGame.playText)
				+ Gfx.parseAmount(ThreeCardGame.anteText));
		ThreeCardPokerGame.creditsText = ""	+ ThreeCardGame.getBalance();
		if (ThreeCardPokerGame.creditsText.length() == 0)
			ThreeCardPokerGame.creditsText = "0";

		ThreeCardGame.clearPanelFlags();
		
		ThreeCardGame.setPendingAction(2);

		// totalBet gets the result of the chained clears: play, pair, side, then ante.
		ThreeCardGame.totalBet = ThreeCardGame
				.setAnteBet(ThreeCardGame.setSideBet(ThreeCardGame
						.setPairBet(ThreeCardGame.clearPlayBet())));
		ThreeCardGame.animFrame = -1;
		ThreeCardGame.winText = "";
		ThreeCardGame.waitingFlag = false;
		(ThreeCardGame.currentPanel.items[0]).enabled = false;
		ThreeCardGame.currentPanel = ThreeCardGame.foldPanel;
		ThreeCardGame.currentPanel.items[0].type = 0;
		ThreeCardGame.currentPanel.items[0].action = ThreeCardGame.showMenuAction;
		ThreeCardGame.setAction((byte) 0);
		ThreeCardGame.resetPhase();
		ThreeCardGame.getToolbar().items[0].enabled = false;
				
		ThreeCardGame.sendRequest("deal");
	}
}
