/*
 * Checks the first start: the menu's state and layout, the slide-in animation of its items, key
 * navigation, and exit from the main panel.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import app.ui.Gfx;
import game.poker.GameScreen;
import org.junit.Test;

/** The MIDlet starts, loads its resources and shows the menu. */
public class StartTest
{
	@Test
	public void menuSlidesInMovesAndExits() throws Exception
	{
		start();
		assertEquals(0, GameCanvas.currentScreen);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		// Four entries, because this game starts without the pfrURL property.
		assertEquals(4, GameScreen.mainTable.count);
		assertNotNull(Gfx.images[6]);
		// 480 is the width given by the resizable device's arguments in GameHarness.device.
		assertEquals(480, Gfx.screenWidth);

		// each item takes four frames to slide in, one after the other
		onEventThread(() -> GameCanvas.setScreen(0));
		assertTrue((Integer) get(GameScreen.class, "animCardIndex") < 4);
		await("the items to settle", () -> {
			try { return (Integer) get(GameScreen.class, "animCardIndex") == 4; } catch (Exception e) { return false; }
		});

		press(DOWN);
		assertEquals(1, GameScreen.mainTable.selected);
		press(DOWN);
		// Down then up returns to item 1, so the selection moves by exactly one per key.
		press(UP);
		assertEquals(1, GameScreen.mainTable.selected);

		// The main panel has no parent, so back exits the game.
		press(SOFT_RIGHT);
		assertEquals(-1, GameCanvas.sleepDelay);
	}
}
