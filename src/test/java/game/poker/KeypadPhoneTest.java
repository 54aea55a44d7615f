/*
 * Runs the game on the emulator's keypad device, without pointer events, to check the table's
 * intro. The intro is tracked by ThreeCardGame's private mode: 2 while it rests, 1 while it slides
 * out, and 0 once it has gone.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import org.junit.Test;

/** On a keypad phone the table first shows the intro, which slides away on the first key. */
public class KeypadPhoneTest
{
	static byte mode() throws Exception
	{
		// The field is a private byte, so it is read by reflection and unboxed as a Byte.
		return (Byte) get(ThreeCardGame.class, "mode");
	}

	/** From the menu, Play opens the table in mode 2; waits for its refresh reply. */
	static void play() throws Exception
	{
		press(FIRE);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals(2, mode());
		// State 0 only appears once the table's refresh reply has been handled.
		await("the refresh reply", () -> ThreeCardGame.state == 0);
	}

	@Test
	public void introSlidesAwayOnTheFirstKey() throws Exception
	{
		device = KEYPAD_PHONE;
		start();
		assertFalse(GameCanvas.pointerEvents);
		play();
		// The first key only starts the slide-out; it places no chip, so anteText stays empty.
		press('1');
		assertEquals(1, mode());
		assertEquals("", ThreeCardGame.anteText);
		await("the slide-out to end", () -> { try { return mode() == 0; } catch (Exception e) { return false; } });
		// After the intro is gone, the same key places a chip.
		press('1');
		await("a chip on the ante spot", () -> "1".equals(ThreeCardGame.anteText) && ThreeCardGame.state == 0);

		// the right soft key ends the intro at once and then acts as the menu button
		restart();
		play();
		press(SOFT_RIGHT);
		assertEquals(0, mode());
		assertEquals(0, GameCanvas.currentScreen);
	}
}
