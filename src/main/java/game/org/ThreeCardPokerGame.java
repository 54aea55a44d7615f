/*
 * Holds the Three Card Poker game's shared static state: texts, payout labels, image handles and
 * the UI panels for choosing a coin value and reading the payouts. initTables builds three things
 * in turn: the bet panel of coin chips, the pay table with three framed two-column grids, and the
 * help menu rows. It ends by calling updateBetLayout(true) to fill the chips. updateBetLayout
 * reads ThreeCardGame's betChoices, selectedBet and betIndex, and keeps the chip rows and coinItem
 * in step with them. loadGameState allocates the 33-slot Gfx.images, charsets and charLabels
 * arrays that loadImages then writes into by index, so a later loadGameState call replaces them
 * and drops what loadImages stored.
 */
package game.org;

import app.core.Cache;
import app.ui.Config;
import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Panel;
import app.ui.RowFrame;
import app.ui.TextItem;

import game.Layout;
import game.actions.MenuAction;
import game.actions.OpenPanelAction;
import game.actions.SelectCoinAction;
import game.poker.GameScreen;
import game.poker.ThreeCardGame;

import javax.microedition.lcdui.Image;

/**
 * Texts, images and tables of the Three Card Poker game.
 */
public final class ThreeCardPokerGame {
	public static String creditsText = "100.00";

	/**
	 * -1 means "not yet computed". loadGameState fills this value only while it still holds -1.
	 */
	public static int initialCoinIndex = -1;

	public static String toolbarHelpText = "\nUse 1/2 to place your bet.\nNavigate to +/- on the \ntool bar to change the \ncoin value.\nUse * to clear bets\n";

	public static String maxBetMessage = "Max bet reached";

	public static String insufficientForTotalBetMessage = "Your total possible bet (Ante + Play) exceeds the amount of your credits.\nPress OK to decrease the bet to the minimal bet.";

	public static String insufficientCreditsMessage = "Your bet exceeds the amount of your credits. Please deposit additional credits to continue playing";

	/**
	 * Each of these three arrays is a flat list of pairs: the even entry goes in the left column
	 * and the odd entry in the right column, and the first pair is the header row. initTables
	 * reads two entries per pass, so an odd length would throw ArrayIndexOutOfBoundsException.
	 * This array's 12 entries give 6 rows.
	 */
	private static String[] pairPlusPayoutLabels = { "Hand Combination", "Pair Plus Odds", "Straight Flush", "40:1", "Three of a Kind", "30:1", "Straight", "6:1", "Flush", "4:1", "Pair", "1:1" };
	/**
	 * 8 entries, read in pairs as above, give a header row plus 3 hand rows.
	 */
	private static String[] anteBonusPayoutLabels = { "Hand Combination", "Ante Bonus Odds", "Straight Flush", "5:1", "Three of a Kind", "4:1", "Straight", "1:1" };
	/**
	 * 18 entries, read in pairs, give a header row plus 8 hand rows.
	 */
	private static String[] anteGamePayoutLabels = { "Hand Combination", "Odds", "Straight Flush", "1:1", "Three of a Kind", "1:1", "Straight", "1:1", "Flush", "1:1", "Pair", "1:1", "Ace High", "1:1", "King High", "1:1", "Queen High", "1:1" };

	/**
	 * Row 0 is the header, and each later row is hand name, Pair Plus odds and Ante Bonus odds.
	 * "None" marks a hand with no ante bonus.
	 */
	public static final String[][] payoutTable = { { "Hand", "Pair Plus", "Ante Bonus" }, { "Straight Flush", "40:1", "5:1" }, { "3 of a Kind", "30:1", "4:1" }, { "Straight", "6:1", "1:1" }, { "Flush", "4:1", "None" }, { "Pair", "1:1", "None" } };

