/*
 * Runs a three-card poker table screen. All round state lives in static fields, paint draws it
 * once per frame, and pointer and key input become bets and deal, call and fold requests.
 * sendRequest sends a request, and handleResponse parses the tilde-separated reply into the
 * balance, the settled amounts and both hands. buildResponse can build those replies locally by
 * drawing from a 52-card deck and ranking hands with evaluateHand. The integer state picks what
 * paint does: betting (0), dealing card by card (1), waiting for a reply (2), moving chip stacks
 * to settle (3, 4, 5), choosing call or fold (6), flying a chip onto a spot (7) and the timed
 * reveal and clearing steps of stepDeal (8). show must run before paint or input, because it
 * builds the panels, card views, tweens, label and timer that every other method reads.
 */
package game.poker;

import app.core.Network;
import app.core.RandomSource;
import app.core.Response;
import app.core.Timer;
import app.event.AudioPlayer;
import app.ui.Button;
import app.ui.Config;
import app.ui.Gfx;
import app.ui.GameCanvas;
import app.ui.Label;
import app.ui.Panel;
import app.ui.Screen;
import app.ui.TextItem;
import app.ui.Tween;
import game.Layout;
import game.action.ActionTrigger;
import game.org.Dialogs;
import game.org.Resources;
import game.org.ImageButton;
import game.org.ThreeCardPokerGame;

/**
 * Only the constructor touches instance state; it stores itself in instance, which sendRequest
 * passes to Network.instance.send as the reply target. Every other field is static, so all
 * instances share one table.
 */
public final class ThreeCardGame extends Screen {
	private static ThreeCardGame instance = null;
	/**
	 * Set once show has built panels, views, tweens, label and timer; later show calls skip that
	 * block and only refresh the chip value and buttons.
	 */
	private static boolean initialized = false;
	/**
	 * Cards per hand; drawCards, applyHands and the deal loop in paint iterate up to it, while the
	 * CardView and tween arrays are allocated with a fixed length of 3.
	 */
	private static int seatCount = 3;
	/**
	 * Horizontal step between chip hit boxes in pointerPressed: the box for slot n starts at
	 * slotSpacing × (n + 1).
	 */
	private static int slotSpacing = Gfx.screenWidth / 8;
	/**
	 * Counts drawWaiting calls; every fourth call applies pendingAction, and handleResponse resets
	 * it to 0 on each reply.
	 */
	private static int idleTicks = 0;
	/**
	 * -1 means idle. stepDeal sets it to 0 when a win is shown, and paint advances it each frame,
	 * drawing the win image on even frames until it reaches 20 and returns to -1.
	 */
	protected static int animFrame = -1;
	private static Tween introTween;
	private static Tween payTableTween;
	private static Tween leftTween;
	private static Tween centerTween;
	private static Tween rightTween;
	private static Tween resultTween;
	/**
	 * One tween per seat, rebuilt by layoutTweens: deal-ok gives paths from (473, 43) to each
	 * seat, and startRound gives paths from the seat row toward x -55 for the final slide.
	 */
	private static Tween[] playerTweens = new Tween[3];
	private static Tween[] dealerTweens = new Tween[3];
	/**
	 * 0 lets onKeyPress act. The constructor sets 2 on devices without pointer events, which keeps
	 * the intro shown until a key is released. That release sets 1, which drawIntro slides out
	 * before setting 0 again.
	 */
	private static byte mode = 0;
	/**
	 * The max-bet popup. It is drawn while popupShown is true at (popupX, popupY), and it hides
	 * when timer channel 7 expires or any key is released.
	 */
	private static boolean popupShown = false;
	private static TextItem popupText;
	private static int popupX;
	private static int popupY;
	/**
	 * Seat currently being dealt in state 1; reaching seatCount ends the deal and resets it to 0.
	 */
	private static int dealIndex = 0;
	/**
	 * Countdown step for stepDeal, normally from 17 to 0. It drops by one only when timer channel
	 * 1 expires at the end of a step that did not return early.
	 */
	private static int phase;
	/**
	 * Number of images drawn by drawWaiting, cycling from 0 to 7.
	 */
	private static int pendingWin;
	private static DealAction dealAction;
	private static BetLevelUpAction betLevelUpAction;
	private static CallAction callAction;
	private static FoldAction foldAction;
	private static SplitAction splitAction;
	public static AudioPlayer showMenuAction;
	private static AudioPlayer betAction;
	/**
	 * currentPanel is always one of bettingPanel (play, two bet-level buttons, menu), raisePanel
	 * (call, fold, menu) or foldPanel (menu only). All input and paint paths read panel items
	 * through it.
	 */
	public static Panel currentPanel;
	public static Panel bettingPanel;
	public static Panel raisePanel;
	public static Panel foldPanel;
	private static Button sideButton;
	private static Button sideButtons;
	protected static Button playButton;
	private static Panel chipsPanel;
	private static Panel toolbar;
	private static Panel resultPanel;
	/**
	 * True while focus is on the panel buttons and false while it is on the bet spots and chip
	 * selectors. The pointer and key handlers choose between currentPanel and chipsPanel by it.
	 */
	public static boolean waitingFlag;
	/**
	 * Index into betChoices of the chip value in use; findBetIndex derives it from selectedBet.
	 */
	public static int betIndex;
	/**
	 * Formatted total of the four settled amounts, shown at x 433 when not empty.
	 */
	public static String winText;
	/**
	 * Local credit. savedBalance keeps the value from refresh-ok so that resetSession can restore
	 * it.
	 */
	private static int balance;
	private static int savedBalance;
	/**
	 * Sum behind winText; paint blinks the win image only while it is not zero.
	 */
	public static int totalBet;
	/**
	 * Settled amounts from the last reply. Each one drives a stack: playBet moves the left stack
	 * (slot 0), anteBet plus sideBet the centre stack (slot 1), and pairBet the right stack (slot
	 * 2).
	 */
	private static int anteBet;
	private static int sideBet;
	private static int pairBet;
	private static int playBet;
	/**
	 * Chip values. placeChipStack and stackOffset walk this array from the last entry down, so
	 * with the ascending default table the largest chips are stacked first. A refresh-ok reply
	 * replaces it.
	 */
	public static int[] betChoices;
	public static int selectedBet;
	/**
	 * Amounts on the two betting spots as formatted text. Slot 0 uses anteText and slot 1 uses
	 * playText, and an empty string means no bet there.
	 */
	public static String anteText;
	public static String playText;
	/**
	 * Copies of the spot texts, kept while the table is cleared, so that restoreBetState can put
	 * the last bet back.
	 */
	private static String savedAnteText;
	private static String savedPlayText;
	/**
	 * A spot's text is capped at maxBet when a chip lands. sendRequest expresses both amounts as
	 * whole multiples of minBet.
	 */
	private static int maxBet;
	private static int minBet;
	private static CardView[] playerCards;
	private static CardView[] dealerCards;
	/**
	 * Hand ranks on evaluateHand's scale (0 best), used as indices into handNames.
	 */
	private static int dealerRank;
	private static int playerRank;
	protected static int state;
	/**
	 * State that drawWaiting moves to after its idle count; the value 2 keeps waiting.
	 */
	private static int pendingAction;
	/**
	 * Last spot chosen. -1 stops flushBetsIfSet from drawing the spot texts; the paths that start
	 * the reveal set it to -1.
	 */
	private static int lastChoice;
	/**
	 * Spot under the focus arrow. In state 7, 0 adds to anteText and any other value to playText;
	 * -1 hides the arrow and leaves lastChoice unchanged.
	 */
	private static int selectedSlot;
	/**
	 * Top y of the last chip drawn on each spot, recorded by placeChipStack outside states 3 to 5.
	 * -1 means unset, and placeBet then uses the spot's y plus 2.
	 */
	private static int anteY;
	private static int playY;
	/**
	 * Which hint sprite paint overlays: 0 and 1 after keys 49 and 50, 2 for the clear hint after
	 * key 42 in state 0, and 3 while the pay table key is in use; -1 shows none.
	 */
	private static int messageType;
	/**
	 * In buildResponse, 1 selects call-ok and 2 fold-ok, and 1 also adds a third play tag while
	 * drawing. stepDeal treats 3 and 4 as clearing without settlement, and 3 restores the saved
	 * bet afterwards. placeBet resets it to 0.
	 */
	private static byte actionCode;
	/**
	 * Set by deal-ok and call-ok so that the first finished deal frame copies balance into
	 * creditsText exactly once.
	 */
	private static boolean refreshed;
	private static Panel menuPanel;
	/**
	 * Card numbers 0 to 51 for drawDeckCard. The first deckRemaining entries are the undrawn
	 * cards, and 0 triggers a refill.
	 */
	private static int deckSize;
	private static int deckRemaining;
	private static int[] deck;
	private static RandomSource rng;
	/**
	 * Message strip that shows resultMessages[messageIndex]; checkMessages and resolveBets keep
	 * its text and flashing in step with messageIndex.
	 */
	private static Label label;
	private static int messageIndex;
	/**
	 * Half a chip sprite's width and height. They are added to a spot's coordinates before chips
	 * and popups are drawn there.
	 */
	private static int labelOffsetX;
	private static int labelOffsetY;
	/**
	 * Channels in use: 0 for the waiting animation, 1 for stepDeal phases, 2 for the label flash,
	 * 3 and 4 for settling pauses, 5 for the reveal pause and 7 for the popup lifetime.
	 */
	private static Timer timer;

	static {
		phase = 4;
		pendingWin = 0;
		waitingFlag = false;
		betIndex = 0;
		winText = "";
		anteBet = 0;
		sideBet = 0;
		pairBet = 0;
		playBet = 0;
		// selectedBet starts at the first entry of the default chip table, and show later
		// overwrites it from coinItem.
		selectedBet = (betChoices = new int[] { 100, 500, 1000, 2500, 5000, 10000, 20000 })[0];
		anteText = "";
		playText = "";
		savedAnteText = "";
		savedPlayText = "";
		maxBet = 20000;
		minBet = 100;
		lastChoice = 1;
		selectedSlot = 1;
		anteY = -1;
		playY = -1;
		messageType = -1;
		actionCode = (byte) 0;
		refreshed = true;
		// deck is allocated with deckSize entries, so the refill in drawDeckCard writes the
		// numbers 0 to 51.
		deckSize = 52;
		deckRemaining = 0;
		deck = new int[deckSize];
		rng = new RandomSource();
		messageIndex = 0;
	}

	/**
	 * Registers this object as the reply target. Without pointer events the screen starts in mode
	 * 2, so the intro stays up until a key is released.
	 */
	public ThreeCardGame() {
		instance = this;
		if (!GameCanvas.pointerEvents)
			mode = (byte) 2;
	}

	/**
	 * Disables, unselects and unpresses every item of currentPanel except the last, then sets
	 * state. In each panel built by show, that last item runs showMenuAction and so stays usable;
	 * on foldPanel, which has one item, the loop does nothing.
	 */
	private static void resetPanels(int type) {
		for (int i = 0; i < currentPanel.items.length - 1; i++) {
			currentPanel.items[i].selected = false;
			currentPanel.items[i].pressed = false;
			currentPanel.items[i].enabled = false;
		}
		state = type;
	}

