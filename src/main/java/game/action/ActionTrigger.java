/*
 * When the table's menu button fires, this switches the canvas to screen 0, the menu, and keeps no
 * state of its own.
 */
package game.action;

import app.event.AudioPlayer;
import app.ui.GameCanvas;

/**
 * The menu button at the table: shows the menu screen, whose Play item returns to the table.
 */
public final class ActionTrigger implements AudioPlayer
{
	public final void execute()
	{
		GameCanvas.setScreen( 0 );
	}
}
