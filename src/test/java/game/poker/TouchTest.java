/*
 * Drives the game by tap coordinates only. tapItem taps 4 px inside the top-left corner of a
 * main-menu item, and the other taps aim at chip selector positions or at fixed points on the
 * soft-key row and toolbar. The taps open Options and return, enter the table, place chips on the
 * ante and play spots and clear them, then place an ante again and tap Deal. After each chip the
 * test waits for state 0.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import game.Layout;
import game.org.Dialogs;
import org.junit.Test;

/** Taps on menu items, soft keys, chip selectors, the toolbar and the Deal button act as keys. */
public class TouchTest
{
	static void tapItem(int index)
	{
		tap(GameScreen.mainTable.positions[index][0] + 4, GameScreen.mainTable.positions[index][1] + 4);
	}

	@Test
	public void tapsActAsKeys() throws Exception
	{
		start();
		tapItem(1);
		assertSame(GameScreen.optionsTable, GameScreen.currentTable);
		tap(Dialogs.columnX[3] + 10, 299);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		tapItem(0);
		assertEquals(3, GameCanvas.currentScreen);
		await("the refresh reply", () -> ThreeCardGame.state == 0);

		tap(Layout.selectorPositions[0][0] + 20, Layout.selectorPositions[0][1] + 20);
		await("a chip on the ante spot", () -> "1".equals(ThreeCardGame.anteText) && ThreeCardGame.state == 0);
		tap(Layout.selectorPositions[1][0] + 20, Layout.selectorPositions[1][1] + 20);
		await("a chip on the play spot", () -> "1".equals(ThreeCardGame.playText) && ThreeCardGame.state == 0);
		// One tap at (280, 280) clears both the ante and the play text at once.
		tap(280, 280);
		assertEquals("", ThreeCardGame.anteText);
		assertEquals("", ThreeCardGame.playText);

		tap(Layout.selectorPositions[0][0] + 20, Layout.selectorPositions[0][1] + 20);
		await("a chip on the ante spot", () -> "1".equals(ThreeCardGame.anteText) && ThreeCardGame.state == 0);
		// Tapping here with an ante placed must move the game out of state 0.
		tap(Dialogs.columnX[0] + 10, 305);
		await("the deal", () -> ThreeCardGame.state != 0);
	}
}
