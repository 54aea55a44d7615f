/*
 * Resets the session through ThreeCardGame.resetSession. This is the bet-exceeded dialog's
 * listener.
 */
package game.poker;

import app.event.AudioPlayer;

final class ResetAction implements AudioPlayer {
	
	public final void execute() {
		
		ThreeCardGame.resetSession();
	}

}
