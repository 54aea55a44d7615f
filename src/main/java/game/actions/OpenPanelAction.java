package game.actions;

import app.event.AudioPlayer;
import app.ui.Gfx;
import app.ui.Panel;
import game.poker.GameScreen;

/**
 * Opens a menu panel; back returns to its parent.
 */
public final class OpenPanelAction implements AudioPlayer
{
	private final Panel panel;

	public OpenPanelAction( Panel panel )
	{
		this.panel = panel;
	}

	public final void execute()
	{
		GameScreen.currentTable = panel;
		GameScreen.switchTable( panel );
		Gfx.needsRepaint = true;
	}
}
