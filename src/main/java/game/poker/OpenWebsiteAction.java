/*
 * Opens a fixed website address through SiteLauncher.openUrl when executed.
 */
package game.poker;

import app.event.AudioPlayer;
import game.SiteLauncher;

final class OpenWebsiteAction implements AudioPlayer {
	
	public final void execute() {
		
		SiteLauncher.openUrl("http://playfield.example");
	}

}
