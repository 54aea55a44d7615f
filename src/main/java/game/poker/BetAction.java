/*
 * Resets the fold panel's first item to open the menu, then chooses the current panel from
 * ThreeCardGame.state and re-selects its selected item. State 2 stops right after that reset.
 * State 6 shows the raise panel, state 1 the fold panel, and any other state the betting panel.
 */
package game.poker;

import app.event.AudioPlayer;

final class BetAction implements AudioPlayer {

	public final void execute() {
		
		ThreeCardGame.clearMessage();

		ThreeCardGame.foldPanel.items[0].type = 0;
		ThreeCardGame.foldPanel.items[0].action = ThreeCardGame.showMenuAction;

		if (ThreeCardGame.state == 2) {
			return;
		} else {

			if (ThreeCardGame.state == 6) {
				ThreeCardGame.currentPanel = ThreeCardGame.raisePanel;
				// The loop stops one short of the end, so the raise panel's last item keeps its
				// enabled state.
				for (int i = 0; i < ThreeCardGame.currentPanel.items.length - 1; i++) {
					ThreeCardGame.currentPanel.items[i].enabled = true;
				}

				// With waitingFlag set, the reselect at the end is skipped, because setSelected(0,
				// true) already ran.
				ThreeCardGame.waitingFlag = true;
				ThreeCardGame.currentPanel.setSelected(0, true);
			} else {

				if (ThreeCardGame.state == 1) {
					ThreeCardGame.currentPanel = ThreeCardGame.foldPanel;
					ThreeCardGame.currentPanel.items[0].type = 0;
					ThreeCardGame.currentPanel.items[0].action = ThreeCardGame.showMenuAction;
				} else {
					ThreeCardGame.currentPanel = ThreeCardGame.bettingPanel;
					ThreeCardGame.waitingFlag = false;
					ThreeCardGame.refreshBetButtons();

					// The first betting item is disabled only when its type is 4 and both the play
					// and ante texts are empty; every other case enables it.
					if (ThreeCardGame.currentPanel.items[0].type == 4
							&& ThreeCardGame.playText.length() == 0
							&& ThreeCardGame.anteText.length() == 0) {
						ThreeCardGame.currentPanel.items[0].enabled = false;
					} else {
						ThreeCardGame.currentPanel.items[0].enabled = true;
					}
				}

			}

			// The betting branch always clears waitingFlag. State 1 leaves the flag alone, so it
			// re-selects only if the flag was already clear.
			if (!ThreeCardGame.waitingFlag) {
				ThreeCardGame.currentPanel.setSelected(
						ThreeCardGame.currentPanel.selected, false);
			}
		}
	}

}
