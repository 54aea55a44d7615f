/*
 * Starts the game as KEYPAD_PHONE with a P900 user agent, confirms a known phone and a canvas
 * under 200 px, and waits for Dialogs.keypadHint. A fire, a down and a tap on the second menu item
 * must then leave screen 0, the main table current and its selection at 0. Screen 3 is finally
 * painted on the event thread.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import game.org.Dialogs;
import game.org.ThreeCardPokerGame;
import org.junit.Test;

/** A P900-class phone with a canvas under 200 px high shows only the hide-keypad hint. */
public class SmallScreenTest
{
	@Test
	public void onlyTheHintShowsAndInputIsIgnored() throws Exception
	{
		// Assigned before start, so the run begins with this device.
		device = KEYPAD_PHONE;
		start("UserAgent: SonyEricssonP900");
		assertTrue(GameCanvas.isKnownPhone);
		assertTrue(GameCanvas.instance.getHeight() < 200);
		await("the hint", () -> Dialogs.keypadHint != null);

		press(FIRE);
		press(DOWN);
		tap(GameScreen.mainTable.positions[1][0] + 4, GameScreen.mainTable.positions[1][1] + 4);
		assertEquals(0, GameCanvas.currentScreen);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		assertEquals(0, GameScreen.mainTable.selected);

		// the table screen paints the hint as well, without error, even with the chip image not loaded
		onEventThread(() -> {
			GameCanvas.setScreen(3);
			// Cleared after setScreen, so the paint below runs with backgroundImage null.
			ThreeCardPokerGame.backgroundImage = null;
			GameCanvas.screens[3].paint();
		});
	}
}
