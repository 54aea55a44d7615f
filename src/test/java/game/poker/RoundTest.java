/*
 * Plays whole rounds through keys in name order on one game and follows each step through
 * ThreeCardGame's state. State 0 means betting is open and state 6 means play or fold is pending.
 * A playButton type of 27 (Rebet) marks a settled round, and type 4 (Deal) marks bets that are
 * waiting. An empty card seat has face 255. The last step feeds replies to handleResponse
 * directly, to check the error and message dialogs.
 */
package game.poker;

import static game.GameHarness.*;
import static game.poker.TableTest.chip;
import static org.junit.Assert.*;

import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.TextItem;
import app.ui.Tween;
import game.org.ThreeCardPokerGame;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Play or fold and the settlement, rebet, the pay table, the menu, error replies: steps in order, on one game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest
{
	static void awaitBetting() throws Exception
	{
		// Both conditions together mark the end of a round: state 0 alone also holds before a
		// deal.
		await("the round to end", () -> ThreeCardGame.state == 0 && ThreeCardGame.playButton.type == 27);
	}

	static int face(String hand, int seat) throws Exception
	{
		// The hand fields are private arrays of CardView, read by reflection; seat indexes that
		// array.
		return CardView.faceOf(((CardView[]) get(ThreeCardGame.class, hand))[seat]);
	}

	@Test
	public void step1PlayOrFoldSettles() throws Exception
	{
		start();
		// Fire on the menu's first entry, Play, opens the table.
		press(FIRE);
		chip('1');
		chip('2');
		press(SOFT_LEFT);
		// Left soft key deals; state 6 with the raise panel is the play-or-fold decision.
		await("play or fold", () -> ThreeCardGame.state == 6 && ThreeCardGame.currentPanel == ThreeCardGame.raisePanel);
		int afterDeal = ThreeCardGame.getBalance();
		// The left soft key now means Play.
		press(SOFT_LEFT);
		awaitBetting();
		// Ranks run from 0 to 8, as RulesTest's hand cases show.
		assertTrue((Integer) get(ThreeCardGame.class, "playerRank") <= 8);
		assertTrue((Integer) get(ThreeCardGame.class, "dealerRank") <= 8);
		// Play takes its stake; the reply pays every amount won, which the win text shows
		assertEquals(afterDeal - 100 + Gfx.parseAmount(ThreeCardGame.winText), ThreeCardGame.getBalance());
		assertEquals("" + ThreeCardGame.getBalance(), ThreeCardPokerGame.creditsText);
		assertEquals("", ThreeCardGame.playText);

		press(STAR);
		chip('2');
		press(SOFT_LEFT);
		await("play or fold", () -> ThreeCardGame.state == 6);
		afterDeal = ThreeCardGame.getBalance();
		// Key 8 folds.
		press('8');
		awaitBetting();
		assertEquals("a fold wins nothing", afterDeal, ThreeCardGame.getBalance());

		// with the ante spot alone the round settles right after the deal
		press(STAR);
		chip('1');
		press(SOFT_LEFT);
		await("the deal", () -> ThreeCardGame.state == 1);
		awaitBetting();
		assertNotSame(ThreeCardGame.raisePanel, ThreeCardGame.currentPanel);
	}

	@Test
	public void step2RebetPutsTheBetsBack() throws Exception
	{
		start();
		press(STAR);
		chip('1');
		chip('2');
		press(SOFT_LEFT);
		await("play or fold", () -> ThreeCardGame.state == 6);
		press('8');
		awaitBetting();
		press(SOFT_LEFT);
		// After a settled round the left soft key is Rebet, and the button turns back to Deal with
		// the previous bets restored.
		await("the bets back", () -> ThreeCardGame.state == 0 && ThreeCardGame.playButton.type == 4);
		assertEquals("1", ThreeCardGame.anteText);
		assertEquals("1", ThreeCardGame.playText);
		press(SOFT_LEFT);
		await("the deal", () -> ThreeCardGame.state == 6);
		press('8');
		awaitBetting();
		assertNotEquals(255, face("playerCards", 0));
		// Up clears the dealt cards, and every seat returns to 255.
		press(UP);
		await("the table cleared", () -> { try { return face("playerCards", 0) == 255; } catch (Exception e) { return false; } });
	}

	@Test
	public void step3PayTableSlidesInAndOut() throws Exception
	{
		start();
		// The pound key toggles the pay table, which is shown as foldPanel.
		press(POUND);
		await("the pay table", () -> ThreeCardGame.currentPanel == ThreeCardGame.foldPanel);
		Tween tween = (Tween) get(ThreeCardGame.class, "payTableTween");
		await("it to rest", tween::isFinished);
		// 45 is the tween's resting value once the pay table has slid in.
		assertEquals(45, tween.value(1));
		// The betting panel's item 1 is disabled while the pay table covers it.
		assertFalse(ThreeCardGame.bettingPanel.items[1].enabled);
		press(POUND);
		await("it to leave", () -> ThreeCardGame.currentPanel == ThreeCardGame.bettingPanel);
		press(POUND);
		// Each slide-in creates a new tween, so the test waits for a different object than the
		// first one before waiting for it to finish.
		await("it to rest", () -> tween != get0() && ((Tween) get0()).isFinished());
		// Fire closes the pay table as well as pound does.
		press(FIRE);
		await("it to leave", () -> ThreeCardGame.currentPanel == ThreeCardGame.bettingPanel);
	}

	static Object get0()
	{
		try { return get(ThreeCardGame.class, "payTableTween"); } catch (Exception e) { return null; }
	}

	@Test
	public void step4MenuAndBack() throws Exception
	{
		start();
		// A chip is placed before the menu trip; the checks below show that the menu round trip
		// keeps both credits and the chip.
		chip('1');
		String credits = ThreeCardPokerGame.creditsText;
		press(SOFT_RIGHT);
		assertEquals(0, GameCanvas.currentScreen);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		press(FIRE);
		assertEquals(3, GameCanvas.currentScreen);
		assertEquals(credits, ThreeCardPokerGame.creditsText);
		assertEquals("1", ThreeCardGame.anteText);
	}

	@Test
	public void step5ErrorReplyShowsTheDialog() throws Exception
	{
		start();
		// Replies are fields separated by '~': an error reply opens the ERROR dialog on screen 0,
		// with the second field as its text.
		onEventThread(() -> ThreeCardGame.handleResponse("deal-error~Session expired"));
		assertEquals(0, GameCanvas.currentScreen);
		assertEquals("ERROR", ((TextItem) GameScreen.currentTable.items[0]).lines()[0]);
		assertEquals("Session expired", ((TextItem) GameScreen.currentTable.items[1]).lines()[0]);
		press(SOFT_RIGHT);
		assertSame(GameScreen.mainTable, GameScreen.currentTable);
		// A bonus-ok reply shows a message whose text begins "Please check your phone".
		onEventThread(() -> ThreeCardGame.handleResponse("bonus-ok~1"));
		assertTrue(((TextItem) GameScreen.currentTable.items[1]).lines()[0].startsWith("Please check your phone"));
	}
}
