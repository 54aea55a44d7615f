/*
 * Holds the static state of the table's chrome and the menu's message dialog. show builds a
 * two-row panel, makes it the current menu panel and switches to screen 0, so an error raised at
 * the table also lands on the menu. showIntro and slideTo paint the keypad help box straight onto
 * the screen graphics; its text is wrapped once and kept in introLines.
 */
package game.org;

import app.event.AudioPlayer;
import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Panel;
import app.ui.TextItem;

import game.Layout;
import game.poker.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Message dialogs, shown as a panel of the menu screen, the keypad intro of the table, and the
 * bottom button row: its x positions and the captions of its buttons by type.
 */
public final class Dialogs
{
	public static int backgroundColor = 0x0B4020;

	/**
	 * The x positions of the bottom button row.
	 */
	public static int [] columnX = { 8, 128, 248, 392 };

	/**
	 * Indexed by button type. For example, type 27 shows "Rebet" and type 4 shows "Deal"; types
	 * without a caption map to an empty string.
	 */
	public static String [] labels =
	{
		"Menu", "Back", "Select", "", "Deal", "", "", "Exit", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "Rebet", "Play", "Fold"
	};

	// the screen Play returns to
	public static int lastScreen = 3;
	public static long lastTime;

	public static String [] keypadHint;
	private static String [] introLines;

	// The intro box rests at slideStartY and slides up by slideDistance to leave the screen.
	public static int slideStartX = 90, slideStartY = 40, slideDistance = 240;

	/**
	 * The dialog's panel has the current menu panel as parent, so back returns there. OK runs the
	 * listener, or goes back when there is none.
	 */
	public static void show( String title, String text, AudioPlayer listener )
	{
		// The dialog's parent is the panel current at the moment it opens, so back returns exactly
		// there.
		Panel dialog = new Panel( 2, GameScreen.currentTable );
		TextItem item = new TextItem( title, Gfx.screenWidth, ThreeCardPokerGame.titleFont );
		item.align = Graphics.HCENTER | Graphics.VCENTER;
		// The title is placed at the middle of the screen, and its HCENTER alignment centres it on
		// that x.
		dialog.add( item, Gfx.screenWidth >> 1, 0 );
		dialog.add( new TextItem( text, Layout.contentWidth, 11 ), 0, 1 );
		dialog.setMode( ThreeCardPokerGame.mode );
		dialog.setSpacing( 36, 10 );
		dialog.setOrigin( 25, 4 );
		// currentTable has to change before switchTable, because BackAction and later dialogs read
		// it as the panel being shown.
		GameScreen.currentTable = dialog;
		GameScreen.switchTable( dialog );
		// A null listener leaves OK with GameScreen.backAction, which closes the dialog; any other
		// listener replaces back until BackAction takes the button again.
		GameScreen.leftBetButton.action = listener != null ? listener : GameScreen.backAction;
		// Switching to screen 0 is needed because show may be called while the table screen is up.
		GameCanvas.setScreen( 0 );
	}

	public static void showIntro()
	{
		slideTo( slideStartY );
	}

	/**
	 * Draws the intro box, the keypad help of the table, with its top at y.
	 */
	public static void slideTo( int y )
	{
		Graphics g = Gfx.graphics;
		// Clears any translation left by item painting, so the box is drawn in absolute screen
		// coordinates.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		// The box keeps a margin of slideStartX on each side; on a 480-pixel screen it is 480 -
		// 180 = 300 wide.
		int w = Gfx.screenWidth - 2 * slideStartX;
		int pad = ThreeCardPokerGame.padding;
		g.setColor( backgroundColor );
		g.fillRect( slideStartX, y, w, slideDistance );
		g.setColor( 0xFFFFFF );
		g.drawRect( slideStartX, y, w, slideDistance );
		// The help text is wrapped on the first draw and the lines are reused on every later frame
		// of the slide.
		if( introLines == null )
			introLines = Gfx.wrapText( 11, ThreeCardPokerGame.toolbarHelpText, w - 2 * pad );
		Gfx.drawWrapped( 11, introLines, slideStartX + pad, y + pad, ThreeCardPokerGame.rowHeight, Graphics.TOP | Graphics.LEFT );
	}
}
