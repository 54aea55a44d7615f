/*
 * Drives the menu panels in name order on one running game, so each step starts from where the
 * previous one left off. openMenuItem reaches any main-menu entry from any screen using only keys.
 * watchPlatformRequests swaps MicroEmulator's bridge for a proxy that records browser requests and
 * can refuse them. title and titleDrawn read a panel's heading from its items and from the
 * offscreen image.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Panel;
import app.ui.TextItem;
import game.org.ThreeCardPokerGame;
import game.poker.GameScreen;
import game.poker.ThreeCardGame;
import java.lang.reflect.Proxy;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** The menu's panels: steps in order, on one game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuPanelsTest
{
	/**
	 * The last address handed to platformRequest.
	 */
	static String requested;
	/**
	 * When true, platformRequest throws, as a phone without a browser would.
	 */
	static boolean refuse;

	/** Stands in for the phone's browser: records the address, and refuses it when told. */
	static void watchPlatformRequests()
	{
		MicroEmulator real = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
			new Class<?>[] { MicroEmulator.class }, (proxy, method, args) -> {
				// Every call except platformRequest goes to the real emulator unchanged.
				if (!method.getName().equals("platformRequest"))
					return method.invoke(real, args);
				requested = (String) args[0];
				if (refuse)
					throw new RuntimeException("no browser");
				// By MIDP's contract, false tells the MIDlet that it need not exit for the
				// request.
				return false;
			}));
	}

	static String title(Panel p)
	{
		// The first wrapped line of item 0, which every panel here uses as its title.
		return ((TextItem) p.items[0]).lines()[0];
	}

	/** Whether the centred title of p stands on the screen in white, the colour of the phone's font. */
	static boolean titleDrawn(Panel p)
	{
		await("a paint", () -> !Gfx.needsRepaint);
		int w = p.items[0].width, h = p.items[0].height;
		int[] rgb = new int[w * h];
		// Panel positions hold the title's centre x, so w / 2 is subtracted to get the left edge
		// of the area to read.
		onEventThread(() -> Gfx.offscreen.getRGB(rgb, 0, w, p.positions[0][0] - w / 2, p.positions[0][1], w, h));
		for (int c : rgb)
			if ((c & 0xFFFFFF) == 0xFFFFFF)
				return true;
		return false;
	}

	/** From wherever the game is: the menu screen, its main list, then the item at index. */
	static void openMenuItem(int index) throws Exception
	{
		// At the table the right soft key is the menu button and opens screen 0.
		if (GameCanvas.currentScreen != 0)
			press(SOFT_RIGHT);
		// On the menu the right soft key acts as back, so at most five presses climb to the main
		// panel, whose parent is null.
		for (int i = 0; i < 5 && GameScreen.currentTable.parent != null; i++)
			press(SOFT_RIGHT);
		// Each press moves the selection by one, and at most five are needed to reach any of the
		// main list's items.
		for (int i = 0; i < 5 && GameScreen.mainTable.selected != index; i++)
			press(GameScreen.mainTable.selected < index ? DOWN : UP);
		press(FIRE);
	}

	@Test
	public void step1SoundToggles() throws Exception
	{
		start();
		// Index 1 of the main list is Options.
		openMenuItem(1);
		assertSame(GameScreen.optionsTable, GameScreen.currentTable);
		assertEquals(1, GameScreen.optionsTable.selected);
		assertTrue(ThreeCardPokerGame.soundPlayer.isPlaying());
		press(FIRE);
		assertEquals("0FF", GameScreen.soundButton.text);
		assertFalse(ThreeCardPokerGame.soundPlayer.isPlaying());
		press(FIRE);
		assertEquals("0N", GameScreen.soundButton.text);
		assertTrue(ThreeCardPokerGame.soundPlayer.isPlaying());
	}

	@Test
	public void step2CoinValueIsUsedAtTheTable() throws Exception
	{
		start();
		// the first visit to the table takes the coin from the dealer's refresh reply
		openMenuItem(0);
		assertEquals(3, GameCanvas.currentScreen);
		press(SOFT_RIGHT);
		openMenuItem(1);
		// Two steps down from the sound entry reach the coin item.
		press(DOWN);
		press(DOWN);
		assertSame(ThreeCardPokerGame.coinItem, GameScreen.optionsTable.items[GameScreen.optionsTable.selected]);
		press(FIRE);
		assertSame(ThreeCardPokerGame.betTable, GameScreen.currentTable);
		// Two downs reach the third chip: item 3 gives betIndex 2, that is 1000, which is shown as
		// "10".
		press(DOWN);
		press(DOWN);
		press(FIRE);
		assertSame(GameScreen.optionsTable, GameScreen.currentTable);
		assertEquals("10", ThreeCardPokerGame.coinItem.text);
		openMenuItem(0);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals(1000, ThreeCardGame.selectedBet);
		assertEquals(2, ThreeCardGame.betIndex);
	}

	@Test
	public void step3HelpPagesScrollAndGoBack() throws Exception
	{
		start();
		// Index 3 of the main list opens the help panel.
		openMenuItem(3);
		assertSame(GameScreen.helpTable, GameScreen.currentTable);
		press(FIRE);
		Panel payTable = GameScreen.currentTable;
		assertEquals("PAIR PLUS", title(payTable));
		assertTrue(payTable.isVisible(0));
		assertTrue(titleDrawn(payTable));
		// Five downs scroll the pay table far enough that its title row leaves the view.
		for (int i = 0; i < 5; i++)
			press(DOWN);
		assertFalse(payTable.isVisible(0));
		press(SOFT_RIGHT);
		assertSame(GameScreen.helpTable, GameScreen.currentTable);

		// Three downs from the first help entry reach Game rules.
		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		assertEquals("GAME RULES", title(GameScreen.currentTable));
		assertSame(GameScreen.helpTable, GameScreen.currentTable.parent);
		press(DOWN);
		press(DOWN);
		assertFalse(GameScreen.currentTable.isVisible(0));
		// Clear goes through PoundKeyAction and acts as back.
		press(CLEAR);
		assertSame(GameScreen.helpTable, GameScreen.currentTable);
		press(CLEAR);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
	}

	@Test
	public void step4InfoLinkOpensTheSiteOrShowsTheAddress() throws Exception
	{
		start();
		// Index 2 of the main list is the info panel.
		openMenuItem(2);
		Panel info = GameScreen.currentTable;
		assertEquals("INFO", title(info));
		watchPlatformRequests();
		// The refused request makes the game fall back to a message dialog that shows the site's
		// address.
		refuse = true;
		press(FIRE);
		assertEquals("http://playfield.example", requested);
		assertEquals("MESSAGE", title(GameScreen.currentTable));
		assertTrue(((TextItem) GameScreen.currentTable.items[1]).lines()[1].contains("http://games.example"));
		press(SOFT_RIGHT);
		assertSame(info, GameScreen.currentTable);
		refuse = false;
		// An accepted request ends the game, and sleepDelay then reads -1.
		press(FIRE);
		assertEquals(-1, GameCanvas.sleepDelay);
	}

	@Test
	public void step5PfrItemOpensItsAddress() throws Exception
	{
		// With pfrURL set, the main list gains a fifth entry at index 4.
		restart("pfrURL: http://pfr.example");
		assertEquals(5, GameScreen.mainTable.count);
		watchPlatformRequests();
		openMenuItem(4);
		assertEquals("http://pfr.example", requested);
		assertEquals(-1, GameCanvas.sleepDelay);
	}
}
