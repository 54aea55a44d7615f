/*
 * Forwards the # and clear keys to whatever action currently sits on the back soft key.
 */
package game.actions;

import app.event.AudioPlayer;
import game.poker.GameScreen;

/**
 * Keys # and clear on the menu act as the back soft key, while that key is enabled.
 */
public final class PoundKeyAction implements AudioPlayer
{
	public final void execute()
	{
		// Going through the button's action means a dialog's own listener also runs for these
		// keys, and a disabled button swallows them.
		if( GameScreen.leftBetButton.enabled )
			GameScreen.leftBetButton.action.execute();
	}
}