	/**
	 * Each entry is a pair of title and body text.
	 */
	public static String[][] helpTexts = { { "PLAYING THE GAME", "To place your bet, press 1/2 or navigate to Ante/Pair Plus, and press Bet.\n\nPress Deal to start playing.\nNavigate to +/- and press OK to change coin value.\n\nPress 4 to increase bet\nPress 6 to decrease bet\nPress 7 to Play (in Play/Fold mode)\nPress 8 to Fold (in Play/Fold mode)" }, { "ABOUT THE GAME", "3 Card Poker is two games in one, the Pair Plus game and the Ante game. These can be played together, or as individual games. 3 Card Poker is played with one standard deck of 52 cards that is shuffled before each game.\n\n" },

	{ "GAME RULES", "GENERAL RULES\n\n3 Card Poker is played with one standard deck of 52 cards that is shuffled before each game.\nThe Dealer must get a Queen High combination or higher to qualify.\nIn the Ante game, if the Dealer qualifies, the hand with the highest value wins.\nIn the Ante game, if the Dealer's hand does not qualify, you are paid your Play bet and double your ante, regardless of the value of your hand.\nThe Play bet is equal to the ante.\nTo place a Play bet an ante must be placed on the table\n\nBETTING AND PAYOUT RULES\n\nThe Play bet is equal to the ante.\nTo qualify for the Pair Plus bonus payouts you must place a Pair Plus bet on the table.\nTo qualify for the ante bonus payouts you must place an ante on the table.\nThe ante bonus payouts are paid if you have bonus hand combinations and are not dependant on the value of the Dealer's hand.\nYou can bet on one or both the ante and Pair Plus bet.\nDifferent amounts can be placed on the ante and Pair Plus bet.\nIn the Ante game, the Dealer must have a Queen High combination or higher to qualify. If the Dealer's hand qualifies and your hand is stronger, you are paid out at odds of 1:1.\n8\tIn the Ante game, the Dealer must have a Queen High combination, or higher to qualify. If the Dealer's hand does not qualify, you are paid your Play bet and double your ante, regardless of the value of your hand.\n\nPAIR PLUS RULES\n\nTo qualify for the Pair Plus bonus payouts you must place a Pair Plus bet on the table.\nThe Pair Plus game has payouts for specific hand combinations.\nThe Pair Plus payouts are not dependant on the Dealer's cards.\nThe Pair Plus bet and payout is lost if you Fold, regardless of the value of your hand.\n\nANTE BONUS RULES\n\nTo qualify for ante bonus payouts you must place an ante on the table.\nThe ante bonus payouts are not dependant on the Dealer's cards.\nThe ante and payout is lost if you Fold, regardless of the value of your hand." } };

	/**
	 * Entry 0 holds no text, so index 0 shows no result line.
	 */
	public static String[] resultMessages = { "", "*** Player wins Ante and Play", "*** Player wins Ante, Play and Pair Plus", "*** Player wins Ante, Ante bonus and Play", "*** Player wins Ante, Ante bonus, Play and Pair Plus", "*** Player wins Pair Plus", "*** Player wins Ante bonus", "***Player wins Ante bonus and Pair Plus" };

	/**
	 * Ordered from strongest hand to weakest, with "No hand" as the ninth and last entry.
	 */
	public static String[] handNames = { "Straight Flush", "3 of a Kind", "Straight", "Flush", "Pair", "Ace High", "King High", "Queen High", "No hand" };

	public static int mode = 0;

	public static int menuRowGap;

	public static Image tableBackgroundImage = null;

	public static Image backgroundImage;

	public static Image menuBackgroundImage = null;

	public static Image gameBackgroundImage;

	public static Image cardSheetImage;

	public static Image winImage;

	public static Image dealerImage = null;

	/**
	 * loadImages fills the single card-back slot and both card-flip slots.
	 */
	public static Image[] cardBackImages = new Image[1];

	public static Image[] cardFlipImages = new Image[2];

	public static Image selectorImage = null;

	public static Image betChipImage = null;

	public static Image payTableImage = null;

	public static Image coverImage = null;

	public static int padding = 8;

	public static int rowHeight = 9;

	public static int titleFont = 15;

	/**
	 * Built in initTables. hideSelectOnPayTable compares panels against it by reference.
	 */
	private static Panel payTable;

	/**
	 * Item 0 is the title, and items 1..n are chips, one per bet choice. The chip for
	 * betChoices[i] always sits at index i + 1, and updateBetLayout relies on that offset.
	 */
	public static Panel betTable;

	private static Config anteBonusItem;

	/**
	 * The row in GameScreen.optionsTable that shows the current coin value. Activating it opens
	 * betTable.
	 */
	public static Config coinItem;

	private static Config pairPlusItem;

	public static int replyCount = 0;

	public static Cache soundPlayer = null;

	public static String[] soundFiles = { "/w.wav", "/a.wav", "/ch.wav" };

