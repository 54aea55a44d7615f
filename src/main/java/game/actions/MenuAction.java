/*
 * Each instance is bound to one help page and opens it as a message dialog when its menu entry
 * fires.
 */
package game.actions;

import app.event.AudioPlayer;
import game.org.Dialogs;
import game.org.ThreeCardPokerGame;

/**
 * Shows a help page: title and text from ThreeCardPokerGame.helpTexts[ page ].
 */
public final class MenuAction implements AudioPlayer
{
	/**
	 * A row index into ThreeCardPokerGame.helpTexts, where element 0 of the row is the title and
	 * element 1 is the body text.
	 */
	private final int page;

	public MenuAction( int page )
	{
		this.page = page;
	}

	public final void execute()
	{
		// no listener: the dialog's back key returns to the panel it was opened from
		Dialogs.show( ThreeCardPokerGame.helpTexts[ page ][ 0 ], ThreeCardPokerGame.helpTexts[ page ][ 1 ], null );
	}
}
