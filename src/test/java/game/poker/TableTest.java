/*
 * Runs ordered steps on one game, each calling start() again: entering the table, placing chips
 * with number keys and the star key, and pressing Deal against balances set by reflection. chip
 * presses a key and waits for state 0, so the next press lands on a settled table. dialogTitle
 * reads the title line that the Deal checks put in the first item of the current table.
 * NAME_ASCENDING keeps the steps in order.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import app.ui.TextItem;
import game.org.ThreeCardPokerGame;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The table, betting and the deal with its bet checks: steps in order, on one game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TableTest
{
	static void chip(char key) throws Exception
	{
		press(key);
		await("the chip to land", () -> ThreeCardGame.state == 0);
	}

	static String dialogTitle()
	{
		// Precondition: items[0] must be a TextItem, or the cast throws ClassCastException.
		return ((TextItem) GameScreen.currentTable.items[0]).lines()[0];
	}

	@Test
	public void step1EnterTheTable() throws Exception
	{
		start();
		press(FIRE);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals("100000", ThreeCardPokerGame.creditsText);
		assertEquals("1", ThreeCardPokerGame.coinItem.text);
		assertEquals(4, ThreeCardGame.bettingPanel.count);
		assertFalse("no bet, no Deal", ThreeCardGame.playButton.enabled);
		assertEquals("the menu reads Resume", 11, GameScreen.mainTable.items[0].type);
		chip('1');
		// Leaving for the menu and coming back must keep the ante at 1 and replyCount at 1.
		press(SOFT_RIGHT);
		assertEquals(0, GameCanvas.currentScreen);
		press(FIRE);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals("1", ThreeCardGame.anteText);
		assertEquals(1, ThreeCardPokerGame.replyCount);
	}

	@Test
	public void step2Betting() throws Exception
	{
		start();
		press(STAR);
		chip('1');
		chip('1');
		chip('2');
		assertEquals("2", ThreeCardGame.anteText);
		assertEquals("1", ThreeCardGame.playText);
		// '4' moves betIndex to 1, so the next '2' chip raises play from 1 to 6, and '6' returns
		// betIndex to 0.
		press('4');
		assertEquals(1, ThreeCardGame.betIndex);
		chip('2');
		assertEquals("6", ThreeCardGame.playText);
		press('6');
		assertEquals(0, ThreeCardGame.betIndex);
		assertFalse("no smaller coin", ThreeCardGame.bettingPanel.items[2].enabled);

		// Written straight into the field, so the next '1' chip hits the maximum, shows the popup
		// and leaves the ante at 200.
		ThreeCardGame.anteText = "200";
		press('1');
		assertTrue((Boolean) get(ThreeCardGame.class, "popupShown"));
		assertEquals("Max bet reached", ThreeCardGame.getPopup().lines()[0]);
		assertEquals("200", ThreeCardGame.anteText);
		press(STAR);
		assertEquals("", ThreeCardGame.anteText);
		assertEquals("", ThreeCardGame.playText);
	}

	@Test
	public void step3DealChecksTheBetsAndDeals() throws Exception
	{
		start();
		chip('1');
		chip('2');
		set(ThreeCardGame.class, "balance", 150);
		press(SOFT_LEFT);
		assertEquals(0, GameCanvas.currentScreen);
		assertEquals("BET EXCEEDED", dialogTitle());
		press(SOFT_RIGHT);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals(100000, ThreeCardGame.getBalance());

		set(ThreeCardGame.class, "balance", 50);
		chip('1');
		press(SOFT_LEFT);
		assertEquals("CREDIT EXCEEDED", dialogTitle());
		press(SOFT_RIGHT);
		assertEquals(3, GameCanvas.currentScreen);

		set(ThreeCardGame.class, "balance", 250);
		chip('2');
		chip('2');
		press(SOFT_LEFT);
		assertEquals("BET EXCEEDED", dialogTitle());
		assertTrue(((TextItem) GameScreen.currentTable.items[1]).lines()[0].startsWith("Your total possible bet"));
		press(SOFT_RIGHT);

		// ante + 2 x play exceeds 10.00; the smallest chip on play keeps the ante and fits
		set(ThreeCardGame.class, "balance", 1000);
		chip('1');
		press('4');
		chip('2');
		press(SOFT_LEFT);
		assertEquals("BET EXCEEDED", dialogTitle());
		assertEquals("1", ThreeCardGame.anteText);
		assertEquals("1", ThreeCardGame.playText);
		press(SOFT_RIGHT);
		// Returns betting to the ante spot before the final bets.
		press('6');

		// This Deal passes the checks: credits fall from 100000 to 99800, a drop of 200, shown
		// both by getBalance and by creditsText.
		chip('1');
		chip('2');
		press(SOFT_LEFT);
		assertEquals(99800, ThreeCardGame.getBalance());
		assertEquals("99800", ThreeCardPokerGame.creditsText);
		await("the cards", () -> ThreeCardGame.state == 6);
		CardView[] player = (CardView[]) get(ThreeCardGame.class, "playerCards");
		CardView[] dealer = (CardView[]) get(ThreeCardGame.class, "dealerCards");
		for (int i = 0; i < 3; i++)
		{
			assertNotEquals(255, CardView.faceOf(player[i]));
			assertTrue("dealer cards face down", (Boolean) getField(dealer[i], "hidden"));
		}
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
	 * throws NoSuchFieldException.
	 */
	static Object getField(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