	/**
	 * coinItem is null until initTables has run, so calling this earlier throws
	 * NullPointerException.
	 */
	public static final void setCoinEnabled(boolean enabled) {
		ThreeCardPokerGame.coinItem.enabled = enabled;
	}

	/**
	 * The check is by reference, so only the exact panel built in initTables matches. Before
	 * initTables runs, payTable is null, and a null argument would also match.
	 */
	public static final void hideSelectOnPayTable(Panel panel) {
		// Only the pay table triggers this; other panels leave the button's type alone.
		if (panel == payTable) {
			GameScreen.rightBetButton.type = 1;
		}
	}

	public static final void initTables() {
		// betTable is linked to the options table. Its centred title becomes item 0 at half the
		// screen width, row 0.
		ThreeCardPokerGame.betTable = new Panel(9, GameScreen.optionsTable);
		ThreeCardPokerGame.betTable.add(new TextItem(Resources.titles[1], Gfx.screenWidth, ThreeCardPokerGame.titleFont), Gfx.screenWidth >> 1, 0);
		ThreeCardPokerGame.betTable.items[0].align = 3;
		// Starts with the first bet choice's text. The updateBetLayout(true) call at the end of
		// this method overwrites it with the choice at betIndex.
		coinItem = new Config(5, 2, Gfx.formatNumber(ThreeCardGame.betChoices[0]));
		coinItem.enabled = true;
		// Added at the options table's current count, so it takes the next free row.
		GameScreen.optionsTable.add(coinItem, 0, GameScreen.optionsTable.count);
		// This title action is later copied into every chip by updateBetLayout, so all chips share
		// this one SelectCoinAction.
		ThreeCardPokerGame.betTable.items[0].action = new SelectCoinAction(ThreeCardPokerGame.betTable, coinItem);
		coinItem.action = new OpenPanelAction(ThreeCardPokerGame.betTable);
		// The pay table is a sequence of a title, then for each section a heading, a description,
		// a two-column grid and a RowFrame around that grid.
		payTable = new Panel(14);
		payTable.add(
			new TextItem(Resources.titles[10], Layout.contentWidth, ThreeCardPokerGame.titleFont), Gfx.screenWidth >> 1, 0);
		payTable.items[payTable.count - 1].align = 3;
		payTable
			.add(
				new TextItem(
					"PAIR PLUS PAYOUT",
					Layout.contentWidth, 11), 0, payTable.count);
		payTable.add(
			new TextItem(
				"The Pair Plus game has payouts for specific hand combinations. The payouts are not dependant on the Dealer's cards.\nThe Pair Plus bet and payout is lost if you Fold, regardless of the value of your hand.\nWinning hands for the Pair Plus bet pay out as follows:\n",
				Layout.contentWidth, 11),
			0, payTable.count);
		// Each grid column gets half the content width minus 5. For example, a content width of
		// 200 gives 100 - 5 = 95.
		int columnWidth = (Layout.contentWidth >> 1) - 5;
		// This maximum is never reset between sections. The later grids' label columns are
		// therefore at least as wide as any label measured before them, while earlier grids keep
		// the width they had when they were processed.
		int maxLabelWidth = 0;

		int firstRow;
		int index;
		TextItem item;
		// the labels come in pairs: hand name in the left column, odds in the right one
		for (firstRow = payTable.count, index = 0; index < pairPlusPayoutLabels.length;) {
			item = new TextItem(pairPlusPayoutLabels[index++], columnWidth, 11);
			maxLabelWidth = Math.max(maxLabelWidth, item.width);
			payTable.add(item, 0, payTable.count);
			(item = new TextItem(pairPlusPayoutLabels[index++], columnWidth, 11)).width = columnWidth;
			payTable.add(item, 1, payTable.count - 1);
		}

		RowFrame frame;
		(frame = new RowFrame(payTable, 8564638)).setRows(firstRow, payTable.count);

		// Widens every left-column label of this section to maxLabelWidth so the labels line up.
		// The column check skips the odds items.
		for (index = firstRow; index < payTable.count; ++index) {
			if (payTable.positions[index][0] == 0) {
				payTable.items[index].width = maxLabelWidth;
			}
		}

		// The frame goes after its grid, and the next heading follows it.
		payTable.add(frame, 0, payTable.count);
		payTable
			.add(
				new TextItem(
					"ANTE BONUS PAYOUT",
					Layout.contentWidth, 11), 0, payTable.count);
		payTable
			.add(
				new TextItem(
					"The ante bonus payouts are paid if you have bonus hand combinations and are not dependant on the value of the Dealer's hand. The ante and ante bonus payout is lost if you Fold, regardless of the value of your hand. Winning hands for the ante bonus pay out as follows:\n",
					Layout.contentWidth, 11), 0, payTable.count);

		// The same pair-reading pattern builds the ante bonus grid, which has 4 rows.
		for (firstRow = payTable.count, index = 0; index < anteBonusPayoutLabels.length;) {
			item = new TextItem(anteBonusPayoutLabels[index++], columnWidth, 11);
			maxLabelWidth = Math.max(maxLabelWidth, item.width);
			payTable.add(item, 0, payTable.count);
			(item = new TextItem(anteBonusPayoutLabels[index++], columnWidth, 11)).width = columnWidth;
			payTable.add(item, 1, payTable.count - 1);
		}

		(frame = new RowFrame(payTable, 8564638)).setRows(firstRow, payTable.count);

		for (index = firstRow; index < payTable.count; ++index) {
			if (payTable.positions[index][0] == 0) {
				payTable.items[index].width = maxLabelWidth;
			}
		}

		payTable.add(frame, 0, payTable.count);
		payTable
			.add(
				new TextItem(
					"GAME PAYOUT",
					Layout.contentWidth, 11), 0, payTable.count);
		payTable
			.add(
				new TextItem(
					"The Dealer must get a Queen High combination or higher to qualify. If the Dealer's hand does not qualify, you are paid your Play bet and double your ante, regardless of the value of your hand. If the Dealer's hand qualifies, your hand and the Dealer's hand are compared. If you have the higher hand, you are paid out odds of 1:1 on both the ante and Play bet.\n",
					Layout.contentWidth, 11), 0, payTable.count);

		// The same pattern builds the ante game grid, which has 9 rows. maxLabelWidth now also
		// covers the two earlier sections' labels.
		for (firstRow = payTable.count, index = 0; index < anteGamePayoutLabels.length;) {
			item = new TextItem(anteGamePayoutLabels[index++], columnWidth, 11);
			maxLabelWidth = Math.max(maxLabelWidth, item.width);
			payTable.add(item, 0, payTable.count);
			(item = new TextItem(anteGamePayoutLabels[index++], columnWidth, 11)).width = columnWidth;
			payTable.add(item, 1, payTable.count - 1);
		}

		(frame = new RowFrame(payTable, 8564638)).setRows(firstRow, payTable.count);

		for (index = firstRow; index < payTable.count; ++index) {
			if (payTable.positions[index][0] == 0) {
				payTable.items[index].width = maxLabelWidth;
			}
		}

		payTable.add(frame, 0, payTable.count);
		payTable.setSpacing(36, 6);
		payTable.setOrigin(25, 9);
		// Title at item 0, then four rows in order: Pair Plus opens payTable, two rows run
		// MenuAction 0 and 1, and the ante bonus row runs MenuAction 2.
		GameScreen.helpTable.add(new TextItem(Resources.titles[5], Gfx.screenWidth, ThreeCardPokerGame.titleFont), Gfx.screenWidth >> 1, 0);
		GameScreen.helpTable.items[0].align = 3;
		pairPlusItem = new Config(Resources.labels[13]);
		pairPlusItem.action = new OpenPanelAction(payTable);
		GameScreen.helpTable.add(pairPlusItem, 0, GameScreen.helpTable.count);
		GameScreen.helpTable.add(new Config(14, 0, null), 0, GameScreen.helpTable.count);
		// Indexing count - 1 attaches the action to the row just added.
		GameScreen.helpTable.items[GameScreen.helpTable.count - 1].action = new MenuAction(0);
		GameScreen.helpTable.add(new Config(12, 0, null), 0, GameScreen.helpTable.count);
		GameScreen.helpTable.items[GameScreen.helpTable.count - 1].action = new MenuAction(1);
		anteBonusItem = new Config(Resources.labels[19]);
		anteBonusItem.action = new MenuAction(2);
		GameScreen.helpTable.add(anteBonusItem, 0, GameScreen.helpTable.count);
		// Needs betTable and coinItem to exist, which is why it comes after both are built above.
		updateBetLayout(true);
		ThreeCardGame.selectChipSlot();
	}

