package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import game.poker.GameScreen;
import org.junit.Test;

public class MenuTest
{
	@Test
	public void startShowsTheMenuAndMoves() throws Exception
	{
		start();
		assertEquals(0, GameCanvas.currentScreen);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		assertEquals(4, GameScreen.mainTable.count);
		assertEquals(0, GameScreen.mainTable.selected);
		press(DOWN);
		assertEquals(1, GameScreen.mainTable.selected);
		press(UP);
		assertEquals(0, GameScreen.mainTable.selected);
	}
}