	/**
	 * Draws one frame: background, credits, bet sum, win blink, panels and hints, then the branch
	 * for the current state, then the popup and pay table on top. Many branches also step tweens
	 * and change state, so every frame is one animation step. On a known phone shorter than 200
	 * px, only the keypad hint is drawn.
	 */
	@Override
	public final void paint() {
		if (!GameCanvas.isKnownPhone || GameCanvas.instance.getHeight() >= 200) {
			Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
			Gfx.graphics.drawImage(ThreeCardPokerGame.gameBackgroundImage, 0, 0, 20);
			Gfx.graphics.translate(-Gfx.graphics.getTranslateX(), -Gfx
					.graphics.getTranslateY());
			Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
			String credits = ThreeCardPokerGame.creditsText;
			// Credits text without a point gets one inserted before its last two digits, so
			// "12345" shows as "123.45". "0" and text that already contains a point are shown
			// unchanged.
			Gfx.drawString(10, (credits.indexOf(".") != -1 ? credits
					: (credits.equals("0") ? "0"
							: new StringBuffer().append( credits.substring(0, credits.length() - 2)).append(".").append( credits.substring(credits.length() - 2, credits.length()))
									.toString())), 150, 19, 3);
			// The bet sum is the play amount plus the ante amount. During a call (actionCode 1)
			// the play amount counts twice, so play 200 and ante 100 show 500.
			int betSum = Gfx.parseAmount(playText) + Gfx.parseAmount(anteText);
			if (actionCode == (byte) 1)
				betSum += Gfx.parseAmount(playText);
			Gfx.drawString(10, Gfx.formatDecimal(betSum), 312, 19, 3);
			// The win image shows on frames 0, 2 and so on up to 18, ten blinks in all; then
			// animFrame returns to -1.
			if (totalBet != 0 && ThreeCardGame.animFrame != -1) {
				if (ThreeCardGame.animFrame % 2 == 0)
					Gfx.graphics.drawImage(ThreeCardPokerGame.winImage, 433, 19, 3);
				ThreeCardGame.animFrame++;
				if (ThreeCardGame.animFrame == 20)
					ThreeCardGame.animFrame = -1;
			}
			if (winText.length() > 0)
				Gfx.drawString(10, Gfx.formatDecimal(winText), 433, 19, 3);
			if (currentPanel == bettingPanel)
				drawBetLabel(Layout.layoutX, Layout.layoutY, betIndex);
			currentPanel.tick();
			toolbar.tick();
			// With pointer events, the first cover image (x 260) appears only when a spot has text
			// in state 0 or 7. The second (x 365) is always drawn.
			if (GameCanvas.pointerEvents) {
				if ((state == 0 || state == 7) && (playText.length() != 0 || anteText.length() != 0))
					Gfx.graphics.drawImage(ThreeCardPokerGame.coverImage, 260, 260, 20);
				Gfx.graphics.drawImage(ThreeCardPokerGame.coverImage, 365, 260, 20);
			}
			Gfx.graphics.translate(-Gfx.graphics.getTranslateX(), -Gfx.graphics.getTranslateY());
			// Types 0, 1 and 3 pick frames of sprite 31, and type 3 uses frame 4 on pointer
			// devices and frame 3 otherwise. Type 2 is drawn in the state 0 branch.
			if (messageType != -1) {
				if (messageType == 0)
					Gfx.drawSprite(31, messageType, 147, 194, 20);
				else if (messageType == 1)
					Gfx.drawSprite(31, 1, 271, 194, 20);
				else if (messageType == 3) {
					if (GameCanvas.pointerEvents)
						Gfx.drawSprite(31, 4, 368, 262, 20);
					else
						Gfx.drawSprite(31, 3, 368, 262, 20);
				}
			}
			switch (state) {
			default:
				break;
			// Last step of settlement. The combined stack slides down along centerTween, which
			// commitBets aimed at y = screenHeight. When it finishes, both spot texts are cleared
			// and finishRound returns to betting with the arrow hidden.
			case 5:
				checkMessages();
				drawCards();
				drawBalanceLine(true);
				if (centerTween.isFinished()) {
					anteText = "";
					playText = "";
					finishRound();
					selectedSlot = -1;
				} else {
					centerTween.step();
					int slot = anteBet > 0 || sideBet > 0 ? 1 : 0;
					placeChipStack(centerTween.value(0), centerTween.value(1), playBet + anteBet + sideBet + pairBet, slot);
				}
				break;
			// State 8 hands every frame to stepDeal, which keeps its own phase counter.
			case 8:
				stepDeal();
				break;
			// Gathering. The left stack travels first along its layoutBets path onto the centre
			// stack, then the right one does the same; a stack with a zero amount is skipped. Each
			// arrival plays sound 2 and starts timer channel 4, and once both are done commitBets
			// takes over.
			case 4: {
				checkMessages();
				drawCards();
				drawBalanceLine(true);
				if ((playBet > 0 && leftTween.isFinished()) || playBet == 0) {
					if ((pairBet > 0 && rightTween.isFinished()) || pairBet == 0)
						commitBets();
					else {
						if (pairBet > 0) {
							// After the left stack has landed, the centre total drawn here already
							// includes playBet.
							if (playBet > 0)
								drawChipStack(Layout.menuPositions[1][0],
										Layout.menuPositions[1][1], anteBet + sideBet + playBet,
										1);
							else
								drawChipStack(Layout.menuPositions[1][0],
										Layout.menuPositions[1][1], anteBet + sideBet, 1);
							rightTween.step();
							placeChipStack(rightTween.value(0), rightTween
									.value(1), pairBet, 2);
							if (rightTween.isFinished()) {
								try {
									ThreeCardPokerGame.soundPlayer.play(2, 1);
								} catch (Exception exception) {
									/* empty */
								}
								timer.start(4, 500L);
							}
						}
					}
				} else {
					if (playBet > 0) {
						drawChipStack(Layout.menuPositions[1][0],
								Layout.menuPositions[1][1], anteBet + sideBet, 1);
						if (pairBet > 0)
							drawChipStack(Layout.menuPositions[2][0],
									Layout.menuPositions[2][1], pairBet, 2);
						leftTween.step();
						placeChipStack(leftTween.value(0), leftTween.value(1),
								playBet, 0);
						if (leftTween.isFinished()) {
							try {
								ThreeCardPokerGame.soundPlayer.play(2, 1);
							} catch (Exception exception) {
								/* empty */
							}
							timer.start(4, 500L);
						}
					}
				}
				break;
			}
			// Each stack first runs the rect path set in stepDeal, then resolveBets gives it a
			// path back to its spot. A finished tween resting on a rect end point (index 1 of each
			// row) means the outbound leg just ended, so resolveBets is called. When all return
			// legs are done, layoutBets gathers the stacks, or commitBets does when there is no
			// centre amount.
			case 3: {
				checkMessages();
				drawCards();
				drawBalanceLine(true);
				if (leftTween.isFinished() && playBet > 0 || playBet == 0) {
					if (centerTween.isFinished() && (anteBet > 0 || sideBet > 0) || anteBet == 0 && sideBet == 0) {
						if (rightTween.isFinished() && pairBet > 0 || pairBet == 0) {
							if (rightTween.value(0) == Layout.rectsLarge[0][1] && rightTween.value(1) == Layout.rectsLarge[1][1]) {
								resolveBets();
								break;
							}
							if (centerTween.value(0) == Layout.rectsSmall[0][1] && centerTween.value(1) == Layout.rectsSmall[1][1]) {
								resolveBets();
								break;
							}
							if (leftTween.value(0) == Layout.rectsNormal[0][1] && leftTween.value(1) == Layout.rectsNormal[1][1]) {
								resolveBets();
								break;
							}
							if (anteBet <= 0 && sideBet <= 0) {
								commitBets();
								break;
							}
							layoutBets();
							break;
						}
						// The right stack still moves while the left and centre are done. A right
						// amount equal to the play text has no return path and skips to the checks
						// below.
						if (pairBet > 0 && pairBet != Gfx.parseAmount(playText)) {
							rightTween.step();
							// The right tween is at the right spot's x, so it is on its final
							// drop: the pause starts when it finishes, and all three stacks are
							// drawn at rest.
							if (rightTween.value(0) == Layout.menuPositions[2][0]) {
								if (rightTween.isFinished()) {
									try {
										ThreeCardPokerGame.soundPlayer.play(2, 1);
									} catch (Exception exception) {
										/* empty */
									}
									timer.start(4, 500L);
								}
								if (playBet > 0)
									drawChipStack(Layout.menuPositions[0][0],
											Layout.menuPositions[0][1], playBet, 0);
								drawChipStack(Layout.menuPositions[1][0],
										Layout.menuPositions[1][1], anteBet + sideBet, 1);
								drawChipStack(Layout.menuPositions[2][0],
										Layout.menuPositions[2][1], pairBet, 2);
								break;
							}
							if (centerTween.value(0) == Layout.menuPositions[1][0]) {
								drawChipStack(centerTween.value(0),
										Layout.menuPositions[1][1], sideBet + anteBet, 1);
								if (playBet > 0)
									drawBetTag(0, Gfx.formatNumber(playBet), 71);
							} else if (anteBet > 0 || sideBet > 0) {
								// drawBetTag keeps the spot's own text amount at rest while
								// placeChipStack moves only the remainder. For example, a play
								// text of 200 with ante and side totalling 700 moves a 500 stack.
								drawBetTag(1, playText, 177);
								placeChipStack(centerTween.value(0),
										centerTween.value(1), anteBet + sideBet
												- Gfx.parseAmount(playText), 1);
								if (playBet > 0) {
									drawBetTag(0, anteText, 71);
									placeChipStack(leftTween.value(0),
											leftTween.value(1), playBet
													- Gfx.parseAmount(anteText), 0);
								}
							}
							drawBetTag(2, playText, 281);
							placeChipStack(rightTween.value(0),
									rightTween.value(1), pairBet
											- Gfx.parseAmount(playText), 2);
							break;
						}
						// With no right stack to wait for, a centre or left stack resting on its
						// rect end point still needs its return path from resolveBets.
						if (centerTween.value(1) == Layout.rectsSmall[1][1] && centerTween.value(0) == Layout.rectsSmall[0][1]
								|| leftTween.value(1) == Layout.rectsNormal[1][1] && leftTween.value(0) == Layout.rectsNormal[0][1]) {
							resolveBets();
							break;
						}
						layoutBets();
						break;
					}
					// Only the left stack exists, so only its outbound arrival at the rect end
					// point matters.
					if (anteBet <= 0 && sideBet <= 0) {
						if (leftTween.value(0) == Layout.rectsNormal[0][1])
							resolveBets();
						break;
					}
					// Arrival is detected when the tween sits at the centre spot's x and at
					// stackTop, the height that the play text's chips reach from 2 px above the
					// spot.
					centerTween.step();
					int playAmount = Gfx.parseAmount(playText);
					int stackTop = stackOffset(Layout.menuPositions[1][1] - 2, playAmount);
					if (centerTween.value(0) == Layout.menuPositions[1][0] && centerTween
							.value(1) == stackTop) {
						if (centerTween.isFinished()) {
							try {
								ThreeCardPokerGame.soundPlayer.play(2, 1);
							} catch (Exception exception) {
								/* empty */
							}
							timer.start(4, 500L);
						}
						if (playBet > 0)
							drawBetTag(0, Gfx.formatNumber(playBet), 71);
						drawChipStack(Layout.menuPositions[1][0],
								Layout.menuPositions[1][1], sideBet + anteBet, 1);
					} else {
						// Channel 3 restarts on every frame of movement; resolveBets checks the
						// same channel before it sends back a stack that is alone on the table.
						timer.start(3, 500L);
						drawBetTag(1, playText, 177);
						if (leftTween.value(0) == Layout.menuPositions[0][0])
							drawChipStack(leftTween.value(0),
									Layout.menuPositions[0][1], playBet, 0);
						else {
							refreshBetText();
							placeChipStack(leftTween.value(0),
									leftTween.value(1), playBet
											- Gfx.parseAmount(anteText), 0);
						}
						placeChipStack(centerTween.value(0),
								centerTween.value(1), sideBet + anteBet
										- Gfx.parseAmount(playText), 1);
					}
					if (pairBet > 0) {
						if (rightTween.value(0) == Layout.rectsLarge[0][1] && rightTween
								.value(1) == Layout.rectsLarge[1][1])
							placeChipStack(rightTween.value(0),
									rightTween.value(1), pairBet
											- Gfx.parseAmount(playText), 2);
						drawBetTag(2, playText, 281);
					}
					break;
				}
				// The left stack is still moving. At the ante spot's x it is on its final drop;
				// otherwise it is drawn above the ante text's chips. Centre and right stacks
				// parked at their rect end points are drawn there so they stay visible.
				if (playBet > 0) {
					leftTween.step();
					if (leftTween.value(0) == Layout.menuPositions[0][0]) {
						if (leftTween.isFinished()) {
							try {
								ThreeCardPokerGame.soundPlayer.play(2, 1);
							} catch (Exception exception) {
								/* empty */
							}
							timer.start(4, 500L);
						}
						drawChipStack(Layout.menuPositions[0][0],
								Layout.menuPositions[0][1], playBet, 0);
					} else {
						timer.start(3, 500L);
						refreshBetText();
						placeChipStack(leftTween.value(0),
								leftTween.value(1), playBet
										- Gfx.parseAmount(anteText), 0);
					}
					if (centerTween.value(0) == Layout.rectsSmall[0][1] && (centerTween
							.value(1) == Layout.rectsSmall[1][1])) {
						drawBetTag(1, playText, 177);
						placeChipStack(centerTween.value(0),
								centerTween.value(1), sideBet + anteBet
										- Gfx.parseAmount(playText), 1);
					}
					if (rightTween.value(0) == Layout.rectsLarge[0][1]
							&& rightTween.value(1) == Layout.rectsLarge[1][1]) {
						placeChipStack(rightTween.value(0),
								rightTween.value(1), pairBet
										- Gfx.parseAmount(playText), 2);
					}
					if (pairBet > 0)
						drawBetTag(2, playText, 281);
				}
				break;
			}
			case 2:
				drawWaiting();
				break;
			// Betting. The chip selectors tick only while focus is on the spots. With saved texts
			// from the last hand, the old cards stay drawn and the play button is kept enabled.
			case 0:
				if (!waitingFlag)
					chipsPanel.tick();
				flushBetsIfSet();
				if (actionCode == (byte) 3)
					drawBetTexts();
				if (savedPlayText.length() != 0 || savedAnteText.length() != 0) {
					if (drawCards())
						drawBalanceLine(true);
					playButton.enabled = true;
				}
				if (messageType == 2) {
					if (GameCanvas.pointerEvents)
						Gfx.drawSprite(31, 4, 263, 262, 20);
					else
						Gfx.drawSprite(31, 2, 263, 263, 20);
				}
				if (messageIndex != 0)
					checkMessages();
				if (!GameCanvas.pointerEvents) {
					drawFocusArrow();
					drawIntro();
				}
				break;
			// Dealing after deal-ok. For each seat the player card travels first and the dealer
			// card second, and dealIndex advances when the dealer card's tween finishes. A player
			// card with face 255 (empty seat) goes straight to the dealer card.
			case 1:
				Gfx.needsRepaint = true;
				// All seats are dealt. Without a play text, startRound runs the stepDeal sequence
				// from phase 17; with one, the raise panel takes focus and the screen waits in
				// state 6 for call or fold.
				if (dealIndex == seatCount) {
					dealIndex = 0;
					// refreshed makes the balance copy into creditsText happen only on the first
					// finished frame after a deal-ok or call-ok reply.
					if (refreshed) {
						ThreeCardPokerGame.creditsText = new StringBuffer().append(balance).append("").toString();
						refreshed = false;
					}
					drawCards();
					if (playText.length() == 0) {
						currentPanel = bettingPanel;
						drawBalanceLine(false);
						lastChoice = -1;
						startRound();
					} else {
						drawBalanceLine(false);
						currentPanel = raisePanel;
						currentPanel.items[0].enabled = true;
						currentPanel.items[1].enabled = true;
						waitingFlag = true;
						raisePanel.setSelected(0, true);
						state = 6;
					}
					drawBetTexts();
				} else {
					drawBetTexts();
					// Once the player card has landed, or its seat is empty, the earlier cards are
					// drawn in place and the dealer card moves. Sound 1 plays while its tween
					// reports that it has not started.
					if (playerTweens[dealIndex].isFinished() || CardView
							.faceOf(playerCards[dealIndex]) == 255) {
						drawHandCardsUntil(playerCards, dealIndex);
						drawHandCardsUntil(dealerCards, dealIndex - 1);
						if (!(dealerTweens[dealIndex].isStarted()))
							try {
								ThreeCardPokerGame.soundPlayer.play(1, 1);
							} catch (Exception exception) {
								/* empty */
							}
						dealerTweens[dealIndex].step();
						dealerCards[dealIndex].draw(Gfx.graphics, dealerTweens[dealIndex].value(0), dealerTweens[dealIndex].value(1));
					} else {
						drawHandCardsUntil(playerCards, dealIndex - 1);
						drawHandCardsUntil(dealerCards, dealIndex - 1);
						if (CardView
								.faceOf(playerCards[dealIndex]) != 255) {
							if (!(playerTweens[dealIndex].isStarted()))
								try {
									ThreeCardPokerGame.soundPlayer.play(1, 1);
								} catch (Exception exception) {
									/* empty */
								}
							playerTweens[dealIndex].step();
							// The last fifth of the player card's tween is a two-step moveTo.
							// Progress 80 to 89 passes 0 and 90 to 99 passes 1; at 100 the card is
							// unflipped and drawn at its seat.
							if (playerTweens[dealIndex].progress() < 80)
								playerCards[dealIndex].draw(
										Gfx.graphics,
										playerTweens[dealIndex].value(0),
										playerTweens[dealIndex].value(1));
							else if (playerTweens[dealIndex].progress() != 100)
								playerCards[dealIndex].moveTo(
										playerTweens[dealIndex].value(0),
										(playerTweens[dealIndex].progress() - 80) / 10);
							else {
								CardView.setFlipped(playerCards[dealIndex],
										false);
								playerCards[dealIndex].draw(Gfx.graphics, playerTweens[dealIndex].value(0), playerTweens[dealIndex].value(1));
							}
						}
					}
					if (dealerTweens[dealIndex].isFinished())
						dealIndex++;
				}
				GameScreen.setControls(true);
				GameScreen.optionsTable.reset();
				break;
			// Waiting for call or fold. drawBalanceLine(false) shows only the player's hand name,
			// so the dealer rank stays hidden until a reply arrives.
			case 6: {
				drawCards();
				drawBalanceLine(false);
				drawBetTexts();
				if (!GameCanvas.pointerEvents) {
					drawFocusArrow();
					drawIntro();
				}
				break;
			}
			// A chip flies from the selector to the chosen spot along resultTween. When it lands,
			// its value is added to that spot's text and capped at maxBet; for example, 19500 plus
			// a 1000 chip gives 20000.
			case 7: {
				chipsPanel.tick();
				flushBetsIfSet();
				if (!GameCanvas.pointerEvents)
					drawFocusArrow();
				Gfx.needsRepaint = true;
				if (resultTween.isFinished()) {
					currentPanel = bettingPanel;
					// Once a chip has landed, the play button returns to deal mode (frame 4 with
					// dealAction).
					playButton.type = 4;
					playButton.action = dealAction;
					playButton.enabled = true;
					int stake = betChoices[betIndex];
					if (selectedSlot == 0) {
						int total;
						if ((total = Gfx.parseAmount(anteText) + stake) > maxBet)
							total = maxBet;
						anteText = Gfx.formatNumber(total);
					} else {
						int total;
						if ((total = Gfx.parseAmount(playText) + stake) > maxBet)
							total = maxBet;
						playText = Gfx.formatNumber(total);
					}
					toolbar.items[0].selected = true;
					if (drawCards())
						drawBalanceLine(true);
					drawBetTexts();
					refreshBetButtons();
					if (selectedSlot != -1)
						lastChoice = selectedSlot;
					state = 0;
				} else {
					if (drawCards())
						drawBalanceLine(true);
					resultTween.step();
					if (resultTween.isFinished()) {
						try {
							ThreeCardPokerGame.soundPlayer.play(2, 1);
						} catch (Exception exception) {
							/* empty */
						}
					}
					drawBetLabel(resultTween.value(0), resultTween.value(1), betIndex);
				}
				break;
			}
			}
			// The popup box is the text size padded 5 px at each side and 4 px above. The text is
			// drawn with a translation to (popupX, popupY), and the earlier translation is
			// restored afterwards.
			if (popupShown) {
				int popupHeight = popupText.height;
				int popupWidth = popupText.width;
				Gfx.graphics.setColor(275234);
				Gfx.graphics.fillRect(popupX - 5, popupY - 4, popupWidth + 10, popupHeight + 6);
				Gfx.graphics.setColor(16777215);
				Gfx.graphics.drawRect(popupX - 5, popupY - 4, popupWidth + 10, popupHeight + 6);
				int translateX = Gfx.graphics.getTranslateX();
				int translateY = Gfx.graphics.getTranslateY();
				Gfx.graphics.translate(popupX - translateX, popupY - translateY);
				popupText.paint();
				Gfx.graphics.translate(translateX - Gfx.graphics.getTranslateX(), translateY - Gfx.graphics.getTranslateY());
				if (timer.expired(7))
					popupShown = false;
			}
			// While the pay table is open outside the waiting, dealing and settling states, focus
			// moves to foldPanel, whose single item then runs betAction. The box follows
			// payTableTween's y, and resultPanel's origin tracks it 5 px lower.
			if (isPayTableOpen()) {
				boolean settling = state == 3 || state == 4 || state == 5;
				if (state != 2 && !settling && state != 1) {
					if (currentPanel != foldPanel) {
						currentPanel = foldPanel;
						foldPanel.items[0].type = 1;
						foldPanel.items[0].action = betAction;
						foldPanel.setSelected(0, true);
						waitingFlag = true;
					}
					Gfx.needsRepaint = true;
					payTableTween.step();
					int boxY = payTableTween.value(1);
					int boxWidth = Gfx.screenWidth - 8;
					Gfx.graphics.setColor(347699);
					Gfx.graphics.fillRect(4, boxY, boxWidth, 220);
					Gfx.graphics.setColor(8564638);
					Gfx.graphics.drawRect(4, boxY, boxWidth, 220);
					int translateX = Gfx.graphics.getTranslateX();
					int translateY = Gfx.graphics.getTranslateY();
					Gfx.graphics.translate(-translateX, boxY - translateY);
					if (resultPanel != null) {
						resultPanel.setOrigin(boxY + 5, 3);
						resultPanel.tick();
					}
					// The two lines sit 2 px above row 1 and below it by the taller of items 2 and
					// 3, framing the first payout row.
					Gfx.graphics.drawLine(4, (resultPanel.positions[1][1] - 2), boxWidth, (resultPanel.positions[1][1] - 2));
					int headerHeight = (resultPanel.items[2].height >= resultPanel.items[3].height ? resultPanel.items[2].height
							: resultPanel.items[3].height);
					Gfx.graphics.drawLine(4, (resultPanel.positions[1][1] + headerHeight), boxWidth, (resultPanel.positions[1][1] + headerHeight));
					Gfx.graphics.translate(translateX - Gfx.graphics.getTranslateX(), translateY - Gfx.graphics.getTranslateY());
					if (payTableTween.isFinished() && payTableTween.value(1) != 45)
						betAction.execute();
				}
			}
		} else
			GameScreen.drawHideKeypadHint();
	}