	/**
	 * With rebuild false, only the selected and highlighted flags of existing chips change. With
	 * true, the chips are recreated from betChoices. Any exception, such as a betIndex outside
	 * betChoices, is swallowed and can leave the panel partly updated.
	 */
	public static void updateBetLayout(boolean rebuild) {
		try {
			if (!rebuild) {
				// Assumes a chip exists for every choice. If betChoices has grown since the last
				// rebuild, items[slot + 1] throws, the catch ends the loop, and later chips are
				// left unchanged.
				for (int slot = 0; slot < ThreeCardGame.betChoices.length; slot++) {
					// If selectedBet matches no choice, every chip is cleared and selected keeps
					// its old value. If several choices are equal, all of them are marked and the
					// last one gets the focus.
					if (ThreeCardGame.selectedBet == ThreeCardGame.betChoices[slot]) {
						ThreeCardPokerGame.betTable.items[slot + 1].selected = true;
						ThreeCardPokerGame.betTable.items[slot + 1].highlighted = true;
						ThreeCardPokerGame.betTable.selected = slot + 1;
					} else {
						ThreeCardPokerGame.betTable.items[slot + 1].selected = false;
						ThreeCardPokerGame.betTable.items[slot + 1].highlighted = false;
					}
				}
			} else {
				// Keeps only the title at index 0 and resets it to the centre of row 0.
				ThreeCardPokerGame.betTable.removeFrom(1);
				ThreeCardPokerGame.betTable.positions[0][0] = Gfx.screenWidth >> 1;
				ThreeCardPokerGame.betTable.positions[0][1] = 0;

				// slot is 1-based, so choice slot - 1 lands at item index and row slot. For
				// example, betChoices {1, 5, 10} gives chips at items 1, 2 and 3.
				for (int slot = 1; slot <= ThreeCardGame.betChoices.length; slot++) {
					int amount = ThreeCardGame.betChoices[slot - 1];
					int sourceIndex = 0;
					String amountText = Gfx.formatNumber(amount);
					Config chip = new Config(-slot, Gfx.formatDecimal(amountText));
					ThreeCardPokerGame.betTable.add(chip, 0, slot);
					chip.enabled = true;
					chip.width = 120;
					// sourceIndex is 0, so every chip gets the title's SelectCoinAction from
					// initTables.
					chip.action = ThreeCardPokerGame.betTable.items[sourceIndex].action;
				}

				// The panel is measured and laid out before a chip is selected and the panel
				// refreshed.
				ThreeCardPokerGame.betTable.measure();
				ThreeCardPokerGame.betTable.layout();
				// The +1 skips the title. For example, betIndex 2 selects item 3, and coinItem
				// shows betChoices[2] to match.
				ThreeCardPokerGame.betTable.setSelected(ThreeCardGame.betIndex + 1, true);
				coinItem.text = Gfx.formatNumber(ThreeCardGame.betChoices[ThreeCardGame.betIndex]);
				ThreeCardPokerGame.betTable.refresh(true);
				ThreeCardPokerGame.betTable.setSpacing(36, 30);
				ThreeCardPokerGame.betTable.setOrigin(25, 4);
			}
		} catch (Exception e) {
			// a failed layout update is ignored
		}
	}

