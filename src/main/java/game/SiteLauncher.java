/*
 * Asks the platform to open a link and then exits; if the request throws, a dialog shows the
 * address instead.
 */
package game;

import app.ui.GameCanvas;
import app.ui.Panel;

import game.org.Dialogs;
import game.org.Resources;
import game.poker.GameScreen;

public final class SiteLauncher
{
	public static final void openUrl( final String url )
	{ 
		try
		{
			GameCanvas.midlet.platformRequest( url );
			GameCanvas.exit();
		}
		catch( Exception e )
		{
			// The active panel is saved here and restored after the dialog.
			Panel p = GameScreen.current.activePanel;
			Dialogs.show( Resources.titles[ 15 ], "Just open your mobile browser and go to:\nhttp://games.example", null );
			GameScreen.current.activePanel = p; 
		}
	}
}