	/**
	 * Mode 2 keeps the intro dialog showing. Mode 1 builds a 700-unit ease-out tween from
	 * slideStartY to -slideDistance on first use, slides the dialog along it, and sets mode 0 when
	 * it finishes so keys act again.
	 */
	private static void drawIntro() {
		Gfx.needsRepaint = true;
		if (mode == (byte) 2)
			Dialogs.showIntro();
		else if (mode == (byte) 1) {
			if (introTween == null) {
				introTween = new Tween(new int[][] { { Dialogs.slideStartX, Dialogs.slideStartX },
						{ Dialogs.slideStartY, -Dialogs.slideDistance } }, Layout.easeOut, 700);
				introTween.start(1);
			}
			if (!introTween.isFinished()) {
				introTween.step();
				Dialogs.slideTo(introTween.value(1));
			} else
				mode = (byte) 0;
		}
	}

	/**
	 * The pay table counts as open while its tween is still running in either direction, or when
	 * it rests at (4, 45), the open end of its path.
	 */
	private static boolean isPayTableOpen() {
		if (payTableTween != null && (!payTableTween.isFinished() || (payTableTween.value(0) == 4 && (payTableTween.value(1) == 45))))
			return true;
		return false;
	}

	/**
	 * Draws frame chip of sprite 25 at (x, y) with its value 1 px right and 1 px up. When
	 * selectedBet is below 100, the value goes through formatDecimal and loses its last character
	 * if the plain text ends in 0.
	 */
	private static void drawBetLabel(int x, int y, int chip) {
		Gfx.drawSprite(25, chip, x, y, 3);
		x++;
		y--;
		String amount = Gfx.formatNumber(betChoices[chip]);
		if (selectedBet >= 100)
			Gfx.drawString(29, amount, x, y, 3);
		else if (amount.endsWith("0")) {
			String decimal = Gfx.formatDecimal(amount);
			decimal = decimal.substring(0, decimal.length() - 1);
			Gfx.drawString(29, decimal, x, y, 3);
		} else
			Gfx.drawString(29, Gfx.formatDecimal(amount), x, y, 3);
	}

	/**
	 * With focus on the panel, the arrow sits over the selected button: image buttons (type 23)
	 * centre on their width less 4 px, text buttons on their label width. foldPanel's only button
	 * and raisePanel's third button use column 3. With focus on the spots, the arrow goes under
	 * the selected spot at y 227.
	 */
	private static void drawFocusArrow() {
		if (waitingFlag) {
			int top = (299 - (currentPanel.items[currentPanel.selected].height >> 1) + 1);
			int column = (currentPanel == foldPanel ? 3 : currentPanel.selected);
			if (currentPanel == raisePanel && currentPanel.selected == 2)
				column = 3;
			int arrowX;
			int arrowY = top + (Gfx.images[28].getHeight() / 5);
			if (currentPanel.items[currentPanel.selected].type == 23)
				arrowX = (Dialogs.columnX[column] - 4 + (currentPanel.items[currentPanel.selected].width >> 1));
			else
				arrowX = (Dialogs.columnX[column] + (Gfx.textWidth( Dialogs.labels[currentPanel.items[currentPanel.selected].type], Button.fontId) >> 1));
			Gfx.graphics.drawImage(Config.arrowImage, arrowX, arrowY, 20);
		} else if (selectedSlot > -1) {
			Gfx.graphics.translate(-Gfx.graphics.getTranslateX(), -Gfx.graphics.getTranslateY());
			Gfx.graphics.drawImage(Config.arrowImage, Layout.arrowXs[selectedSlot], 227, 20);
		}
	}

	/**
	 * Draws the spot texts only after a spot has been chosen; the paths that start the reveal set
	 * lastChoice to -1 first.
	 */
	private static void flushBetsIfSet() {
		if (lastChoice != -1)
			drawBetTexts();
	}

	/**
	 * Unlike drawBetTexts, the tags depend on which settled amounts are positive, and the right
	 * spot repeats playText. With both texts empty, it only resets the recorded stack tops.
	 */
	private static void refreshBetText() {
		if (anteText.length() == 0 && playText.length() == 0) {
			anteY = -1;
			playY = -1;
		} else {
			if (playBet > 0)
				drawBetTag(0, anteText, 71);
			if (anteBet > 0 || sideBet > 0)
				drawBetTag(1, playText, 177);
			if (pairBet > 0)
				drawBetTag(2, playText, 281);
		}
	}

	/**
	 * Draws each spot text that is not empty, with its chip stack. When both texts are empty, the
	 * stack tops are reset to -1 so that placeBet computes them again.
	 */
	private static void drawBetTexts() {
		if (anteText.length() == 0 && playText.length() == 0) {
			anteY = -1;
			playY = -1;
		} else {
			if (anteText.length() != 0)
				drawBetTag(0, anteText, 71);
			if (playText.length() != 0)
				drawBetTag(1, playText, 177);
		}
	}

	/**
	 * Shown while a reply is awaited. Bets and cards stay visible, and the images stack upward 26
	 * px apart at x 470. Each expiry of channel 0 adds one, and after seven the post-increment
	 * test wraps the count to 0.
	 */
	private static void drawWaiting() {
		Gfx.needsRepaint = true;
		Gfx.graphics.translate(-Gfx.graphics.getTranslateX(), -Gfx.graphics.getTranslateY());
		drawBetTexts();
		if (actionCode == (byte) 1)
			drawBetTag(2, playText, 281);
		if (drawCards())
			drawBalanceLine(false);
		for (int i = 0; i < pendingWin; i++)
			Gfx.graphics.drawImage(ThreeCardPokerGame.dealerImage, 470, 240 - i * 26, 3);
		if (timer.expired(0) && pendingWin++ >= 7)
			pendingWin = 0;
		// Every fourth call moves to pendingAction unless it is 2; handleResponse usually sets a
		// new state before then.
		if (idleTicks >= 3) {
			if (2 != pendingAction)
				resetPanels(pendingAction);
			idleTicks = 0;
		} else
			idleTicks++;
	}

	/**
	 * Draws the player's hand name at x 124, and the dealer's at x 355 when bool is true.
	 */
	private static void drawBalanceLine(boolean bool) {
		Gfx.drawString(10, ThreeCardPokerGame.handNames[playerRank], 124, 158, 17);
		if (bool)
			Gfx.drawString(10, ThreeCardPokerGame.handNames[dealerRank], 355, 158, 17);
	}

	/**
	 * Stops and returns false at the first player seat with face 255, before any dealer card is
	 * drawn. Callers draw hand names only on true, so names never show over empty seats.
	 */
	private static boolean drawCards() {
		for (int i = 0; i < seatCount; i++) {
			if (CardView.faceOf(playerCards[i]) == 255)
				return false;
			playerCards[i].draw(Gfx.graphics, CardView.xOf(playerCards[i]),
					CardView.yOf(playerCards[i]));
		}
		for (int i = 0; i < seatCount; i++)
			dealerCards[i].draw(Gfx.graphics, CardView.xOf(dealerCards[i]),
					CardView.yOf(dealerCards[i]));
		return true;
	}

	/**
	 * Starts the reveal sequence: phase 17, new seat tweens from the seat row toward x -55 (1 px
	 * apart) for the final slide in phase 0, and channel 1 for the first phase step.
	 * setPendingAction disables the panel through state 2, and state 8 then replaces it.
	 */
	private static void startRound() {
		phase = 17;
		layoutTweens(playerTweens, 48, 68, -55, 43, 1);
		layoutTweens(dealerTweens, 278, 68, -55, 43, 1);
		setPendingAction(8);
		timer.start(1, 100L);
		state = 8;
	}

