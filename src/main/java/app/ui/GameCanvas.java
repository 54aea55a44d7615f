/*
 * Routes MIDP canvas events to the entry of the screens array chosen by currentScreen, and paints
 * it, usually through an offscreen image held in Gfx. The constructor reads the lowercased user
 * agent and app properties once to set device flags that mapKey, paint and the key handlers
 * consult later. mapKey turns key names and raw codes into small game codes (3 left soft, 4 right
 * soft, 7 clear, Canvas actions, digits), and isGameKey filters them. Only one key may be held at
 * a time, tracked in lastKey. Every input or visibility change sets Gfx.needsRepaint, which paint
 * checks before redrawing.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas
{
	public static GameCanvas instance;
	public static Display display;
	public static MIDlet midlet;
	
	/**
	 * Position of the last pointer press; pointerReleased reports these, not the release position.
	 */
	private int tx = 0, ty = 0;

	private static boolean fullScreen = true;
	public static boolean pointerEvents = false, isKnownPhone = false, isSagem = false;
	private static boolean swapSoftKeys = false, isBlackBerry = false;

	public static boolean directPaint = false;

	public static boolean fullKeyboard = false;

	public static Screen [] screens = null;
	public static int currentScreen = 0;

	private static String userAgent = null;

	public static int [] colorBars = null;
	
	/**
	 * Time of the last handled release; keyPressed drops presses that come within 50 ms of it.
	 */
	private static long lastKeyTime;
	// -255 while no key is held
	public static int lastKey;
	/**
	 * Set by mapKey to the key's own name, or a space, when fullKeyboard is on and a
	 * single-character or space key is read; otherwise null.
	 */
	public static String typedText = null;

	public static int sleepDelay = 0;
	
	private static final String [] knownModels =
	{
		"sonyericssonp900", "sonyericssonp910", "sonyericssonp800"
	};

	public GameCanvas( MIDlet midlet )
	{
		GameCanvas.instance = this;
		GameCanvas.midlet = midlet;
		GameCanvas.display = Display.getDisplay( midlet );
		
		lastKeyTime = 0;
		lastKey = -255;

		// Any exception during detection is swallowed, leaving the flags at their defaults; the
		// full-screen and pointer checks below still run.
		try
		{
			// Falls back from the UserAgent app property to the platform property to the word
			// unknown, so the lowercasing below never sees null.
			String s = GameCanvas.midlet.getAppProperty( "UserAgent" );
			if( s == null )
				s = System.getProperty( "microedition.platform" );
			if( s == null )
				s = "unknown";
			s = s.toLowerCase();
			userAgent = s;

			// A match on a listed model keeps the normal screen mode and turns pointer input on.
			for( int i = 0; i < knownModels.length; ++i )
			{
				if( s.indexOf( knownModels[ i ] ) != -1 )
				{
					fullScreen = false;
					pointerEvents = true;
					isKnownPhone = true;
					break;
				}
			}
			if( s.indexOf( "sagem" ) != -1 )
			{
				swapSoftKeys = true;
				isSagem = true;
			}
			if( (s = getProperty( "FullKeyboard", "0" )) != null && s.equals( "1" ) )
				fullKeyboard = true;
			if( (s = getProperty( "IsBB", "0" )) != null && s.equals( "1" ) )
				isBlackBerry = true;
			
		}
		catch( Exception e ) {}

		if( fullScreen )
			setFullScreenMode( true );
		if( hasPointerEvents() )
			pointerEvents = true;

		Gfx.needsRepaint = true;
		lastKey = -255;
	}

	protected final void paint( Graphics g )
	{
		// Sizes and the offscreen buffer are created lazily on the first paint, when the canvas
		// size is known; with directPaint no buffer is made and the live Graphics is used each
		// frame instead.
		if( Gfx.width == 0 )
		{
			Gfx.width = instance.getWidth();
			Gfx.height = instance.getHeight();
			if( !directPaint )
			{
				Gfx.offscreen = Image.createImage( Gfx.width, Gfx.height );
				Gfx.graphics = Gfx.offscreen.getGraphics();
			}
		}

		// Redraws only when something set needsRepaint, except when isBlackBerry is set, where
		// every paint call redraws.
		if( Gfx.needsRepaint || isBlackBerry )
		{
			Gfx.needsRepaint = false;
			if( directPaint )
				Gfx.graphics = g;

			// reset any translation left over from the previous frame
			Gfx.graphics.translate( -Gfx.graphics.getTranslateX(), -Gfx.graphics.getTranslateY() );
			screens[ currentScreen ].paint();
			if( !directPaint )
				g.drawImage( Gfx.offscreen, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
	}

	public final void keyPressed( int key )
	{
		// A press under 50 ms after the last release is dropped, as is a key that maps to no game
		// code and any press while another key is still held.
		if( System.currentTimeMillis() - lastKeyTime < 50 ) return;
		int gameKey;

		if( !isGameKey( gameKey = mapKey( key ) ) ) return;
		if( lastKey != -255 ) return;
		
		lastKey = gameKey;
		screens[ currentScreen ].onKeyPress( gameKey );
		Gfx.needsRepaint = true;

		// With isSagem set, soft key presses are released at once, so the screen gets the press
		// and the release together.
		if( isSagem && ( gameKey == 3 || gameKey == 4 ) )
			keyReleased( gameKey );
	}
	
	/**
	 * Accepts arrows, fire, the codes 3, 4 and 7, digit keys, star and pound; any other code
	 * passes only when mapKey has just set typedText on a full keyboard, so mapKey must run first.
	 */
	private static boolean isGameKey( int key )
	{
		boolean ret = false;
		
		if( key == Canvas.DOWN || key == Canvas.LEFT || key == Canvas.RIGHT || key == Canvas.FIRE ||
			key == Canvas.UP || key == 7 || key == 3 || key == 4 )
			 ret = true;
		else if( key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 )
			ret = true;
		else if( key == Canvas.KEY_POUND || key == Canvas.KEY_STAR )
			ret = true; 
		else if( fullKeyboard && typedText != null )
			ret = true;
		
		return ret;
	}

	public final void keyReleased( int key )
	{
		int gameKey = mapKey( key );
		// A release with no held key is ignored, except when isBlackBerry is set.
		if( lastKey == -255 && !isBlackBerry ) return;
		if( !isGameKey( gameKey ) ) return;
		
		// Only the held key's release counts; with isBlackBerry set, the right soft code 4 also
		// counts and is stored as held so the release goes through.
		if( gameKey == lastKey )
		{}

		//работа бб
		else if( isBlackBerry && gameKey == 4 ) 
		{
			lastKey = 4;
		}
		else 
			return;

		screens[ currentScreen ].onKeyRelease( gameKey );
		lastKey = -255;
		Gfx.needsRepaint = true;
		// Starts the 50 ms window that keyPressed checks.
		lastKeyTime = System.currentTimeMillis();
	}

	public final void pointerPressed( int x, int y )
	{
		pointerEvents = true;
		tx = x;
		ty = y;
		screens[ currentScreen ].pointerPressed( x, y );
		Gfx.needsRepaint = true;
	}

	public final void pointerReleased( int x, int y )
	{
		// Reports the stored press coordinates and clears any held key.
		screens[ currentScreen ].pointerReleased( tx, ty );
		Gfx.needsRepaint = true;
		lastKey = -255;
	}

	protected final void showNotify()
	{
		lastKey = -255;
		Gfx.needsRepaint = true;
	}
	
	public final void sizeChanged( int width, int height )
	{
		Gfx.needsRepaint = true;
	}

	/**
	 * Returns dflt when the property is missing or reading it throws, for example before midlet is
	 * set.
	 */
	public static String getProperty( String property, String dflt )
	{
		String property1 = null;
		try
		{
			property1 = GameCanvas.midlet.getAppProperty( property );
		}
		catch( Exception e )
		{
			return dflt;
		}
		return property1 != null ? property1 : dflt;
	}

	/**
	 * Checks key names first, then raw codes, then digit keys, and only then the platform game
	 * action, falling back to the raw key. For example, a key named Soft1 with code -6 gives 3, or
	 * 4 when swapSoftKeys is set; a nameless code -6 gives 3 whether or not the keys are swapped.
	 */
	private int mapKey( int key )
	{
		// Cleared on every call so a stale character never reaches isGameKey.
		typedText = null;
		
		int returnValue = 0;
		try
		{
			// Kept aside and used only if no name or code below matches.
			returnValue = getGameAction( key );
		}
		catch( IllegalArgumentException e ) { }

		String s = null;
		try
		{
			s = getKeyName( key );
		}
		catch( IllegalArgumentException e ) { }

		if( s != null )
		{
			String keyName = s;
			s = s.toLowerCase();
			
			if( s.equals( "soft1" ) || s.equals( "soft 1" ) || s.equals( "soft_1" ) || s.equals( "softkey 1" ) || s.startsWith( "left soft" ) || s.startsWith( "left selection" ) )
				return !swapSoftKeys || key != -6 ? 3 : 4;

			if( s.equals( "soft2" ) || s.equals( "soft 2" ) || s.equals( "soft_2" ) || s.equals( "softkey 4" ) || s.startsWith( "right soft" ) || s.startsWith( "right selection" ) )
				return !swapSoftKeys || key != -7 ? 4 : 3;

			if( s.equals( "clear" ) || s.equals( "back" ) || s.equals( "backspace" ) || s.equals( "back_space" ) )
				return 7;

			if( s.equals( "select" ) || s.equals( "ok" ) || s.equals( "send" ) || s.equals( "fire" ) || s.equals( "navi-center" ) || s.equals( "start" ) || s.equals( "trackball" ) )
				return Canvas.FIRE;

			if( s.equals( "up" ) || s.equals( "navi-up" ) || s.equals( "up arrow" ) )
				return Canvas.UP;

			if( s.equals( "down" ) || s.equals( "navi-down" ) || s.equals( "down arrow" ) )
				return Canvas.DOWN;

			if( s.equals( "left" ) || s.equals( "navi-left" ) || s.equals( "left arrow" ) || s.equals( "sideup" ) )
				return Canvas.LEFT;

			if( s.equals( "right" ) || s.equals( "navi-right" ) || s.equals( "right arrow" ) || s.equals( "sidedown" ) )
				return Canvas.RIGHT;

			if( fullKeyboard )
			{
				// On a full keyboard, single-character keys return their raw code and keep their
				// name in typedText, so the q, w, o and p shortcuts below apply only without one.
				if( s.length() == 1 )
				{
					typedText = keyName;
					return key;
				}
				if( s.equals( "space" ) )
				{
					typedText = " ";
					return key;
				}
			}
			if( s.equals( "escape" ) )
				return 4;
			if( s.equals( "q" ) || s.equals( "w" ) )
				return 3;
			if( s.equals( "o" ) || s.equals( "p" ) )
				return 4;
		}

		// raw codes treated as the left soft key
		if( key == -6 || key == -21 || key == 21 || key == 105 || key == -202 || key == 112 || key == 57345 )
			return 3;

		// raw codes treated as the right soft key
		if( key == -7 || key == -22 || key == 22 || key == 106 || key == -203 || key == 113 || key == 57346 )
			return 4;

		// raw codes treated as select
		if( key == -5 || key == -10 || key == 20 || key == -20 || key == 23 || key == -14 || key == -26 || key == -200 || key == 10 || key == 13 )
			return Canvas.FIRE;

		// raw codes treated as clear
		if( key == -8 || key == -11 || key == -16 || key == -19 || key == -204 )
			return 7;

		// Digit, star and pound codes are returned unchanged before the game action check, so a
		// digit that a device also maps to navigation still arrives as a digit.
		switch( key )
		{
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 42:
			case 35:
				return key;
		}

		if( returnValue != 0 ) return returnValue;
		return key;
	}

	/**
	 * show runs before the index changes, so during show currentScreen still names the old screen.
	 */
	public static void setScreen( int s )
	{
		screens[ s ].show();
		currentScreen = s;
	}
	
	/**
	 * Zero becomes 500; other values, including the -1 set by exit, are stored unchanged.
	 */
	public static void setDelay( int t )
	{
		if( t == 0 ) 
			sleepDelay = 500;
		else 
			sleepDelay = t;
	}

	public static void exit()
	{
		GameCanvas.setDelay( -1 );
		GameCanvas.midlet.notifyDestroyed();
	}

	/**
	 * Returns null and prints a message when the image cannot be created, so callers must check
	 * for null.
	 */
	public final static Image loadImage( String fileName )
	{
		Image image = null;
		try
		{
			image = Image.createImage( fileName );
		}
		catch( Exception e )
		{
			image = null;
			System.out.println( "Image " + fileName + " not found" );
		}
		return image;
	}

	/**
	 * Draws one horizontal line per color along the bottom of the screen; with 4 colors and height
	 * 320, the lines fall on rows 316 to 319.
	 */
	public static void drawColorBars()
	{
		for( int i = 0; i < colorBars.length; ++i )
		{
			Gfx.graphics.setColor( colorBars[ i ] );
			Gfx.graphics.drawLine( 0, Gfx.height - colorBars.length + i, Gfx.width, Gfx.height - colorBars.length + i );
		}
	}
	
	/**
	 * Returns x, y, width and height in the order setClip reads them, so a clip can be saved and
	 * restored.
	 */
	public final static int [] getClip()
	{
		return new int [] {
			Gfx.graphics.getClipX(),
			Gfx.graphics.getClipY(),
			Gfx.graphics.getClipWidth(),
			Gfx.graphics.getClipHeight()
		};
	}
	
	public final static void setClip( int [] a )
	{
		Gfx.graphics.setClip( a[ 0 ], a[ 1 ], a[ 2 ], a[ 3 ] );
	}
	
	public final static int [] getTranslation()
	{
		return new int [] {
			Gfx.graphics.getTranslateX(),
			Gfx.graphics.getTranslateY(),
		};
	}
	
	/**
	 * Translates by the difference so the absolute translation becomes a[0], a[1]; going from (10,
	 * 5) to (0, 20) calls translate(-10, 15).
	 */
	public final static void setTranslation( int [] a )
	{
		Gfx.graphics.translate( -Gfx.graphics.getTranslateX() + a[ 0 ], -Gfx.graphics.getTranslateY() + a[ 1 ] );
	}
}
