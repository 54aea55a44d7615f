/*
 * Commits a choice from the coin list into ThreeCardGame's bet fields, refreshes the bet layout
 * and leaves the list.
 */
package game.actions;

import app.event.AudioPlayer;
import app.ui.Config;
import app.ui.Gfx;
import app.ui.Panel;
import game.org.ThreeCardPokerGame;
import game.poker.GameScreen;
import game.poker.ThreeCardGame;

/**
 * Takes the coin value chosen in the coin list, shows it in the coin item, and goes back.
 */
public final class SelectCoinAction implements AudioPlayer
{
	private final Panel betTable;
	private final Config coinItem;

	public SelectCoinAction( Panel betTable, Config coinItem )
	{
		this.betTable = betTable;
		this.coinItem = coinItem;
	}

	public final void execute()
	{
		// Item 0 is the title; chip i + 1 holds betChoices[ i ].
		if( betTable.selected > 0 )
		{
			ThreeCardGame.betIndex = betTable.selected - 1;
			ThreeCardGame.selectedBet = ThreeCardGame.betChoices[ ThreeCardGame.betIndex ];
			coinItem.text = Gfx.formatNumber( ThreeCardGame.selectedBet );
			ThreeCardPokerGame.updateBetLayout( false );
		}
		// Back runs whatever was chosen, so the list is left even when the title row is fired.
		GameScreen.backAction.execute();
	}
}
