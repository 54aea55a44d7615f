/*
 * Hands the configured play-for-real address to SiteLauncher when its menu entry fires.
 */
package game.actions;

import app.event.AudioPlayer;
import app.ui.GameCanvas;
import game.SiteLauncher;

/**
 * Opens the address of the pfrURL property; the menu has this item only when it is set.
 */
public final class PfrAction implements AudioPlayer
{
	public final void execute()
	{
		// When the property is missing, the empty default is what gets passed on.
		SiteLauncher.openUrl( GameCanvas.getProperty( "pfrURL", "" ) );
	}
}
