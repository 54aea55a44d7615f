package game.poker;

import app.event.AudioPlayer;

/**
 * Fold action: records action 2, sets playButton type 27 and shows foldPanel.
 */
final class FoldAction implements AudioPlayer {
	
	public final void execute() {

		ThreeCardGame.setAction((byte) 2);
		ThreeCardGame.playButton.type = 27;
		ThreeCardGame.currentPanel = ThreeCardGame.foldPanel;
		
		// Local state is switched before the fold request goes out.
		ThreeCardGame.sendRequest("fold");
	}

}
