/*
 * Handles back by moving one step up the parent chain that starts at GameScreen.currentTable; at
 * the top of the chain it exits the game.
 */
package game.actions;

import app.event.AudioPlayer;
import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Panel;
import game.poker.GameScreen;

/**
 * The menu's back key: returns to the parent of the current panel, and leaves the game from the
 * main panel, which has no parent.
 */
public final class BackAction implements AudioPlayer
{
	public final void execute()
	{
		// A dialog may have put its own listener on the button; back takes the button again.
		GameScreen.leftBetButton.action = this;
		Panel parent = GameScreen.currentTable.parent;
		if( parent == null )
			GameCanvas.exit();
		else
		{
			GameScreen.currentTable = parent;
			GameScreen.switchTable( parent );
		}
		// The change only shows once Main's frame loop sees this flag and repaints.
		Gfx.needsRepaint = true;
	}
}