	/**
	 * Each call draws one frame of the step given by phase. Phases 17 to 9 shift and unflip the
	 * first two dealer cards with a 20 px offset, 7 and 6 do the third, and 5 holds until the
	 * 1000-unit pause started in 6. Phase 4 chooses settlement or clearing, 3 to 1 stack the
	 * cards, and 0 slides them away and empties the seats.
	 */
	private static void stepDeal() {
		Gfx.needsRepaint = true;
		switch (phase) {
		case 17: {
			drawHandCards(playerCards, 0);
			dealerCards[0].draw(Gfx.graphics, CardView.xOf(dealerCards[0]) - 20,
					CardView.yOf(dealerCards[0]));
			CardView.setFlipped(dealerCards[0], false);
			drawHandCards(dealerCards, 1);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			break;
		}
		case 16: {
			drawHandCards(playerCards, 0);
			drawHandCards(dealerCards, 1);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].moveTo(CardView.xOf(dealerCards[0]) - 20, 0);
			break;
		}
		case 15: {
			drawHandCards(playerCards, 0);
			drawHandCards(dealerCards, 1);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].moveTo(CardView.xOf(dealerCards[0]) - 20, 1);
			break;
		}
		case 14: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics, CardView.xOf(dealerCards[0]) - 20,
					CardView.yOf(dealerCards[0]));
			drawHandCards(dealerCards, 1);
			break;
		}
		case 13: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			drawHandCards(dealerCards, 0);
			break;
		}
		case 12: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[1].draw(Gfx.graphics, CardView.xOf(dealerCards[1]) - 20,
					CardView.yOf(dealerCards[1]));
			CardView.setFlipped(dealerCards[1], false);
			dealerCards[2].draw(Gfx.graphics);
			break;
		}
		case 11: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[2].draw(Gfx.graphics);
			dealerCards[1].moveTo(CardView.xOf(dealerCards[1]) - 20, 0);
			break;
		}
		case 10: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[2].draw(Gfx.graphics);
			dealerCards[1].moveTo(CardView.xOf(dealerCards[1]) - 20, 1);
			break;
		}
		case 9: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[1].draw(Gfx.graphics, CardView.xOf(dealerCards[1]) - 20,
					CardView.yOf(dealerCards[1]));
			dealerCards[2].draw(Gfx.graphics);
			break;
		}
		case 8: {
			drawHandCards(playerCards, 0);
			drawHandCards(dealerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			break;
		}
		case 7: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[1].draw(Gfx.graphics);
			dealerCards[2].moveTo(CardView.xOf(dealerCards[2]), 0);
			CardView.setFlipped(dealerCards[2], false);
			break;
		}
		case 6: {
			drawHandCards(playerCards, 0);
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			dealerCards[0].draw(Gfx.graphics);
			dealerCards[1].draw(Gfx.graphics);
			dealerCards[2].moveTo(CardView.xOf(dealerCards[2]), 1);
			timer.start(5, 1000L);
			break;
		}
		case 5:
			drawCards();
			drawBetTexts();
			if (actionCode == (byte) 1)
				drawBetTag(2, playText, 281);
			drawBalanceLine(false);
			if (!timer.expired(5))
				return;
			break;
		case 4: {
			// Any positive settled amount means there is a result to show. On first entry totalBet
			// is 0, so sound 0 plays, winText and credits update, and the blink starts. The texts
			// are saved, and the three stacks start their rect paths in state 3, leaving phase at
			// 4.
			if (anteBet > 0 || sideBet > 0 || pairBet > 0 || playBet > 0) {
				if (totalBet == 0) {
					try {
						ThreeCardPokerGame.soundPlayer.play(0, 1);
					} catch (Exception exception) {
						/* empty */
					}
					winText = Gfx.formatNumber(totalBet = anteBet + sideBet + pairBet + playBet);
					ThreeCardPokerGame.creditsText = new StringBuffer().append("")
							.append(balance).toString();
					timer.start(6, 50L);
					animFrame = 0;
				}
				drawBetTexts();
				if (actionCode == (byte) 1)
					drawBetTag(2, playText, 281);
				drawCards();
				drawBalanceLine(true);

				// Saving here lets restoreBetState put the bet back after the spots are cleared.
				savedAnteText = anteText;
				savedPlayText = playText;
				leftTween = new Tween(Layout.rectsNormal, Layout.linear, 500);
				leftTween.start(1);
				centerTween = new Tween(Layout.rectsSmall, Layout.linear, 500);
				centerTween.start(1);
				rightTween = new Tween(Layout.rectsLarge, Layout.linear, 500);
				rightTween.start(1);
				state = 3;
				return;
			} else if (actionCode == (byte) 3 || actionCode == (byte) 4) {
				// Clearing without settlement: each hand's third card is drawn over its middle
				// position, and the phase keeps counting down to the gathering steps.
				playerCards[0].draw(Gfx.graphics);
				playerCards[2].draw(Gfx.graphics,
						CardView.xOf(playerCards[1]),
						CardView.yOf(dealerCards[1]));
				dealerCards[0].draw(Gfx.graphics);
				dealerCards[2].draw(Gfx.graphics,
						CardView.xOf(dealerCards[1]),
						CardView.yOf(dealerCards[1]));
			} else {
				// No settled amounts and no clearing code: the texts are saved and cleared, and
				// the round ends with the cards left on the table.
				savedAnteText = anteText;
				savedPlayText = playText;
				anteText = "";
				playText = "";
				drawCards();
				drawBetTexts();
				if (actionCode == (byte) 1)
					drawBetTag(2, playText, 281);
				drawBalanceLine(true);
				finishRound();
				return;
			}
			break;
		}
		// Phases 3 to 1 gather each hand: the third card over the first, then all three at 0, 2
		// and 4 px from the first card's x.
		case 3:
			playerCards[2].draw(Gfx.graphics, CardView.xOf(playerCards[0]),
					CardView.yOf(dealerCards[0]));
			dealerCards[2].draw(Gfx.graphics, CardView.xOf(dealerCards[0]),
					CardView.yOf(dealerCards[0]));
			break;
		case 2:
			playerCards[0].moveTo(CardView.xOf(playerCards[0]), 0);
			playerCards[1].moveTo(CardView.xOf(playerCards[0]) + 2, 0);
			playerCards[2].moveTo(CardView.xOf(playerCards[0]) + 4, 0);
			dealerCards[0].moveTo(CardView.xOf(dealerCards[0]), 0);
			dealerCards[1].moveTo(CardView.xOf(dealerCards[0]) + 2, 0);
			dealerCards[2].moveTo(CardView.xOf(dealerCards[0]) + 4, 0);
			break;
		case 1:
			playerCards[0].moveTo(CardView.xOf(playerCards[0]), 1);
			playerCards[1].moveTo(CardView.xOf(playerCards[0]) + 2, 1);
			playerCards[2].moveTo(CardView.xOf(playerCards[0]) + 4, 1);
			dealerCards[0].moveTo(CardView.xOf(dealerCards[0]), 1);
			dealerCards[1].moveTo(CardView.xOf(dealerCards[0]) + 2, 1);
			dealerCards[2].moveTo(CardView.xOf(dealerCards[0]) + 4, 1);
			break;
		// Slides the first cards along the startRound tweens and flips all six cards when the
		// tween has not started. When it finishes, every seat is emptied by setting face 255.
		case 0:
			if (!dealerTweens[0].isFinished()) {
				if (!dealerTweens[0].isStarted()) {
					for (int i = 0; i < seatCount; i++) {
						CardView.setFlipped(dealerCards[i], true);
						CardView.setFlipped(playerCards[i], true);
					}
				}
				dealerTweens[0].step();
				dealerCards[0].draw(Gfx.graphics, dealerTweens[dealIndex].value(0), dealerTweens[dealIndex].value(1));
				playerTweens[0].step();
				playerCards[0].draw(Gfx.graphics, playerTweens[dealIndex].value(0), playerTweens[dealIndex].value(1));
				return;
			}
			for (int i = 0; i < playerCards.length; i++)
				playerCards[i].setFace(255);
			for (int i = 0; i < dealerCards.length; i++)
				dealerCards[i].setFace(255);
			// actionCode 3 restores the saved bet and returns to betting. Otherwise the round
			// ends, and actionCode 4 also moves focus back to the spots.
			if (actionCode == (byte) 3) {
				restoreBetState();
				state = 0;
				return;
			}
			finishRound();
			if (actionCode == (byte) 4) {
				waitingFlag = false;
				currentPanel.setSelected(currentPanel.selected, false);
			}
			return;
		default:
			break;
		}
		if (timer.expired(1))
			phase--;
	}

	/**
	 * Returns to betting with focus on bettingPanel. With both spot texts empty, the play button
	 * switches to frame 27 with splitAction and gets focus; otherwise it keeps its current action.
	 */
	private static void finishRound() {
		currentPanel = bettingPanel;
		waitingFlag = true;
		refreshBetButtons();
		if (playText.length() == 0 && anteText.length() == 0) {
			playButton.type = 27;
			playButton.action = splitAction;
			playButton.enabled = true;
			playButton.selected = true;
			currentPanel.setSelected(0, true);
		}
		state = 0;
	}

	/**
	 * Puts the saved spot texts back, selects the first toolbar button and sets the play button to
	 * deal mode with focus on the panel.
	 */
	private static void restoreBetState() {
		anteText = savedAnteText;
		playText = savedPlayText;
		toolbar.items[0].selected = true;
		playButton.type = 4;
		playButton.action = dealAction;
		waitingFlag = true;
	}

	/**
	 * Draws views[from] to the end, each at the position stored in its view.
	 */
	private static void drawHandCards(CardView[] views, int from) {
		for (int i = from; i < views.length; i++)
			views[i].draw(Gfx.graphics);
	}

	/**
	 * last is inclusive, and -1 draws nothing, which is what the first seat of the deal passes as
	 * dealIndex - 1.
	 */
	private static void drawHandCardsUntil(CardView[] views, int last) {
		if (last != -1) {
			for (int i = 0; i <= last; i++)
				views[i].draw(Gfx.graphics, CardView.xOf(views[i]), CardView.yOf(views[i]));
		}
	}

	/**
	 * The label flashes only while it shows resultMessages[messageIndex]; timer 2 drives the
	 * flashing.
	 */
	private static void checkMessages() {
		Gfx.needsRepaint = true;
		if (label.textItem.lines()[0] .equals(ThreeCardPokerGame.resultMessages[messageIndex]))
			label.setFlashing(timer.expired(2));
	}

	/**
	 * Gives the left and right stacks a four-point path: up one chip height at their own spot,
	 * across to the centre spot, then down to 4 px above centerTop. centerTop counts the play text
	 * plus ante and side amounts, so with the default chips 500 + 1000 + 100 = 1600 stacks three
	 * chips and lies 8 px above the spot. The state then becomes 4.
	 */
	private static void layoutBets() {
		int chipHeight = Gfx.images[25].getHeight();
		int centerTop = stackOffset(Layout.menuPositions[1][1], Gfx.parseAmount(playText) + sideBet + anteBet);
		if (playBet > 0) {
			int leftAmount = Gfx.parseAmount(anteText) + playBet;
			int leftTop = stackOffset(Layout.menuPositions[0][1], leftAmount);
			leftTween = new Tween(new int[][] {
					{ Layout.menuPositions[0][0], Layout.menuPositions[0][0], Layout.menuPositions[1][0], Layout.menuPositions[1][0] },
					{ leftTop, leftTop - chipHeight, centerTop - chipHeight, centerTop - 4 } }, Layout.linear, 500);
			leftTween.start(1);
			drawChipStack(Layout.menuPositions[0][0], Layout.menuPositions[0][1],
					playBet, 0);
		}
		if (pairBet > 0) {
			// A right amount equal to the play text counts only once; otherwise the two add up, so
			// a play text of 200 with pairBet 300 gives 500.
			int rightAmount = (pairBet == Gfx
					.parseAmount(playText) ? Gfx
					.parseAmount(playText) : Gfx
					.parseAmount(playText) + pairBet);
			int rightTop = stackOffset(Layout.menuPositions[2][1], rightAmount);
			rightTween = new Tween(new int[][] {
					{ Layout.menuPositions[2][0], Layout.menuPositions[2][0], Layout.menuPositions[1][0], Layout.menuPositions[1][0] },
					{ rightTop, rightTop - chipHeight, centerTop - chipHeight, centerTop - 4 } }, Layout.linear, 500);
			rightTween.start(1);
			drawChipStack(Layout.menuPositions[2][0], Layout.menuPositions[2][1],
					pairBet, 2);
		}
		if (sideBet > 0 || anteBet > 0)
			drawChipStack(Layout.menuPositions[1][0], Layout.menuPositions[1][1],
					anteBet + sideBet, 1);
		state = 4;
	}

	/**
	 * Called when stacks rest on their rect end points. It shows the result message, starting the
	 * flash on channel 2 when the text changes, and builds each stack's way back: up at the rect
	 * end, across to its spot, down onto the chips of that spot's text. A left or centre stack
	 * alone on the table waits for channel 3, and the method returns early until paint calls it
	 * again.
	 */
	private static void resolveBets() {
		String string = label.textItem.lines()[0];
		if (!string.equals(ThreeCardPokerGame.resultMessages[messageIndex])) {
			label.textItem.setText(10,
					ThreeCardPokerGame.resultMessages[messageIndex], Gfx.textWidth( ThreeCardPokerGame.resultMessages[messageIndex], 10));
			timer.start(2, 20L);
		}
		int chipHeight = Gfx.images[25].getHeight();
		if (playBet > 0) {
			refreshBetText();
			placeChipStack(leftTween.value(0), leftTween.value(1),
					playBet - Gfx.parseAmount(anteText), 0);
			if (anteBet == 0 && sideBet == 0 && !timer.expired(3))
				return;
			int anteAmount = Gfx.parseAmount(anteText);
			int leftTop = stackOffset(Layout.menuPositions[0][1], anteAmount);
			leftTween = new Tween(new int[][] {
					{ Layout.rectsNormal[0][1], Layout.rectsNormal[0][1], Layout.menuPositions[0][0], Layout.menuPositions[0][0] },
					{ Layout.rectsNormal[1][1], leftTop - chipHeight, leftTop - chipHeight, leftTop - 4 } }, Layout.linear, 500);
			leftTween.start(1);
			leftTween.step();
		}
		if (anteBet > 0 || sideBet > 0) {
			int playAmount = Gfx.parseAmount(playText);
			int centerTop = stackOffset(Layout.menuPositions[1][1], playAmount);
			refreshBetText();
			placeChipStack(centerTween.value(0), centerTween.value(1),
					anteBet + sideBet - Gfx.parseAmount(playText), 1);
			if (playBet != 0 || pairBet != 0 || timer.expired(3)) {
				centerTween = new Tween(new int[][] {
						{ Layout.rectsSmall[0][1], Layout.rectsSmall[0][1], Layout.menuPositions[1][0], Layout.menuPositions[1][0] },
						{ Layout.rectsSmall[1][1], centerTop - chipHeight, centerTop - chipHeight, centerTop - 4 } }, Layout.linear, 500);
				centerTween.start(1);
			} else
				return;
		}
		if (pairBet > 0) {
			// A right amount equal to the play text gets no return path and is only tagged at its
			// spot.
			if (pairBet != Gfx.parseAmount(playText)) {
				int playAmount = Gfx.parseAmount(playText);
				int rightTop = stackOffset(Layout.menuPositions[2][1], playAmount);

				rightTween = new Tween(new int[][] { { Layout.rectsLarge[0][1], Layout.rectsLarge[0][1], Layout.menuPositions[2][0], Layout.menuPositions[2][0] },
						{ Layout.rectsLarge[1][1], rightTop - chipHeight, rightTop - chipHeight, rightTop - 4 } }, Layout.linear, 500);
				rightTween.start(1);
				placeChipStack(rightTween.value(0), rightTween.value(1),
						pairBet - Gfx.parseAmount(playText), 2);
			}
			drawBetTag(2, playText, 281);
		}
	}

	/**
	 * While channel 4 has not expired, the whole settled total is drawn on one spot: centre if
	 * ante or side amounts exist, otherwise left. After that, centerTween runs from that spot
	 * straight down to y = screenHeight and the state becomes 5.
	 */
	private static void commitBets() {
		int slot = anteBet > 0 || sideBet > 0 ? 1 : 0;
		if (!timer.expired(4)) {
			if (slot == 0)
				drawChipStack(Layout.menuPositions[0][0],
						Layout.menuPositions[0][1], playBet + anteBet + sideBet + pairBet, 0);
			else {
				drawChipStack(Layout.menuPositions[1][0],
						Layout.menuPositions[1][1], playBet + anteBet + sideBet + pairBet, 1);
			}
		} else {
			if (anteBet <= 0 && sideBet <= 0) {
				centerTween = new Tween(new int[][] {
						{ Layout.menuPositions[0][0], Layout.menuPositions[1][0] },
						{ Layout.menuPositions[0][1], Gfx.screenHeight } },
						Layout.linear, 500);
				drawChipStack(Layout.menuPositions[0][0],
						Layout.menuPositions[0][1], playBet + anteBet + sideBet + pairBet, slot);
			} else {
				centerTween = new Tween(new int[][] {
						{ Layout.menuPositions[1][0], Layout.menuPositions[1][0] },
						{ Layout.menuPositions[1][1], Gfx.screenHeight } },
						Layout.linear, 500);
				drawChipStack(Layout.menuPositions[1][0], Layout.menuPositions[1][1], playBet + anteBet + sideBet + pairBet, slot);
			}
			centerTween.start(1);
			state = 5;
		}
	}

	/**
	 * Leaves betIndex unchanged when selectedBet is not among betChoices.
	 */
	private static void findBetIndex() {
		for (byte i = (byte) 0; i < betChoices.length; i++) {
			if (betChoices[i] == selectedBet) {
				betIndex = i;
				break;
			}
		}
	}

	/**
	 * Hit-tests in priority order: the toolbar (first button acts as key 42, second as 35), then
	 * the focused panel or chip selectors, then the chip row, then the bet spots. A hit on
	 * currentPanel gives it focus and clears the selector highlights; a miss sends focus to the
	 * spots.
	 */
	public final void pointerPressed(int x, int y) {
		if (!GameCanvas.isKnownPhone || GameCanvas.instance.getHeight() >= 200) {
			if (currentPanel.hitTest(x, y) == -1)
				waitingFlag = false;
			else {
				waitingFlag = true;
				for (int i = 0; i < 2; i++)
					chipsPanel.items[i].selected = false;
			}
			int i = 0;
			if ((i = toolbar.hitTest(x, y)) > -1) {
				if (i == 0)
					onKeyPress(42);
				else
					onKeyPress(35);
				return;
			}
			i = -1;
			if (waitingFlag)
				i = currentPanel.hitTest(x, y);
			else
				i = chipsPanel.hitTest(x, y);
			if (i > -1) {
				if (waitingFlag)
					clickPanel(currentPanel, i);
				else {
					clickPanel(chipsPanel, i);
					return;
				}
			} else {
				i = -1;
				// Chip hit boxes are 16 px squares at slotSpacing × (slot + 1) along
				// Layout.chipRowY, tested with the point shifted by 8 px. A hit acts as a press
				// and release of key 8.
				int hitX = x + 8;
				int hitY = y + 8;
				for (int slot = 0; slot < betChoices.length; slot++) {
					int slotX = slotSpacing * (slot + 1);
					if ((hitX > slotX && hitX < slotX + 16 && hitY > Layout.chipRowY && hitY < Layout.chipRowY + 16)) {
						i = slot;
						break;
					}
				}
				if (i > -1) {
					onKeyPress(8);
					onKeyRelease(8);
				} else {
					// Spot hit boxes are 10 px squares at each menuPositions corner, tested with
					// the point shifted by 5 px. A hit selects that spot and acts as key 8, which
					// places a chip in state 0 because focus has just left the panel.
					x += 5;
					y += 5;
					int spot = -1;
					for (int index = 0; index < Layout.menuPositions.length; index++) {
						if ((x > Layout.menuPositions[index][0] && x < (Layout.menuPositions[index][0] + 10)
								&& y > Layout.menuPositions[index][1] && y < (Layout.menuPositions[index][1] + 10))) {
							spot = index;
							break;
						}
					}
					if (spot > -1) {
						selectedSlot = spot;
						onKeyPress(8);
						onKeyRelease(8);
					}
				}
			}
		}
	}

	/**
	 * Mirrors pointerPressed for the toolbar and panels so that every pressed code gets its
	 * release; the chip row and spots already sent both in pointerPressed.
	 */
	@Override
	public final void pointerReleased(int x, int y) {
		int i = 0;
		if ((i = toolbar.hitTest(x, y)) > -1) {
			if (i == 0)
				onKeyRelease(42);
			else
				onKeyRelease(35);
			return;
		}
		i = -1;
		if (waitingFlag)
			i = currentPanel.hitTest(x, y);
		else
			i = chipsPanel.hitTest(x, y);
		if (i > -1) {
			if (waitingFlag)
				releasePanel(currentPanel, i);
			else
				releasePanel(chipsPanel, i);
		}
	}

	/**
	 * Maps a panel index to the key code the keypad would send. Item 0 is 8 on foldPanel and 3
	 * elsewhere, item 1 is 52 on bettingPanel and 56 elsewhere, item 2 is 54 on bettingPanel and 4
	 * elsewhere, and item 3 is 4. Selector image buttons map to 49 and 50.
	 */
	private void clickPanel(Panel panel, int i) {
		if (panel.items[i] instanceof Button) {
			panel.setSelected(i, true);
			switch (i) {
			case 0:
				if (currentPanel == foldPanel)
					onKeyPress(8);
				else
					onKeyPress(3);
				break;
			case 1:
				if (currentPanel == bettingPanel)
					onKeyPress(52);
				else
					onKeyPress(56);
				break;
			case 2:
				if (currentPanel == bettingPanel)
					onKeyPress(54);
				else
					onKeyPress(4);
				break;
			case 3:
				onKeyPress(4);
				break;
			}
		} else if (panel.items[i] instanceof ImageButton) {
			panel.setSelected(i, true);
			switch (i) {
			case 0:
				onKeyPress(49);
				break;
			case 1:
				onKeyPress(50);
				break;
			}
		}
	}

	/**
	 * Uses the same mapping as clickPanel, so each release reaches the handler of the key that was
	 * pressed.
	 */
	private void releasePanel(Panel panel, int i) {
		if (panel.items[i] instanceof Button) {
			switch (i) {
			case 0:
				if (currentPanel == foldPanel)
					onKeyRelease(8);
				else
					onKeyRelease(3);
				break;
			case 1:
				if (currentPanel == bettingPanel)
					onKeyRelease(52);
				else
					onKeyRelease(56);
				break;
			case 2:
				if (currentPanel == bettingPanel)
					onKeyRelease(54);
				else
					onKeyRelease(4);
				break;
			case 3:
				onKeyRelease(4);
				break;
			}
		} else if (panel.items[i] instanceof ImageButton) {
			switch (i) {
			case 0:
				onKeyRelease(49);
				break;
			case 1:
				onKeyRelease(50);
				break;
			}
		}
	}

	/**
	 * A press only gives feedback: it selects or presses panel items and sets hint types, and the
	 * actions run in onKeyRelease. Presses are ignored outside mode 0.
	 */
	@Override
	public final void onKeyPress(int i) {
		if (mode == (byte) 0) {
			if (i == 8) {
				// On a known phone shorter than 200 px, key 8 is ignored while menuPanel has a
				// selection.
				if (!GameCanvas.isKnownPhone
						|| GameCanvas.instance.getHeight() >= 200
						|| menuPanel.selected <= -1) {
					if (waitingFlag)
						currentPanel.setPressed(true);
				}
			} else if (i == 4) {
				waitingFlag = true;
				currentPanel.setSelected(currentPanel.selected, false);
				currentPanel.setSelected(currentPanel.count - 1, true);
				currentPanel.items[currentPanel.count - 1].pressed = true;
			} else if (i == 3) {
				if (currentPanel.items[0].enabled && currentPanel != foldPanel) {
					waitingFlag = true;
					currentPanel.setSelected(currentPanel.selected, false);
					currentPanel.setSelected(0, true);
					currentPanel.items[0].pressed = true;
				}
			} else if (i == 49) {
				if (currentPanel != raisePanel && currentPanel != foldPanel)
					messageType = 0;
			} else if (i == 50) {
				if (currentPanel != raisePanel && currentPanel != foldPanel)
					messageType = 1;
			} else if (i == 42) {
				if (state == 0
						&& (playText.length() != 0 || anteText.length() != 0))
					messageType = 2;
			} else if (i == 35) {
				// Opens the pay table when it has never opened or has finished away from its open
				// point; when it rests open, key 35 starts it closing instead. Opening disables
				// every item except the last and, in states 0 and 6, moves focus to foldPanel.
				if (payTableTween == null
						|| (payTableTween.isFinished() && (payTableTween.value(0) != 4 || payTableTween
								.value(1) != 45))) {
					payTableTween = new Tween(Layout.payTablePath, Layout.easeIn,
							700);
					payTableTween.start(1);
					for (int item = 0; item < currentPanel.items.length - 1;
						 item++)
						currentPanel.items[item].enabled = false;
					if (state == 0 || state == 6) {
						currentPanel = foldPanel;
						foldPanel.items[0].type = 1;
						foldPanel.items[0].action = betAction;
						foldPanel.setSelected(0, true);
						waitingFlag = true;
					}
					messageType = 3;
				} else if (payTableTween.isFinished()) {
					messageType = 3;
					payTableTween.start(-1);
					return;
				}
			} else if (i == 56 || i == 52) {
				if (!isPayTableOpen()) {
					// Key 56 acts only in state 6 and key 52 only in state 0; both press item 1.
					if (i != 56 || state == 6) {
						if (i != 52 || state == 0) {
							if (currentPanel.items[1].enabled) {
								currentPanel.setSelected(1, true);
								currentPanel.setPressed(true);
							}
						}
					}
				}
			} else if (i == 55) {
				if (!isPayTableOpen() && state == 6) {
					currentPanel.setSelected(0, true);
					currentPanel.setPressed(true);
				}
			} else if (i == 54) {
				if (state == 0) {
					if (!isPayTableOpen()) {
						if (currentPanel.items[2].enabled) {
							currentPanel.setSelected(2, true);
							currentPanel.setPressed(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs each key's action. In mode 2, releases are ignored in state 2, and any other release
	 * except 4 only starts the intro slide. Every other release clears non-pay-table hints,
	 * unpresses the panel and hides the popup, and the end brings the selector highlights in line
	 * with selectedSlot.
	 */
	@Override
	public final void onKeyRelease(int cmd) {
		if (mode == (byte) 2) {
			if (state == 2)
				return;
			else if (cmd != (byte) 4) {
				refreshBetButtons();
				mode = (byte) 1;
				return;
			} else
				mode = (byte) 0;
		}
		// Key 42 clears the spots only when its press set the clear hint, which needs state 0 and
		// some spot text.
		if (cmd == 42 && messageType != 2)
			return;

		if (messageType != 3)
			messageType = -1;
		currentPanel.setPressed(false);
		if (popupShown)
			popupShown = false;
		// Left and right move focus along the panel. With focus on the spots they swap between
		// spots 0 and 1, but not in state 7 while a chip is flying.
		if (cmd == 2) {
			if (waitingFlag)
				currentPanel.moveFocus(-1);
			else {
				if (state == 7)
					return;
				if (selectedSlot > -1) {
					if (selectedSlot == 0)
						selectedSlot = 1;
					else if (selectedSlot == 1)
						selectedSlot = 0;
				}
			}
		} else if (cmd == 5) {
			if (waitingFlag)
				currentPanel.moveFocus(1);
			else {
				if (state == 7)
					return;
				if (selectedSlot > -1) {
					if (selectedSlot == 0)
						selectedSlot = 1;
					else if (selectedSlot == 1)
						selectedSlot = 0;
				}
			}
		} else if (cmd == 8) {
			// Ignored while a chip is flying. An open pay table is closed instead of running the
			// selected action.
			if (resultTween != null && !(resultTween.isFinished()))
				return;
			if (payTableTween != null && (payTableTween.value(0) == 4 && payTableTween.value(1) == 45)) {
				payTableTween.start(-1);
				messageType = -1;
				return;
			}
			if (waitingFlag) {
				if (currentPanel.items[currentPanel.selected].enabled) {
					// Focus 3 is the fourth betting-panel button. It returns focus to the bet
					// spots before running showMenuAction.
					if (currentPanel.selected == 3) {
						waitingFlag = false;
						playButton.enabled = true;
						currentPanel.setSelected(currentPanel.selected, false);
						showMenuAction.execute();
					} else
						currentPanel.items[currentPanel.selected].action
								.execute();
				}
			} else {
				if (state == 0)
					placeBet();
			}
		} else if (cmd == 4) {
			// Closes an open pay table; otherwise runs the last item's action, and focus leaves
			// the panel except in state 6.
			if (payTableTween != null && payTableTween.value(0) == 4 && payTableTween.value(1) == 45) {
				payTableTween.start(-1);
				messageType = -1;
				return;
			}
			currentPanel.items[currentPanel.count - 1].action.execute();
			if (state != 6)
				waitingFlag = false;
			currentPanel.setSelected(currentPanel.selected, false);
			currentPanel.items[currentPanel.count - 1].pressed = false;
		} else if (cmd == 3) {
			// Runs item 0 (play or call) only when it is enabled, the panel is not foldPanel and
			// stepDeal is not running.
			if (!currentPanel.items[0].enabled || currentPanel == foldPanel
					|| state == 8)
				return;
			currentPanel.items[0].action.execute();
			if (state != 6)
				waitingFlag = false;
			currentPanel.setSelected(currentPanel.selected, false);
			currentPanel.items[0].pressed = false;
		} else if (cmd == 49 && currentPanel != foldPanel) {
			// Selector keys act only in state 0 with no pay table showing or moving; they choose
			// spot 0 or 1 and place a chip there at once.
			if (state != 0
					|| payTableTween != null && (!payTableTween.isFinished() || payTableTween
							.value(0) == 4 && payTableTween.value(1) == 45))
				return;
			waitingFlag = false;
			currentPanel.items[currentPanel.selected].selected = false;
			selectedSlot = 0;
			placeBet();
		} else if (cmd == 50 && currentPanel != foldPanel) {
			if (state != 0
					|| payTableTween != null && (!payTableTween.isFinished() || payTableTween
							.value(0) == 4 && payTableTween.value(1) == 45))
				return;
			waitingFlag = false;
			currentPanel.items[currentPanel.selected].selected = false;
			selectedSlot = 1;
			placeBet();
		} else if (cmd == 1) {
			// Clears the last hands. It needs focus on the panel, and the spot follows whether the
			// play button is selected. With cards on both first seats, the settled amounts and
			// message reset, the texts are saved and emptied, and stepDeal runs from phase 4 with
			// actionCode 4, so it takes the clearing branch.
			if (state != 0 || isPayTableOpen())
				return;
			if (waitingFlag) {
				if (playButton.selected)
					selectedSlot = 0;
				else
					selectedSlot = 1;
				lastChoice = selectedSlot;
				waitingFlag = false;
				actionCode = (byte) 4;
				currentPanel.setSelected(currentPanel.selected, false);
				if (CardView
						.faceOf(playerCards[0]) != 255
						&& CardView
								.faceOf(dealerCards[0]) != 255) {
					sideBet = (anteBet = (playBet = pairBet = 0));
					winText = "";
					anteY = -1;
					playY = -1;
					messageIndex = 0;
					label.textItem
							.setText(
									10,
									ThreeCardPokerGame.resultMessages[messageIndex],
									Gfx.textWidth(ThreeCardPokerGame.resultMessages[messageIndex],
											10));
					phase = 4;
					if (anteText.length() != 0 || playText.length() != 0) {
						savedAnteText = anteText;
						savedPlayText = playText;
						anteText = "";
						playText = "";
					}
					timer.start(1, 100L);
					state = 8;
				}
			}
		} else if (cmd == 6) {
			// Moves focus from the spots to the panel. It first selects the last enabled item,
			// then prefers item 0 when spot 0 is chosen and item 0 is enabled, else item 1 if
			// enabled, else item 2.
			if (waitingFlag || state != 0)
				return;
			waitingFlag = true;
			for (int i = currentPanel.count - 1; i > -1; i--) {
				if (currentPanel.items[i].enabled) {
					currentPanel.setSelected(i, true);
					break;
				}
			}
			if (selectedSlot == 0 && currentPanel.items[0].enabled)
				currentPanel.setSelected(0, true);
			else if (currentPanel.items[1].enabled)
				currentPanel.setSelected(1, true);
			else
				currentPanel.setSelected(2, true);
		} else if (cmd == 42) {
			playText = "";
			anteText = "";
			if (toolbar != null)
				toolbar.items[0].selected = false;
			// Clearing while saved texts exist turns the play button into frame 27 with
			// splitAction; without them the button is disabled.
			if (savedAnteText.length() != 0 || savedPlayText.length() != 0) {
				playButton.type = 27;
				playButton.action = splitAction;
				playButton.enabled = true;
				waitingFlag = true;
				currentPanel.setSelected(0, true);
			} else
				playButton.enabled = false;
		} else if (cmd == 35)
			messageType = -1;
		else if (cmd == 52 && state == 0) {
			// Keys 52 and 54 both run betLevelUpAction and differ only in which item is selected
			// first, which the action can read.
			if (isPayTableOpen() || !currentPanel.items[1].enabled)
				return;
			waitingFlag = true;
			currentPanel.setSelected(1, true);
			betLevelUpAction.execute();
		} else if (cmd == 54 && state == 0) {
			if (isPayTableOpen() || !currentPanel.items[2].enabled)
				return;
			waitingFlag = true;
			currentPanel.setSelected(2, true);
			betLevelUpAction.execute();
		} else if (cmd == 55 && state == 6) {
			// In state 6, key 55 runs callAction with item 0 selected, and key 56 runs foldAction
			// with item 1 selected.
			if (isPayTableOpen())
				return;
			waitingFlag = true;
			currentPanel.setSelected(0, true);
			callAction.execute();
		} else if (cmd == 56 && state == 6) {
			if (isPayTableOpen())
				return;
			waitingFlag = true;
			currentPanel.setSelected(1, true);
			foldAction.execute();
		}
		// Keeps exactly one selector highlighted, the one for selectedSlot, when a spot is chosen.
		if (selectedSlot > -1) {
			for (int i = 0; i < 2; i++) {
				if (i == selectedSlot)
					chipsPanel.items[i].selected = true;
				else
					chipsPanel.items[i].selected = false;
			}
		}
	}

	// Starts moving a chip of the chosen value onto the selected bet spot.
	private static void placeBet() {
		// Does nothing while the intro slides out (mode 1).
		if (mode != 1) {
			for (int i = 0; i < 2; i++) {
				if (i == selectedSlot)
					chipsPanel.items[i].selected = true;
				else
					chipsPanel.items[i].selected = false;
			}
			waitingFlag = false;
			// Unset stack tops default to 2 px below the spot's y.
			if (anteY == -1)
				anteY = Layout.menuPositions[0][1] + 2;
			if (playY == -1)
				playY = Layout.menuPositions[1][1] + 2;
			int stake = (selectedSlot == 0 ? Gfx.parseAmount(anteText) : Gfx.parseAmount(playText));

			// A spot already at maxBet gets the popup for 5000 units instead of a chip. The popup
			// centres on the chip column for spot 1 and lines up with the selector for spot 0, and
			// it sits just above the stack top.
			if (stake == maxBet) {
				if (popupText == null)
					popupText = new TextItem(
							ThreeCardPokerGame.maxBetMessage,
							Gfx.textWidth(ThreeCardPokerGame.maxBetMessage, 11), 11);
				else
					popupText.setText(11, ThreeCardPokerGame.maxBetMessage,
							Gfx.textWidth(ThreeCardPokerGame.maxBetMessage, 11));
				if (selectedSlot != 0) {
					popupX = Layout.menuPositions[selectedSlot][0]
							+ labelOffsetX - (popupText.width >> 1);
				} else
					popupX = Layout.selectorPositions[selectedSlot][0];
				popupY = (selectedSlot == 0 ? anteY : playY) - popupText.height;
				timer.start(7, 5000L);
				popupShown = true;
			} else {
				// Placing a chip drops the last settled amounts and win text, so the new bet
				// starts from zero there.
				sideBet = (anteBet = (playBet = pairBet = 0));
				winText = "";
				int targetY = (selectedSlot == 0 ? anteY : playY);
				actionCode = (byte) 0;
				// Path from the chip selector at (layoutX, layoutY) to the centre of the top chip
				// on the target spot over 300 units; landing in state 7 adds the chip value.
				resultTween = new Tween(new int[][] {
						{ Layout.layoutX,
							(Layout.menuPositions[selectedSlot][0] + labelOffsetX) },
						{ Layout.layoutY,
							(targetY + labelOffsetY - 2) } },
						new int[] { 0, 0, 100, 100 }, 300);
				resultTween.direction = 1;
				resultTween.start(1);
				state = 7;
			}
		}
	}

	/**
	 * Leaves the screen through backAction and restores balance to the last refresh-ok value, with
	 * both spot texts and their saved copies cleared and the play button disabled.
	 */
	public static void resetSession() {
		GameScreen.backAction.execute();
		GameCanvas.setScreen(3);
		balance = savedBalance;
		ThreeCardPokerGame.creditsText = new StringBuffer().append( balance).append("").toString();
		selectedSlot = 1;
		playText = "";
		anteText = "";
		savedAnteText = "";
		savedPlayText = "";
		playButton.enabled = false;
		state = 0;
		GameScreen.mainTable.items[0].type = 0;
	}

	/**
	 * The command follows a fixed request prefix. A deal also appends minBet and both spot amounts
	 * in units of minBet; for example, minBet 100, play 500 and ante 200 add ~100~5~2. If sending
	 * throws, state returns to 0.
	 */
	public static void sendRequest(String string) {
		String request = new StringBuffer().append("threecardpoker.aspx?spin5~~~").append(string).toString();
		// Refresh, call and fold put the screen in state 2 with pendingAction 2. drawWaiting holds
		// that state until a reply sets a new one.
		if (string.equals("refresh") || string.equals("call") || string.equals("fold"))
			setPendingAction(2);
		else if (string.equals("deal")) {
			setPendingAction(2);
			request = new StringBuffer().append(request).append("~").append( minBet).append("~").append( ( Gfx.parseAmount(playText) / minBet)).append( "~").append( ( Gfx.parseAmount(anteText) / minBet))
					.toString();
		}
		try {
			Network.instance.send(request, instance);
		} catch (Exception exception) {
			state = 0;
		}
	}

	/**
	 * Reads fields strictly in order with Response.next; the first one names the reply. Each
	 * branch sets balance and amounts, loads hands through applyHands and picks the next state:
	 * refresh-ok goes to betting or call/fold, deal-ok to the card deal, and call-ok and fold-ok
	 * to the reveal. Names ending in error show the next field; anything else shows a generic
	 * error.
	 */
	public static void handleResponse(String string) {
		idleTicks = 0;
		Response response;
		string = (response = new Response(string)).next();
		// Field order: balance, chip value, play and ante counts multiplied by the chip value (3 ×
		// 100 gives "300"), the number of chip choices and the choices, max and min bet, the four
		// settled amounts, message index, round state, then hands when not in demo.
		if ("refresh-ok".equals(string)) {
			savedBalance = balance = Integer.parseInt(response.next());
			ThreeCardPokerGame.creditsText = new StringBuffer().append( "").append( balance).toString();
			selectedBet = Integer.parseInt(response.next());
			ThreeCardPokerGame.coinItem.text = Gfx.formatNumber(selectedBet);
			String playAmount = Gfx.formatNumber(Integer.parseInt(response.next()) * selectedBet);
			String anteAmount = Gfx.formatNumber(Integer.parseInt(response.next()) * selectedBet);
			int count = Integer.parseInt(response.next());
			betChoices = new int[count];

			for (int i = 0; i < count; i++)
				betChoices[i] = Integer.parseInt(response.next());

			// A chip value of 0 falls back to the first choice, and one below minBet is raised to
			// minBet.
			if (selectedBet == 0)
				selectedBet = betChoices[0];
			maxBet = Integer.parseInt(response.next());
			minBet = Integer.parseInt(response.next());
			if (selectedBet < minBet)
				selectedBet = minBet;

			anteBet = Integer.parseInt(response.next());
			sideBet = Integer.parseInt(response.next());
			pairBet = Integer.parseInt(response.next());
			playBet = Integer.parseInt(response.next());
			winText = Gfx.formatNumber(totalBet = (anteBet + sideBet + pairBet + playBet));

			messageIndex = Integer.parseInt(response.next());
			label.reset();
			label.textItem.setText(10,
					ThreeCardPokerGame.resultMessages[messageIndex],
					Gfx.textWidth(ThreeCardPokerGame.resultMessages[messageIndex], 10));

			// Round state 0 or 2 returns to betting with focus on the spots. State 1 means a hand
			// awaits call or fold, so the raise panel takes focus in state 6.
			int roundState;
			if ((roundState = Integer.parseInt(response.next())) == 0
					|| roundState == 2) {
				currentPanel = bettingPanel;
				if (!Network.demo)
					applyHands(response, false, false);
				if (mode == (byte) 0)
					refreshBetButtons();
				waitingFlag = false;
				currentPanel.setSelected(currentPanel.selected, false);
				state = 0;
			} else if (roundState == 1) {
				if (!Network.demo)
					applyHands(response, true, false);
				currentPanel = raisePanel;
				waitingFlag = true;
				currentPanel.items[0].enabled = true;
				currentPanel.setSelected(0, true);
				currentPanel.items[1].enabled = true;
				state = 6;
			}
			// Cards on both first seats (face other than 255) mean the last hands are still on the
			// table. The amounts then go to the saved texts, and the play button switches to frame
			// 27 with splitAction instead of filling the live texts.
			if (CardView
					.faceOf(playerCards[0]) != 255
					&& CardView
							.faceOf(dealerCards[0]) != 255) {
				anteText = "";
				playText = "";
				savedPlayText = playAmount;
				savedAnteText = anteAmount;
				playButton.type = 27;
				playButton.action = splitAction;
				playButton.enabled = true;
				playButton.selected = true;
				waitingFlag = true;
				currentPanel.setSelected(0, true);
			} else {
				playText = playAmount;
				anteText = anteAmount;
				if (savedPlayText.length() == 0)
					savedPlayText = playText;
				if (savedAnteText.length() == 0)
					savedAnteText = anteText;
			}
			if (roundState != 1
					&& (playText.length() != 0 || anteText.length() != 0))
				toolbar.items[0].selected = true;
			else
				toolbar.items[0].selected = false;
			findBetIndex();
			ThreeCardPokerGame.coinItem.text = (Gfx.formatNumber(selectedBet));
			ThreeCardPokerGame.betTable.setSelected(betIndex + 1, true);
			ThreeCardPokerGame.betTable.refresh(true);

			if (!Network.demo)
				ThreeCardPokerGame.updateBetLayout(true);

			Dialogs.lastScreen = 3;
			GameScreen.setControls(true);
		} else if ("deal-ok".equals(string)) {
			// deal-ok order: balance, playBet, message index, one ignored field, then hands. Both
			// hands load flipped, and the seat tweens start at (473, 43) and end at each seat 43
			// px apart.
			if (!Network.demo)
				Dialogs.lastTime = System.currentTimeMillis();

			refreshed = true;
			balance = Integer.parseInt(response.next());
			// A positive playBet arriving with no play text is added back onto the balance.
			if ((playBet = Integer.parseInt(response.next())) > 0
					&& playText.length() == 0)
				balance += playBet;

			messageIndex = Integer.parseInt(response.next());
			label.reset();
			Integer.parseInt(response.next());
			layoutTweens(dealerTweens, 473, 43, 278, 68, 43);
			layoutTweens(playerTweens, 473, 43, 48, 68, 43);
			applyHands(response, true, true);
			state = 1;
		} else if ("call-ok".equals(string)) {
			// call-ok reads balance, then playBet, anteBet, sideBet and pairBet, the message index
			// and one ignored field, then hands with the player cards unflipped, and starts the
			// reveal.
			if (!Network.demo)
				Dialogs.lastTime = System.currentTimeMillis();

			refreshed = true;
			balance = Integer.parseInt(response.next());
			playBet = Integer.parseInt(response.next());
			anteBet = Integer.parseInt(response.next());
			sideBet = Integer.parseInt(response.next());
			pairBet = Integer.parseInt(response.next());

			messageIndex = Integer.parseInt(response.next());
			label.reset();
			Integer.parseInt(response.next());
			applyHands(response, true, false);
			currentPanel = bettingPanel;
			lastChoice = -1;
			startRound();

		} else if ("fold-ok".equals(string)) {
			// fold-ok carries only the balance and the hands before the reveal starts.
			if (!Network.demo)
				Dialogs.lastTime = System.currentTimeMillis();
			balance = Integer.parseInt(response.next());
			applyHands(response, true, false);
			currentPanel = bettingPanel;
			startRound();
		} else if (string.endsWith("error"))
			showError(response.next());
		else {
			showError("Please check your phone compatibility and try to restart the game. If the problem is not solved, contact your game supplier.");
			state = 0;
		}
	}

	/**
	 * Reads dealer rank, three dealer cards, player rank and three player cards in that order,
	 * setting each card's face and flip flag. encodeHands and the deal branch of buildResponse
	 * write the same order.
	 */
	private static void applyHands(Response response, boolean flipDealer, boolean flipPlayer) {
		dealerRank = Integer.parseInt(response.next());

		for (int index = 0; index < seatCount; index++) {
			int encodedCard = Integer.parseInt(response.next());
			dealerCards[index].setFace(encodedCard);
			CardView.setFlipped(dealerCards[index], flipDealer);
		}

		playerRank = Integer.parseInt(response.next());

		for (int index = 0; index < seatCount; index++) {
			int encodedCard = Integer.parseInt(response.next());
			playerCards[index].setFace(encodedCard);
			CardView.setFlipped(playerCards[index], flipPlayer);
		}
	}

	/**
	 * Card i travels from (fromX, fromY) to (toX + i × spacing, toY) over 500 units; for example,
	 * the dealer tweens of deal-ok send card 2 to x 278 + 86 = 364.
	 */
	private static void layoutTweens(Tween[] tweens, int fromX, int fromY,
			int toX, int toY, int spacing) {
		for (int i = 0; i < tweens.length; i++) {
			tweens[i] = new Tween(new int[][] { { fromX, toX + i * spacing }, { fromY, toY } },
					new int[] { 0, 0, 100, 100 }, 500);
			tweens[i].start(1);
		}
	}

	/**
	 * Clears state, panel focus and timing, then resetPanels(1) disables the panel and leaves
	 * state at 1 while the dialog shows the message (a generic one for null) with backAction.
	 */
	public static void showError(String string) {
		state = 0;
		Dialogs.lastTime = 0L;
		GameScreen.refreshPanels();
		resetPanels(1);

		if (string == null)
			string = "Please check your phone compatibility and try to restart the game. If the problem is not solved, contact your game supplier.";
		Dialogs.show("ERROR", string, GameScreen.backAction);
		GameScreen.leftBetButton.type = 0;
	}

	/**
	 * Builds a reply locally in the tilde format that handleResponse parses. actionCode picks the
	 * reply: 1 gives call-ok, 2 gives fold-ok, and anything else gives deal-ok, or a fixed
	 * refresh-ok reply while replyCount is 0.
	 */
	public static String buildResponse() {
		String response;

		// A call settles on the current ranks. ts is the ante amount paid at payout's odds for the
		// player's rank, so ante 100 with rank 4 gives 200.
		if (actionCode == (byte) 1) {
			int anteAmount = Gfx.parseAmount(anteText);

			long ts = payout(anteAmount, playerRank);
			long sideWin = 0L;
			// This bonus is computed from playText, not anteText. Ranks 0, 1 and 2 pay 5x, 4x and
			// 1x of it, the odds of the ante bonus table; the stake itself is settled with the
			// ante game. Every other rank pays 0.
			if (playerRank == 0)
				sideWin = (5 * Gfx.parseAmount(playText));
			else if (playerRank == 1)
				sideWin = (4 * Gfx.parseAmount(playText));
			else if (playerRank == 2)
				sideWin = Gfx.parseAmount(playText);

			// Below 8 the dealer's rank is compared with the player's, and a lower number is the
			// better hand, as in evaluateHand.
			if (dealerRank < 8) {
				if (playerRank < dealerRank) {
					int playWin = 2 * Gfx.parseAmount(playText);

					// handleResponse's call-ok branch reads fields by position: balance, then four
					// amounts into playBet, anteBet, sideBet and pairBet, then the message index
					// and one ignored field. Here those four amounts are ts, playWin, sideWin and
					// playWin, and the digit appended below becomes messageIndex. Example: ante 100
					// with playerRank 2 gives ts 700, and play 200 gives sideWin 200 and playWin
					// 400, so the balance grows by 700 + 800 + 200.
					String prefix = new StringBuffer().append("call-ok~").append((balance + ts + 2 * playWin + sideWin)).append("~").append(ts).append("~").append(playWin)
							.append("~").append(sideWin).append("~").append(playWin).append("~").toString();
					// The message digit depends on whether playBet was set and whether sideWin is
					// zero: 2 or 4 with playBet, 1 or 3 without.
					if (playBet > 0) {
						if (sideWin == 0L)
							response = new StringBuffer().append(prefix).append("2~0").toString();
						else
							response = new StringBuffer().append(prefix).append("4~0").toString();
					} else if (sideWin == 0L)
						response = new StringBuffer().append(prefix).append("1~0").toString();
					else
						response = new StringBuffer().append(prefix).append("3~0").toString();
				} else {
					// The player does not beat the dealer, so the play and pair fields are 0 and
					// the balance gains only ts and sideWin.
					String prefix = new StringBuffer().append("call-ok~").append((balance + ts + sideWin)).append("~").append(ts).append("~0~").append(sideWin)
							.append("~0~").toString();
					if (playBet > 0) {
						if (sideWin == 0L)
							response = new StringBuffer().append(prefix).append("5~0").toString();
						else
							response = new StringBuffer().append(prefix).append("7~0").toString();
					} else if (sideWin == 0L)
						response = new StringBuffer().append(prefix).append("0~0").toString();
					else
						response = new StringBuffer().append(prefix).append( "6~0").toString();
				}
			} else {
				// Dealer rank 8 is the lowest result of evaluateHand. The play amount comes back
				// as the fourth amount and playWin as the second, so play 200 with no other wins
				// raises the balance by 400 + 200 = 600.
				int playAmount = Gfx.parseAmount(playText);
				int playWin = 2 * playAmount;

				String prefix = new StringBuffer().append("call-ok~").append((balance + ts + playWin + playAmount + sideWin)).append("~").append(ts).append("~")
						.append(playWin).append("~").append(sideWin).append("~").append(playAmount).append("~").toString();
				if (playBet > 0) {
					if (sideWin > 0L)
						response = new StringBuffer().append(prefix).append("4~0").toString();
					else
						response = new StringBuffer().append(prefix).append("2~0").toString();
				} else if (sideWin > 0L)
					response = new StringBuffer().append(prefix).append("3~0").toString();
				else
					response = new StringBuffer().append(prefix).append("1~0").toString();
			}
			// The hands follow the fields that the call-ok branch of handleResponse reads first.
			response = new StringBuffer().append(response).append("~").append(encodeHands()).toString();
			ThreeCardPokerGame.replyCount++;
		} else if (actionCode == (byte) 2) {
			// Folding clears playBet here and reports the balance unchanged, followed by the
			// current hands.
			playBet = 0;
			String string = new StringBuffer().append("fold-ok~").append(balance).append("~").toString();
			response = new StringBuffer().append(string).append(encodeHands()).toString();
			ThreeCardPokerGame.replyCount++;
		} else {
			// i holds the ante amount; its payout on the new player rank becomes the second
			// deal-ok field, which handleResponse stores in playBet.
			int i = 0;
			if (anteText.length() != 0)
				i = Gfx.parseAmount(anteText);
			String string = new StringBuffer().append("deal-ok~").append(balance).append("~").toString();
			// While replyCount is 0, the first locally built reply is a fixed refresh-ok string
			// rather than a deal.
			if (ThreeCardPokerGame.replyCount == 0) {
				response = "refresh-ok~100000~100~0~0~7~100~500~1000~2500~5000~10000~20000~20000~100~0~0~0~0~0~0~7~24~20~1~8~14~28~33";
				ThreeCardPokerGame.replyCount++;
			} else {
				// Cards alternate between player and dealer. evaluateHand sorts its argument, so
				// ranks are computed on copies and the hands are sent in the order drawn.
				int[] playerHand = new int[3];
				int[] dealerHand = new int[3];
				for (int card = 0; card < 3; card++) {
					playerHand[card] = drawDeckCard();
					dealerHand[card] = drawDeckCard();
				}
				int[] playerCopy;
				System.arraycopy(playerHand, 0, (playerCopy = new int[3]), 0, playerHand.length);
				int[] dealerCopy;
				System.arraycopy(dealerHand, 0, (dealerCopy = new int[3]), 0, dealerHand.length);
				int playerHandRank = evaluateHand(playerCopy);
				int dealerHandRank = evaluateHand(dealerCopy);

				// Written as dealer rank, dealer cards, player rank, player cards, separated by
				// tildes, which is the order applyHands reads.
				String hands = new StringBuffer().append(dealerHandRank).append("~").toString();
				for (int card = 0; card < 3; card++)
					hands = new StringBuffer().append(hands).append( dealerHand[card]).append("~").toString();
				hands = new StringBuffer().append(hands).append(playerHandRank).toString();
				for (int card = 0; card < 3; card++)
					hands = new StringBuffer().append(hands).append("~").append(playerHand[card]).toString();

				if (i != 0) {
					long ts = payout(i, playerHandRank);
					string = new StringBuffer().append(string).append(ts).append("~").toString();
				} else
					string = new StringBuffer().append(string).append( "0~").toString();

				// The first of these two fields becomes messageIndex (5 with no play amount,
				// otherwise 0). The second is read and discarded.
				if (playText.length() == 0)
					response = new StringBuffer().append(string).append("5~0~").append(hands).toString();
				else
					response = new StringBuffer().append(string).append("0~1~").append( hands).toString();
			}
		}

		// A deal with an ante amount but no play amount advances replyCount a second time.
		if (anteText.length() != 0 && playText.length() == 0)
			ThreeCardPokerGame.replyCount++;
		return response;
	}

	/**
	 * handIndex is on evaluateHand's 0 to 8 scale, and 5 and above pay 0. A win returns the stake
	 * with the Pair Plus odds. Multiplying as long keeps 41 × stake within range for any int stake.
	 */
	private static long payout(int stake, int handIndex) {
		long result = 0L;
		switch (handIndex) {
		// Straight Flush 40:1: x41
		case 0:
			result = 41L * stake;
			break;
		// Three of a Kind 30:1: x31
		case 1:
			result = 31L * stake;
			break;
		// Straight 6:1: x7
		case 2:
			result = 7L * stake;
			break;
		// Flush 4:1: x5
		case 3:
			result = 5L * stake;
			break;
		// Pair 1:1: x2
		case 4:
			result = 2L * stake;
			break;
		// Anything lower pays nothing
		default:
			result = 0L;
			break;
		}
		return result;
	}

	/**
	 * Writes the current hands in the order applyHands reads, each card as faceOf + (suitOf − 1) ×
	 * 13.
	 */
	private static String encodeHands() {
		String result = new StringBuffer().append(dealerRank).append("~").toString();
		for (int i = 0; i < 3; i++)
			result = new StringBuffer().append(result).append(
					CardView.faceOf(dealerCards[i]) + (CardView
							.suitOf(dealerCards[i]) - 1) * 13).append("~").toString();
		result = new StringBuffer().append(result).append(playerRank).toString();
		for (int i = 0; i < 3; i++)
			result = new StringBuffer().append(result).append("~").append(
					(CardView.faceOf(playerCards[i]) + (CardView
							.suitOf(playerCards[i]) - 1) * 13)).toString();
		return result;
	}

	// Returns 0 for the best hand; a face rank of 0 is the ace.
	private static int evaluateHand(int[] cards) {
		// A card number n has face n % 13 and suit n / 13, so 27 has face 1 in suit 2 for cards 0
		// to 51.
		int[] faceRanks = new int[3];

		for (int i = 0; i < faceRanks.length; i++)
			faceRanks[i] = cards[i] % 13;

		// Faces are sorted for the run and straight tests. The cards are sorted too, so
		// allSameSuit can start from cards[0], and callers pass copies.
		sortRanks(faceRanks, 0, faceRanks.length - 1);
		sortRanks(cards, 0, cards.length - 1);

		// Tests run from best to worst result, so three of a kind returns before the pair test,
		// which would also succeed, is reached.
		if (allSameSuit(cards) && isStraight(faceRanks))
			return 0;
		if (hasRankRun(3, faceRanks))
			return 1;
		if (isStraight(faceRanks))
			return 2;
		if (allSameSuit(cards))
			return 3;
		if (hasRankRun(2, faceRanks))
			return 4;

		// High card: the ace (face 0) beats every other face, and higher numbers beat lower ones.
		// For example, cards 5, 20 and 40 have faces 5, 7 and 1, so the high face is 7 and the
		// result is 8.
		int highRank = cards[0] % 13;
		for (int i = 1; i < cards.length; i++) {
			int rank;
			if ((rank = cards[i] % 13) > highRank && highRank != 0 || rank == 0)
				highRank = rank;
		}
		if (highRank == 0)
			return 5;
		if (highRank == 12)
			return 6;
		if (highRank == 11)
			return 7;
		return 8;
	}

	/**
	 * In-place quicksort of values[low..high] around the last element. left scans up to the first
	 * value not below the pivot and stops at high at the latest, because the pivot is not less
	 * than itself. right scans down past larger values but never beyond low. Crossed scans put the
	 * pivot at left and recurse on both sides; otherwise the two values swap.
	 */
	private static void sortRanks(int[] values, int low, int high) {
		if (high <= low)
			return;
		int left = low - 1;
		int right = high;
		while (true) {
			left++;
			if (!isLess(values[left], values[high])) {
				int pivot;
				do {
					pivot = values[high];
					right--;
				} while (isLess(pivot, values[right]) && right != low);
				if (left >= right) {
					swapRanks(values, left, high);
					sortRanks(values, low, left - 1);
					sortRanks(values, left + 1, high);
					return;
				}
				swapRanks(values, left, right);
			}
		}
	}

	private static boolean isLess(int first, int second) {
		if (first < second)
			return true;
		return false;
	}

	private static void swapRanks(int[] values, int first, int second) {
		int swap = values[first];
		values[first] = values[second];
		values[second] = swap;
	}

	/**
	 * Needs ranks sorted so equal values sit together. It returns true as soon as times equal
	 * values appear in a row; for example, [3, 3, 7] with times 2 succeeds at index 1.
	 */
	private static boolean hasRankRun(int times, int[] ranks) {
		int prevRank = ranks[0];
		int runLength = 1;
		int i = 1;
		for (;;) {
			if (i >= ranks.length)
				return false;
			if (ranks[i] == prevRank) {
				runLength++;
			} else {
				prevRank = ranks[i];
				runLength = 1;
			}
			if (runLength == times) {
				break;
			}
			i++;
		}

		return true;
	}

	/**
	 * Every card must share the suit of cards[0], taken as n / 13 + 1.
	 */
	private static boolean allSameSuit(int[] cards) {
		int suit = cards[0] / 13 + 1;
		for (int i = 1; i < cards.length; i++)
			if (cards[i] / 13 + 1 != suit)
				return false;
		return true;
	}

	/**
	 * Expects ascending ranks. Ace high (0, 11, 12) counts as a straight, as does any run of
	 * consecutive ranks such as 0, 1, 2 or 4, 5, 6.
	 */
	private static boolean isStraight(int[] ranks) {
		if (ranks[0] == 0 && ranks[1] == 11 && ranks[2] == 12)
			return true;
		int expected = ranks[0];
		for (int i = 1; i < ranks.length; i++) {
			if (ranks[i] != expected + 1)
				return false;
			expected++;
		}
		return true;
	}

	/**
	 * Draws without replacement: it picks an index among the deckRemaining cards at the front,
	 * then shifts the tail left one place to close the gap. With 52 left and index 10,
	 * deck[11..51] move to deck[10..50] and 51 remain. An empty deck is refilled with 0 to 51, and
	 * with two or fewer cards left the first one is taken.
	 */
	private static int drawDeckCard() {
		if (deckRemaining == 0) {
			deckRemaining = deckSize;
			for (int i = 0; i < deckSize; i++)
				deck[i] = i;
		}
		int index;
		if (deckRemaining - 1 > 1)
			index = rng.nextInt((deckRemaining - 1) + 1);
		else
			index = 0;
		int card = deck[index];
		System.arraycopy(deck, index + 1, deck, index, deckRemaining - index - 1);
		deckRemaining--;
		return card;
	}

	/**
	 * Acts only on bettingPanel. Item 1 is disabled at the last chip choice and item 2 at the
	 * first, and focus moves to the other button when the panel has focus; a one-entry table ends
	 * with item 2 enabled.
	 */
	protected static void refreshBetButtons() {
		if (currentPanel != bettingPanel)
			return;
		selectChipSlot();
		if (betIndex == 0) {
			currentPanel.items[1].enabled = true;
			currentPanel.items[2].enabled = false;
			if (waitingFlag)
				currentPanel.setSelected(1, true);
		} else
			currentPanel.items[2].enabled = true;
		if (betIndex == betChoices.length - 1) {
			currentPanel.items[1].enabled = false;
			currentPanel.items[2].enabled = true;
			if (waitingFlag)
				currentPanel.setSelected(2, true);
		} else
			currentPanel.items[1].enabled = true;
	}

	/**
	 * Selects the first highlighted entry of betTable, if there is one.
	 */
	public static void selectChipSlot() {
		for (int i = 0; i < ThreeCardPokerGame.betTable.count; i++) {
			if (ThreeCardPokerGame.betTable.items[i].highlighted) {
				ThreeCardPokerGame.betTable.setSelected(i, true);
				break;
			}
		}
	}

	/**
	 * Disables the panel and enters state 2 unless already there. drawWaiting later moves to the
	 * stored action.
	 */
	public static void setPendingAction(int action) {
		if (state != 2)
			resetPanels(2);
		pendingAction = action;
	}

	/**
	 * The short static methods below let the action classes read or set fields; the setters return
	 * the stored value.
	 */
	static int setPairBet(int amount) {
		pairBet = amount;
		return amount;
	}

	/**
	 * Draws amount as a greedy stack, largest choice first, each chip 4 px above the one before.
	 * With the default table, 1600 draws 1000, 500 and 100, and the top chip sits 8 px above y.
	 * Outside states 3 to 5 the top y goes to anteY for slot 0 and playY otherwise.
	 */
	private static void placeChipStack(int x, int y, int amount, int slot) {
		int chip = betChoices.length - 1;
		while (chip >= 0 && (amount != 0)) {
			if (amount >= betChoices[chip]) {
				drawBetLabel(x + labelOffsetX, y + labelOffsetY, chip);
				amount -= betChoices[chip];
				if (amount != 0)
					y -= 4;
			} else
				chip--;
		}
		if (!(state >= 3 && state <= 5)) {
			if (slot == 0)
				anteY = y;
			else
				playY = y;
		}
	}

	/**
	 * Same walk as placeChipStack without drawing. It returns base raised 4 px for each chip after
	 * the first, and base unchanged for an amount of 0.
	 */
	private static int stackOffset(int base, int amount) {
		int chip = betChoices.length - 1;
		while (chip >= 0 && (amount != 0)) {
			if (amount >= betChoices[chip]) {
				amount -= betChoices[chip];
				if (amount != 0)
					base -= 4;
			} else
				chip--;
		}
		return base;
	}

	/**
	 * Draws the stack, then its total as text centred on the slot's label column (71, 177 or 281)
	 * at y 324 over a filled box one text line high.
	 */
	private static void drawChipStack(int x, int y, int amount, int slot) {
		placeChipStack(x, y, amount, slot);
		int labelX = (slot == 0 ? 71 : (slot == 1 ? 177 : 281));

		Gfx.graphics.setColor(696942);
		String string;
		int left = (labelX - ((Gfx.textWidth(
				string = Gfx.formatDecimal(amount), 10)) >> 1));
		Gfx.graphics.fillRect(left - 2, 323, (Gfx.textWidth(string, 10) + 4),
				(Gfx.images[10]).getHeight() + 1);
		Gfx.drawString(10, string, labelX, 324, 17);
	}

	/**
	 * Like drawChipStack, but the amount comes from text and the stack is drawn at the slot's
	 * spot; an empty string draws nothing.
	 */
	private static void drawBetTag(int slot, String string, int labelX) {
		if (string.length() != 0) {
			int spotX = Layout.menuPositions[slot][0];
			int spotY = Layout.menuPositions[slot][1];
			int amount = Gfx.parseAmount(string);
			Gfx.graphics.setColor(696942);
			String amountText = Gfx.formatDecimal(amount);
			int left = (labelX - (Gfx.textWidth( amountText, 10) >> 1));
			Gfx.graphics.fillRect(left - 2, 323, (Gfx.textWidth(
					amountText, 10) + 4),
					(Gfx.images[10]).getHeight() + 1);
			Gfx.drawString(10, Gfx.formatDecimal(amount), labelX, 324, 17);
			placeChipStack(spotX, spotY, amount, slot);
		}
	}

	/**
	 * Builds everything on first entry. Every entry then sets demo mode, reads the chip value from
	 * coinItem, refreshes the bet buttons and toolbar highlight, and sends a refresh when no reply
	 * has been handled yet and the play button is off.
	 */
	public final void show() {
		Network.demo = true;
		if (!initialized) {
			menuPanel = new Panel(seatCount);
			betLevelUpAction = new BetLevelUpAction();
			dealAction = new DealAction(this);
			// Key handling relies on this item order: 0 is the play button, 1 and 2 both run
			// betLevelUpAction, and 3 runs showMenuAction.
			bettingPanel = new Panel(4);
			playButton = new Button(4);
			playButton.enabled = false;
			bettingPanel.add(playButton, Dialogs.columnX[0], 299);
			sideButtons = new Button(23, 28);
			sideButton = new Button(23, 27);
			bettingPanel.add(sideButton, Dialogs.columnX[1], 299);
			bettingPanel.add(sideButtons, Dialogs.columnX[2], 299);
			bettingPanel.add(new Button(0), Dialogs.columnX[3], 299);
			bettingPanel.items[3].enabled = true;
			showMenuAction = new ActionTrigger();
			betAction = new BetAction();
			splitAction = new SplitAction();
			sideButton.action = betLevelUpAction;
			sideButtons.action = betLevelUpAction;
			playButton.action = dealAction;
			currentPanel = bettingPanel;
			bettingPanel.items[3].action = showMenuAction;
			if (waitingFlag)
				bettingPanel.reset();
			// raisePanel holds call, fold and the menu button in column 3, all enabled, with call
			// selected.
			raisePanel = new Panel(3);
			Button callButton = new Button(28);
			raisePanel.add(callButton, Dialogs.columnX[0], 299);
			Button foldButton = new Button(29);
			raisePanel.add(foldButton, Dialogs.columnX[1], 299);
			raisePanel.add(new Button(0), Dialogs.columnX[3], 299);
			for (int i = 0; i < raisePanel.items.length; i++)
				raisePanel.items[i].enabled = true;
			callButton.selected = true;
			callButton.action = callAction = new CallAction();
			foldButton.action = foldAction = new FoldAction();
			raisePanel.items[2].action = showMenuAction;
			// foldPanel's only item runs showMenuAction until the pay table replaces it with
			// betAction.
			foldPanel = new Panel(1);
			foldPanel.add(new Button(0), Dialogs.columnX[3], 299);
			foldPanel.items[0].action = showMenuAction;
			foldPanel.items[0].enabled = true;
			// Two selector buttons for spots 0 and 1; the one for selectedSlot starts selected.
			chipsPanel = new Panel(2);
			for (int i = 0; i < 2; i++)
				chipsPanel.add(
						new ImageButton(
								ThreeCardPokerGame.selectorImage),
						Layout.selectorPositions[i][0],
						Layout.selectorPositions[i][1]);
			(chipsPanel.items[selectedSlot]).selected = true;
			toolbar = new Panel(2);
			toolbar.add(new ImageButton(
					ThreeCardPokerGame.betChipImage), 260, 260);
			toolbar.add(new ImageButton(
					ThreeCardPokerGame.payTableImage), 365, 260);
			toolbar.items[1].selected = true;
			// Seats start empty (face 255) at x 48 + 43i for the player and 278 + 43i for the
			// dealer, and the dealer cards start flipped.
			playerCards = new CardView[3];
			for (int i = 0; i < seatCount; i++) {
				playerCards[i] = new CardView(48 + i * 43);
				playerCards[i].setFace(255);
			}
			dealerCards = new CardView[3];
			for (int i = 0; i < seatCount; i++) {
				dealerCards[i] = new CardView(278 + i * 43);
				dealerCards[i].setFace(255);
				CardView.setFlipped(dealerCards[i], true);
			}
			// The stack tweens start on their rect paths, so paint and the settling checks never
			// read a null tween before the first settlement.
			leftTween = new Tween(Layout.rectsNormal,
					Layout.linear, 500);
			leftTween.start(1);

			centerTween = new Tween(Layout.rectsSmall,
					Layout.linear, 500);
			centerTween.start(1);

			rightTween = new Tween(Layout.rectsLarge,
					Layout.linear, 500);
			rightTween.start(1);

			layoutTweens(playerTweens, 48, 68, -55, 43, 1);
			layoutTweens(dealerTweens, 278, 68, -55, 43, 1);
			resetPanels(0);
			// Offsets are half the chip sprite's size; placeChipStack and placeBet add them to
			// spot coordinates.
			labelOffsetX = (Gfx.spriteWidth(0, 25) >> 1);
			labelOffsetY = ((Gfx.images[25]).getHeight() >> 1);
			label = new Label(
					new TextItem(
							ThreeCardPokerGame.resultMessages[messageIndex],
							Gfx.textWidth(ThreeCardPokerGame.resultMessages[messageIndex], 10), 10),
					Gfx.screenWidth);
			label.color = 225094;
			timer = new Timer();
			timer.start(0, 100L);
			timer.start(8, 50L);
			timer.start(9, 10L);
			initialized = true;
		}
		// Pay table: a title, then three cells for each payoutTable row. count grows with each
		// add, so count, count - 1 and count - 2 give the three cells of a row the same row value.
		// Name cells are then widened to the widest name, and the two odds columns take the width
		// of the first name.
		if (resultPanel == null) {
			resultPanel = new Panel(19);
			resultPanel.add(new TextItem(Resources.titles[13], Layout.contentWidth,
					ThreeCardPokerGame.titleFont), Gfx.screenWidth >> 1, 0);
			resultPanel.items[resultPanel.count - 1].align = 3;
			int width = Gfx.screenWidth - 8;
			int columnWidth = width >> 1;
			int widestName = 0;
			for (int row = 0; row < ThreeCardPokerGame.payoutTable.length; row++) {
				TextItem cell = new TextItem(
						ThreeCardPokerGame.payoutTable[row][0], columnWidth, 11);
				int nameWidth;
				if ((nameWidth = Gfx.textWidth(
						ThreeCardPokerGame.payoutTable[row][0], 11)) > widestName)
					widestName = nameWidth;
				resultPanel.add(cell, 0, resultPanel.count);
				cell = new TextItem(
						ThreeCardPokerGame.payoutTable[row][1],
						columnWidth >> 1, 11);
				resultPanel.add(cell, 1, resultPanel.count - 1);
				cell = new TextItem(
						ThreeCardPokerGame.payoutTable[row][2],
						columnWidth >> 1, 11);
				resultPanel.add(cell, 2, resultPanel.count - 2);
			}
			int headerWidth = Gfx.textWidth(
					ThreeCardPokerGame.payoutTable[0][0], 11);
			for (int i = 1; i < resultPanel.count; i++) {
				if (resultPanel.positions[i][0] == 0)
					(resultPanel.items[i]).width = widestName;
				else {
					(resultPanel.items[i]).align = 17;
					(resultPanel.items[i]).width = headerWidth;
				}
			}
			TextItem resumeText = new TextItem("Press # to resume game", width,
					10);
			resumeText.align = 36;
			resumeText.height = 40;
			resultPanel.add(resumeText, 0, resultPanel.count - 1);
			resultPanel.limits[3] = 10000;
			resultPanel.setSpacing(14, 70);
			resultPanel.setOrigin(40, 3);
		}
		// The chip value is read from coinItem on every entry, so bet changes made elsewhere take
		// effect here.
		selectedBet = Gfx.parseAmount(ThreeCardPokerGame.coinItem.text);
		findBetIndex();
		refreshBetButtons();
		if (currentPanel == raisePanel)
			raisePanel.setSelected(0, true);
		// With replyCount 0 and the play button disabled, entering the screen asks for a refresh.
		if (ThreeCardPokerGame.replyCount == 0 && !(playButton.enabled)) {
			sendRequest("refresh");
			GameScreen.mainTable.items[0].type = 11;
		}
		if (currentPanel != raisePanel && (playText.length() != 0 || anteText.length() != 0))
			toolbar.items[0].selected = true;
		else
			toolbar.items[0].selected = false;
		GameCanvas.setDelay(1);
		Dialogs.lastScreen = 3;
	}

	static int clearPlayBet() {
		playBet = 0;
		return 0;
	}

	static byte setAction(byte code) {
		actionCode = code;
		return code;
	}

	static int getPhase() {
		return phase;
	}

	static int resetPhase() {
		phase = -1;
		return -1;
	}

	static Panel getToolbar() {
		return toolbar;
	}

	static TextItem getPopup() {
		return popupText;
	}

	static TextItem setPopup(TextItem item) {
		popupText = item;
		return item;
	}

	static int setPopupX(int x) {
		popupX = x;
		return x;
	}

	static int setPopupY(int y) {
		popupY = y;
		return y;
	}

	static Timer getTimer() {
		return timer;
	}

	static boolean markPopupShown() {
		popupShown = true;
		return true;
	}

	static SplitAction getSplitAction() {
		return splitAction;
	}

	static int getSelectedSlot() {
		return selectedSlot;
	}

	static int getSelectedBet() {
		return selectedBet;
	}

	static int getMessageIndex() {
		return messageIndex;
	}

	static int resetMessageIndex() {
		messageIndex = 0;
		return 0;
	}

	static Label getLabel() {
		return label;
	}

	static void redrawHands() {
		restoreBetState();
	}

	static int clearMessage() {
		messageType = -1;
		return -1;
	}

	/**
	 * Returns true when ante plus play and ante plus twice play both fit the balance. Otherwise it
	 * resets the spots to the smallest chip and shows a dialog. For example, balance 1000 with
	 * ante 300 and play 500 passes the first test, but 300 + 1000 exceeds 1000, so play becomes
	 * 100 because 300 + 200 fits.
	 */
	static boolean checkBets(ThreeCardGame game) {
		int playAmount = Gfx.parseAmount(playText);
		int anteAmount = Gfx.parseAmount(anteText);
		if (anteAmount + playAmount > balance) {
			// When even the smallest chip exceeds the balance, only the credit message shows and
			// the spots keep their texts.
			if (betChoices[0] > balance) {
				GameScreen.showCreditExceeded();
				return false;
			}
			playButton.enabled = true;
			refreshBetButtons();
			GameScreen.showBetExceeded();
			// If twice the smallest chip plus the ante is too much, the bet becomes the smallest
			// chip alone on spot 0.
			if ((betChoices[0] << 1) + anteAmount > balance) {
				playText = "";
				anteText = Gfx.formatNumber(betChoices[0]);
				selectedSlot = 0;
			} else
				playText = Gfx.formatNumber(betChoices[0]);
			ThreeCardPokerGame.betTable.reset();
			ThreeCardPokerGame.betTable.refresh(true);
			ThreeCardPokerGame.coinItem.text = Gfx.formatNumber(betChoices[0]);
			selectedBet = Gfx.parseAmount(ThreeCardPokerGame.coinItem.text);
			return false;
		}
		if ((playAmount << 1) + anteAmount > balance) {
			playButton.enabled = true;
			refreshBetButtons();
			phase = -1;
			Dialogs.show("BET EXCEEDED",
					ThreeCardPokerGame.insufficientForTotalBetMessage,
					GameScreen.betAlertListener);
			if ((betChoices[0] << 1) + anteAmount > balance) {
				playText = "";
				anteText = Gfx.formatNumber(betChoices[0]);
				selectedSlot = 0;
			} else
				playText = Gfx.formatNumber(betChoices[0]);
			return false;
		}
		return true;
	}

	static int getBalance() {
		return balance;
	}

	/**
	 * Subtracts the amount and returns the new balance.
	 */
	static int deductBalance(int amount) {
		return balance -= amount;
	}

	/**
	 * Disables the first three items of currentPanel; outside demo mode the game controls are
	 * turned off and the options table reset first.
	 */
	static void clearPanelFlags() {
		if (!Network.demo) {
			GameScreen.setControls(false);
			GameScreen.optionsTable.reset();
		}
		currentPanel.items[1].enabled = false;
		currentPanel.items[2].enabled = false;
		currentPanel.items[0].enabled = false;
	}

	static int setAnteBet(int amount) {
		anteBet = amount;
		return amount;
	}

	static int setSideBet(int amount) {
		sideBet = amount;
		return amount;
	}
}
