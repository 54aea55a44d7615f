package game.poker;

import app.event.AudioPlayer;
import game.org.ThreeCardPokerGame;

final class SoundToggleAction implements AudioPlayer {
	
	public final void execute() {

		// The branch follows whether dealerCache is actually playing, then flips playback and the
		// label.
		if (ThreeCardPokerGame.dealerCache.isPlaying()) {
			ThreeCardPokerGame.dealerCache.stop(); // stop playback
			GameScreen.dealButton.text = "0FF";
		} else {
			ThreeCardPokerGame.dealerCache.play(ThreeCardPokerGame.soundFiles);
			GameScreen.dealButton.text = "0N";
		}
	}
}
