/*
 * Replaces the game's sound player with a Cache subclass that records every play request in plays
 * and then forwards it. Sound is on at start, so a chip and a deal must record requests made while
 * isPlaying() was true. After sound is switched off through the Options menu, another chip must
 * record only requests made while it was false.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.core.Cache;
import app.ui.GameCanvas;
import game.org.ThreeCardPokerGame;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

/** With sound on, chips and cards ask Cache for their sounds; off, nothing plays; no audio device is no error. */
public class SoundTest
{
	/** index * 10 + 1 while sound was on, index * 10 while off. */
	static final List<Integer> plays = new CopyOnWriteArrayList<>();

	@Test
	public void soundsPlayWhileOnAndNotWhenOff() throws Exception
	{
		start("Sound: 1");
		// Installed after start and before any key press, so every request made by this test goes
		// through the override.
		ThreeCardPokerGame.soundPlayer = new Cache() {
			@Override
			public synchronized void play(int index, int loops)
			{
				// For example, a request for index 2 while playing records 21, which the chip wait
				// below looks for, and index 1 while playing records 11.
				plays.add(index * 10 + (isPlaying() ? 1 : 0));
				super.play(index, loops);
			}
		};
		// The whole soundFiles list goes through the new player before any key is pressed.
		ThreeCardPokerGame.soundPlayer.play(ThreeCardPokerGame.soundFiles);
		press(FIRE);
		await("the table", () -> GameCanvas.currentScreen == 3 && ThreeCardGame.state == 0);
		press('1');
		await("the chip sound", () -> plays.contains(21) && ThreeCardGame.state == 0);
		press(SOFT_LEFT);
		await("the card sound", () -> plays.contains(11));
		await("the round to end", () -> ThreeCardGame.state == 0 || ThreeCardGame.state == 6);

		// off through the menu: Options, then the sound item
		press(SOFT_RIGHT);
		press(DOWN);
		press(FIRE);
		assertSame(GameScreen.optionsTable, GameScreen.currentTable);
		press(FIRE);
		assertFalse(ThreeCardPokerGame.soundPlayer.isPlaying());
		// Taken only after isPlaying() reads false, so the final loop checks just the requests
		// that come later.
		int before = plays.size();
		press(SOFT_RIGHT);
		press(UP);
		press(FIRE);
		assertEquals(3, GameCanvas.currentScreen);
		await("betting", () -> ThreeCardGame.state == 0);
		press('1');
		await("a chip sound request", () -> plays.size() > before && ThreeCardGame.state == 0);
		// p % 10 is 1 only for a request made while playing, so any such entry fails with its
		// index p / 10.
		for (int p : plays.subList(before, plays.size()))
			assertEquals("sound request " + p / 10 + " while on", 0, p % 10);
	}
}
