/*
 * Returns to the screen stored in Dialogs.lastScreen, which DealAction sets to 3.
 */
package game.poker;

import app.event.AudioPlayer;
import app.ui.GameCanvas;
import game.org.Dialogs;

final class ShowHelpAction implements AudioPlayer {

	public final void execute() {
		
		GameCanvas.setScreen(Dialogs.lastScreen);
	}
}
