/*
 * Calls ThreeCardGame's private rule methods by reflection on a game already at the table. Cards
 * read as value = card % 13 with 0 the ace, and suit = card / 13, as the hand cases bear out.
 * Amounts are in hundredths: the text "2" stands for 200 and a balance of 10000 for 100.00.
 * callReply primes the private round fields and parses the first seven '~' fields of the built
 * reply.
 */
package game.poker;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import app.core.Response;
import app.ui.Gfx;
import game.org.ThreeCardPokerGame;
import java.lang.reflect.Method;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the round rests on: hand ranks, the demo dealer's settlement, replies read back, chip stacks, amounts. */
public class RulesTest
{
	@BeforeClass
	public static void atTheTable() throws Exception
	{
		// The table has to be open before any test runs, because these tests read and write its
		// static state.
		start();
		press(FIRE);
		await("the table", () -> ThreeCardGame.state == 0);
	}

	static Object call(String name, Class<?>[] types, Object... args) throws Exception
	{
		Method m = ThreeCardGame.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	static int rank(int... cards) throws Exception
	{
		// The cast to Object makes the int array a single argument rather than the varargs array
		// itself.
		return (Integer) call("evaluateHand", new Class<?>[] { int[].class }, (Object) cards);
	}

	@Test
	public void handRanks() throws Exception
	{
		// By these cases the ranks are 0 straight flush, 1 three of a kind, 2 straight, 3 flush, 4
		// pair, and then high card split by top card: 5 ace, 6 king, 7 queen, 8 lower.
		assertEquals(0, rank(0, 1, 2));
		assertEquals(0, rank(11, 12, 0));
		assertEquals(1, rank(5, 18, 31));
		assertEquals("ace low", 2, rank(0, 14, 28));
		assertEquals("ace high", 2, rank(11, 12, 13));
		assertEquals(3, rank(1, 5, 9));
		assertEquals(4, rank(3, 16, 30));
		assertEquals("K A 2 is no straight", 5, rank(12, 13, 27));
		assertEquals(6, rank(12, 14, 29));
		assertEquals(7, rank(11, 14, 29));
		assertEquals(8, rank(10, 14, 29));
	}

	/** The call-ok reply for Pair Plus and Ante texts and the two hands, from a balance of 100.00. */
	static String[] callReply(String pairPlus, String ante, int playerRank, int dealerRank) throws Exception
	{
		set(ThreeCardGame.class, "actionCode", (byte) 1);
		set(ThreeCardGame.class, "balance", 10000);
		set(ThreeCardGame.class, "playBet", 1);
		set(ThreeCardGame.class, "playerRank", playerRank);
		set(ThreeCardGame.class, "dealerRank", dealerRank);
		ThreeCardGame.anteText = pairPlus;
		ThreeCardGame.playText = ante;
		// The built reply is read back through Response.next, one field per call.
		Response r = new Response(ThreeCardGame.buildResponse());
		String[] fields = new String[7];
		for (int i = 0; i < fields.length; i++)
			fields[i] = r.next();
		return fields;
	}

	@Test
	public void settlementFollowsThePayTables() throws Exception
	{
		// a straight beats a dealer's pair: Pair Plus 6:1, ante bonus 1:1, ante and play 1:1
		assertArrayEquals(new String[] { "call-ok", "11700", "700", "400", "200", "400", "4" }, callReply("1", "2", 2, 4));
		// it loses to three of a kind: the Pair Plus and the ante bonus are paid all the same
		assertArrayEquals(new String[] { "call-ok", "10900", "700", "0", "200", "0", "7" }, callReply("1", "2", 2, 1));
		// the ante bonus is its odds alone, 4:1 and 5:1: the ante's stake is settled by the ante game
		assertEquals("800", callReply("", "2", 1, 4)[4]);
		assertEquals("1000", callReply("", "2", 0, 4)[4]);
		// a dealer without Queen High does not qualify: the play bet back and double the ante
		assertArrayEquals(new String[] { "call-ok", "10600", "0", "400", "0", "200", "2" }, callReply("", "2", 6, 8));
		// payout includes the stake: 100 at 40:1 is 4100, 100 at 4:1 is 500, and a rank-5 hand
		// pays 0.
		assertEquals(4100L, call("payout", new Class<?>[] { int.class, int.class }, 100, 0));
		assertEquals(500L, call("payout", new Class<?>[] { int.class, int.class }, 100, 3));
		assertEquals(0L, call("payout", new Class<?>[] { int.class, int.class }, 100, 5));
	}

	@Test
	public void refreshReplyIsReadBack() throws Exception
	{
		// The fields after the reply code carry the balance, the selected bet and the bet choices,
		// among others.
		onEventThread(() -> ThreeCardGame.handleResponse("refresh-ok~5000~500~2~1~3~100~500~1000~5000~100~0~0~0~0~0~0"));
		assertEquals("5000", ThreeCardPokerGame.creditsText);
		// 500 is betChoices[1], so betIndex becomes 1 and the coin item shows "5".
		assertEquals(500, ThreeCardGame.selectedBet);
		assertEquals("5", ThreeCardPokerGame.coinItem.text);
		assertEquals("10", ThreeCardGame.playText);
		assertEquals("5", ThreeCardGame.anteText);
		assertArrayEquals(new int[] { 100, 500, 1000 }, ThreeCardGame.betChoices);
		assertEquals(1, ThreeCardGame.betIndex);
	}

	@Test
	public void chipStacksSplitFromTheLargestChip() throws Exception
	{
		ThreeCardGame.betChoices = new int[] { 100, 500, 1000 };
		Class<?>[] types = { int.class, int.class };
		// Each chip above the first raises the stack by 4: 1600 takes three chips, so 200 - 2 * 4
		// = 192.
		assertEquals("1000 + 500 + 100: two chips up", 192, call("stackOffset", types, 200, 1600));
		assertEquals(200, call("stackOffset", types, 200, 100));
		// 250 takes 100 + 100 and leaves 50 that makes no chip, so two chips give 192.
		assertEquals("250 is two chips and a remainder", 192, call("stackOffset", types, 200, 250));
	}

	@Test
	public void amountsAsText()
	{
		// formatNumber shows 0 as empty text, whole amounts without decimals and other amounts
		// with two, while parseAmount turns text back into hundredths.
		assertEquals("", Gfx.formatNumber(0));
		assertEquals("25", Gfx.formatNumber(2500));
		assertEquals("2.50", Gfx.formatNumber(250));
		assertEquals(250, Gfx.parseAmount("2.5"));
		assertEquals(2500, Gfx.parseAmount("25"));
		assertEquals(0, Gfx.parseAmount(""));
		assertEquals("1000.00", Gfx.formatDecimal(100000));
		assertEquals("0.05", Gfx.formatDecimal("0.05"));
	}
}
