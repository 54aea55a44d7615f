package game.poker;

import app.event.AudioPlayer;
import game.org.ThreeCardPokerGame;

final class SoundToggleAction implements AudioPlayer {
	
	public final void execute() {

		// The branch follows whether soundPlayer is actually playing, then flips playback and the
		// label.
		if (ThreeCardPokerGame.soundPlayer.isPlaying()) {
			ThreeCardPokerGame.soundPlayer.stop(); // stop playback
			GameScreen.soundButton.text = "0FF";
		} else {
			ThreeCardPokerGame.soundPlayer.play(ThreeCardPokerGame.soundFiles);
			GameScreen.soundButton.text = "0N";
		}
	}
}
