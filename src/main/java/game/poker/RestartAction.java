/*
 * Same reset as ResetAction. GameScreen passes it to the credit-exceeded dialog.
 */
package game.poker;

import app.event.AudioPlayer;

final class RestartAction implements AudioPlayer {
	
	public final void execute() {
		
		ThreeCardGame.resetSession();
	}

}