	/**
	 * Each call allocates fresh image, charset and label arrays, discarding anything loadImages
	 * stored earlier.
	 */
	public static void loadGameState() {
		// -2 is set on every state load: the menu rows overlap by 2 px, each time alike.
		menuRowGap = -2;
		Gfx.images = new Image[33];
		Gfx.charsets = new String[33];
		Gfx.charLabels = new String[33][];
		Layout.setupLayout();
		Gfx.loadFont(11, GameCanvas.loadImage("/sr.r"), "/s.d");
		menuBackgroundImage = GameCanvas.loadImage("/m_bg2.r");
		Config.textColor = 1678443;
		Resources.highlightColor = 411692;
		Resources.highlightColor = 481332;
		if (initialCoinIndex == -1) {
			// This is computed only while the value is still -1, so a later call keeps the first
			// result. With screenHeight 320 and five colour bars, the result is 320 - 5 + 2 = 317.
			initialCoinIndex = Gfx.screenHeight - GameCanvas.colorBars.length + (GameCanvas.colorBars.length >> 1);
		}

	}

	/**
	 * Always returns true once every load finishes. Each call replaces the earlier handles with
	 * newly loaded images.
	 */
	public static final boolean loadImages() {
		Resources.layoutMode = 3;
		gameBackgroundImage = GameCanvas.loadImage("/g_bg.r");
		backgroundImage = GameCanvas.loadImage("/bg.r");
		dealerImage = GameCanvas.loadImage("/d.r");
		tableBackgroundImage = GameCanvas.loadImage("/tb.r");
		Config.frameImage = GameCanvas.loadImage("/c.r");
		Config.arrowImage = GameCanvas.loadImage("/v.r");
		cardSheetImage = GameCanvas.loadImage("/card.r");
		winImage = GameCanvas.loadImage("/w.r");
		selectorImage = GameCanvas.loadImage("/sel.r");
		// coverImage is loaded only when pointer events are on, and otherwise keeps its earlier
		// value, which starts as null.
		if (GameCanvas.pointerEvents) {
			coverImage = GameCanvas.loadImage("/cov.r");
		}

		betChipImage = GameCanvas.loadImage("/c_bet.r");
		payTableImage = GameCanvas.loadImage("/pt.r");
		cardBackImages[0] = GameCanvas.loadImage("/c_back.r");
		cardFlipImages[0] = GameCanvas.loadImage("/c_flip1.r");
		cardFlipImages[1] = GameCanvas.loadImage("/c_flip2.r");
		Gfx.loadFrames(10, GameCanvas.loadImage("/ss.r"), 11);
		Gfx.loadFont(13, GameCanvas.loadImage("/bn.r"), "/bn.d");
		Gfx.loadFont(3, GameCanvas.loadImage("/ne.r"), "/n.d");
		Gfx.loadFrames(4, GameCanvas.loadImage("/nd.r"), 3);
		// Images are stored in the Gfx slots allocated by loadGameState, and the charsets below
		// use the same slot numbers.
		Gfx.images[6] = GameCanvas.loadImage("/b.r");
		Gfx.images[14] = GameCanvas.loadImage("/cc.r");
		Gfx.images[17] = GameCanvas.loadImage("/cn_b.r");
		Gfx.images[18] = GameCanvas.loadImage("/cn_r.r");
		Gfx.images[21] = GameCanvas.loadImage("/cs_b.r");
		Gfx.images[23] = GameCanvas.loadImage("/face.r");
		Gfx.images[25] = GameCanvas.loadImage("/ch_b.r");
		Gfx.images[27] = GameCanvas.loadImage("/b_plus.r");
		Gfx.images[28] = GameCanvas.loadImage("/b_minus.r");
		Gfx.images[29] = GameCanvas.loadImage("/ch_n.r");
		Gfx.images[30] = GameCanvas.loadImage("/abc.r");
		Gfx.images[31] = GameCanvas.loadImage("/prss.r");
		Gfx.charsets[6] = "1234";
		Gfx.charsets[14] = null;
		Gfx.charsets[17] = "234567890JQKA";
		Gfx.charsets[18] = "234567890JQKA";
		Gfx.charsets[19] = "1234567890";
		Gfx.charsets[20] = "1234567890";
		Gfx.charsets[21] = "1234";
		Gfx.charsets[22] = "1234";
		Gfx.charsets[23] = "123";
		Gfx.charsets[25] = "1234567";
		Gfx.charsets[27] = "1234";
		Gfx.charsets[28] = "1234";
		Gfx.charsets[29] = "1234567890.";
		Gfx.charsets[30] = "123";
		Gfx.charsets[31] = "12345";
		Gfx.charLabels[6] = null;
		Gfx.charLabels[14] = null;
		Gfx.charLabels[17] = null;
		Gfx.charLabels[18] = null;
		Gfx.charLabels[21] = null;
		Gfx.charLabels[22] = null;
		Gfx.charLabels[23] = null;
		Gfx.charLabels[25] = null;
		Gfx.charLabels[26] = null;
		Gfx.charLabels[27] = null;
		Gfx.charLabels[28] = null;
		// Slot 29, whose charset is the digits plus '.', is the only slot here given a label table
		// and a font flag.
		Gfx.charLabels[29] = Layout.digitLabels;
		Gfx.charLabels[31] = null;
		Gfx.fontFlags[29] = 1;
		// A new Cache replaces any earlier soundPlayer on every call.
		soundPlayer = new Cache();
		// Runs last, after every image and charset slot above has been set.
		Layout.updateLayout();
		return true;
	}
}
