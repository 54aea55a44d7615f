/*
 * Holds fixed screen coordinates and lookup tables for the poker game, and applies them to shared
 * UI state. setupLayout fixes a 480 by 320 screen, loads one image, shares one label array between
 * two slots and derives ThreeCardPokerGame.initialCoinIndex. updateLayout then reads that value,
 * so it must run after setupLayout.
 */
package game;

import app.ui.Config;
import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Panel;

import game.org.ThreeCardPokerGame;

public final class Layout
{
	public static int top = 76, contentWidth = 282, chipRowY = 167;

	public static final int [][] selectorPositions =
	{
		{ 64, 184 },
		{ 190, 184 }
	};

	public static final int [][] menuPositions =
	{
		{ 93, 202 },
		{ 218, 202 },
		{ 342, 202 },
	};

	public static int layoutX, layoutY;
	
	public static final int[][] rectsNormal = { { 218, 133 }, { 42, 172 } };
	public static final int[][] rectsSmall = { { 218, 258 }, { 42, 172 } };
	public static final int[][] rectsLarge = { { 218, 382 }, { 42, 172 } };
	
	public static final int [] linear = {0, 0, 50, 50, 100, 100}, arrowXs = { 147, 275 }; 
	
	public static final int [][] payTablePath = { { 4, 4, 4, 4 }, { -150, -100, 10, 45 } };
	
	public static final int [] easeIn = { 0, 0, 100, 0, 100, 100 }, easeOut = { 0, 0, 0, 100, 100, 100 }; 
	
	/**
	 * The same array is assigned to both label slots, so editing it changes both.
	 */
	private static String [] strings = { "", "1" };
	
	public static final String [] digitLabels = { "1", ".", "", "", "" };
	
	public static final int [] palette =
	{
		0x000000,
		0xD5B668,
		0xD5B668,
		0xD8BC73,
		0xDCC27F,
		0xDEC88A,
		0xE0CD99,
		0xE5D8A8,
		0xE8DCAD,
		0xE5D8A8,
		0xE0CD99,
		0xD9C186,
		0xD5B668,
		0xCBA75B,
		0xC49945,
		0xBF9031,
		0xB6801F,
		0xB17710,
		0xB47C16,
		0xB6801F,
		0xBA8624,
		0xBD8A2A,
		0xC29537,
		0xC49945,
		0xC49945,
		0xCAA34B,
		0xCDA852,
		0xCDA852,
		0xCDA852,
		0xC19D50,
		0xBB964C,
		0xB48E48,
		0xAD8644,
		0xA57E3F,
		0x9E763B,
		0x976F37,
		0x976F37,
		0x895F2E,
		0x82572A,
		0x7B4F26,
		0x6C401E,
	};

	public static final void setupLayout()
	{
		Gfx.screenWidth = 480;
		Gfx.screenHeight = 320;

		Config.lineSpacing = 30;

		ThreeCardPokerGame.mode = -20;

		Gfx.images[ 22 ] = GameCanvas.loadImage( "/cs_s.r" );

		Gfx.charLabels[ 19 ] = strings;
		Gfx.charLabels[ 20 ] = strings;

		Panel.viewDefaults[ 3 ] = 233;
		Panel.offsetX = 461;
		Panel.offsetY = 40;
		
		// Needs GameCanvas.colorBars to be set; with 8 colors it gives 320 - 8 + 4 + 1 = 317, one
		// row past the middle of the bottom bar band.
		ThreeCardPokerGame.initialCoinIndex = Gfx.screenHeight - GameCanvas.colorBars.length + (GameCanvas.colorBars.length >> 1) + 1;
	}
	
	public static final void updateLayout()
	{
		// Horizontal center, which is 240 for the 480-wide screen.
		layoutX = Gfx.screenWidth >> 1;
		layoutY = ThreeCardPokerGame.initialCoinIndex;
	}
}
