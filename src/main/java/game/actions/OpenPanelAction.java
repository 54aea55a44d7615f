/*
 * Descends into a sub-panel, linking it to the current panel so that BackAction can walk back up.
 */
package game.actions;

import app.event.AudioPlayer;
import app.ui.Gfx;
import app.ui.Panel;
import game.poker.GameScreen;

/**
 * Opens a menu panel from the current one, which becomes its parent: back returns there.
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
		// The parent is set again on every open, so a panel that can be reached from two places
		// returns to whichever panel opened it last.
		panel.parent = GameScreen.currentTable;
		GameScreen.currentTable = panel;
		GameScreen.switchTable( panel );
		Gfx.needsRepaint = true;
	}
}
