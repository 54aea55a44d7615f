/*
 * Static drawing state and helpers for every screen. Images are indexed by id, and an id that also
 * has a charset is a bitmap font: each character's place in the charset picks its glyph in the
 * strip. loadFont gives a strip glyphs of varying width from a .d file, while loadFrames splits a
 * strip into equal frames. drawSprite, textWidth and drawString all read these tables and fall
 * back to the system font. The amount helpers turn cents into text and back.
 */
package app.ui;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing state shared by every screen: the canvas and logical sizes, the offscreen buffer, the
 * images and sprite strips by id, bitmap fonts, and amounts as text. Amounts are held in cents.
 */
public final class Gfx
{
	// the device canvas, set by GameCanvas on its first paint
	public static int width = 0, height = 0;
	// the logical size the layout is made for, set by Layout.setupLayout
	public static int screenWidth = 0, screenHeight = 0;

	/**
	 * All drawing goes through graphics, so it must be set before any draw call.
	 */
	public static Image offscreen;
	public static Graphics graphics;
	/**
	 * Set to true by every change that has to show on screen.
	 */
	public static boolean needsRepaint = false;

	/**
	 * images and charsets start null and must be allocated, with room for each id used, before any
	 * load call; the glyph tables below limit ids to 0 to 32.
	 */
	public static Image [] images;
	public static String [] charsets;
	public static String [][] charLabels;
	// 1 marks a font drawn from a strip of equal frames
	public static int [] fontFlags = new int [ 33 ];

	// A strip loaded with loadFrames and no charset of its own draws these characters.
	private static final String DIGITS = "1234567890.";

	// Per font id: glyph widths and x offsets in the strip; null for strips of equal frames.
	private static int [][] glyphWidths = new int [ 33 ][];
	/**
	 * Each offset is the sum of the widths before it: widths 5, 3 and 6 give offsets 0, 5 and 8.
	 */
	private static int [][] glyphX = new int [ 33 ][];
	/**
	 * 0 means the strip was not loaded by loadFrames.
	 */
	private static int [] frameCounts = new int [ 33 ];

	/**
	 * The .d file holds two lines: the characters of the strip in order, then the width of each
	 * glyph in pixels, separated by spaces.
	 */
	public static void loadFont( int id, Image image, String file )
	{
		// The image is stored before the .d file is read, so when the file is missing drawSprite
		// can still draw it, but it is not a font, because isFont needs a charset.
		images[ id ] = image;
		StringBuffer sb = new StringBuffer();
		try
		{
			InputStream in = Gfx.class.getResourceAsStream( file );
			int c;
			// Each byte becomes one char, so the file is read as single-byte text.
			while( (c = in.read()) != -1 )
				sb.append( (char)c );
			in.close();
		}
		catch( Exception e )
		{
			System.out.println( "Font " + file + " not found" );
			return;
		}
		String s = sb.toString();
		int eol = s.indexOf( '\n' );
		charsets[ id ] = s.substring( 0, eol );
		int n = charsets[ id ].length();
		glyphWidths[ id ] = new int [ n ];
		glyphX[ id ] = new int [ n ];
		int pos = eol + 1, x = 0;
		for( int i = 0; i < n; ++i )
		{
			int end = s.indexOf( ' ', pos );
			if( end == -1 )
				end = s.length();
			// trim drops the newline or other white space after the last width.
			glyphWidths[ id ][ i ] = Integer.parseInt( s.substring( pos, end ).trim() );
			glyphX[ id ][ i ] = x;
			x += glyphWidths[ id ][ i ];
			pos = end + 1;
		}
	}

	public static void loadFrames( int id, Image image, int count )
	{
		images[ id ] = image;
		frameCounts[ id ] = count;
		// Marks the strip as a font of equal frames, so isFont accepts it without a width table.
		fontFlags[ id ] = 1;
		// Keeps a charset set earlier; otherwise a strip of 4 frames draws "1234", so frame 0 is
		// the digit 1.
		if( charsets[ id ] == null )
			charsets[ id ] = DIGITS.substring( 0, Math.min( count, DIGITS.length() ) );
	}

	private static int frames( int set )
	{
		// Equal-frame count first, then charset length, and 1 when neither is known, which treats
		// the whole image as one frame.
		if( frameCounts[ set ] > 0 )
			return frameCounts[ set ];
		return charsets[ set ] == null ? 1 : charsets[ set ].length();
	}

	public static int spriteWidth( int frame, int set )
	{
		if( glyphWidths[ set ] != null )
			return glyphWidths[ set ][ frame ];
		// Equal frames split the image: an image 60 wide with 6 frames gives 10 per frame.
		return images[ set ].getWidth() / frames( set );
	}

	public static void drawSprite( int set, int frame, int x, int y, int anchor )
	{
		Image image = images[ set ];
		// A missing image or an out-of-range frame draws nothing.
		if( image == null || frame < 0 || frame >= frames( set ) )
			return;
		int w = spriteWidth( frame, set );
		// With equal frames, frame 3 of width 10 starts at x 30.
		int sx = glyphX[ set ] != null ? glyphX[ set ][ frame ] : frame * w;
		graphics.drawRegion( image, sx, 0, w, image.getHeight(), Sprite.TRANS_NONE, x, y, anchor );
	}

	private static boolean isFont( int font )
	{
		// A font needs an image and a charset, plus either equal frames or a width table.
		return images[ font ] != null && charsets[ font ] != null && (fontFlags[ font ] == 1 || glyphWidths[ font ] != null);
	}

	/**
	 * Characters that the font's strip lacks, and fonts never loaded, are drawn in the system font.
	 */
	private static boolean hasGlyph( int font, char c )
	{
		return isFont( font ) && charsets[ font ].indexOf( c ) != -1;
	}

	public static int fontHeight( int font )
	{
		if( isFont( font ) )
			return images[ font ].getHeight();
		return Font.getDefaultFont().getHeight();
	}

	private static int charWidth( int font, char c )
	{
		return hasGlyph( font, c ) ? spriteWidth( charsets[ font ].indexOf( c ), font ) : Font.getDefaultFont().charWidth( c );
	}

	public static int textWidth( String text, int font )
	{
		int w = 0;
		for( int i = 0; i < text.length(); ++i )
			w += charWidth( font, text.charAt( i ) );
		return w;
	}

	public static void drawString( int font, String text, int x, int y, int anchor )
	{
		// The anchor is applied by hand because each character is then drawn at top-left; HCENTER
		// on text 40 wide moves the start 20 to the left. BASELINE is treated like BOTTOM.
		if( (anchor & Graphics.HCENTER) != 0 )
			x -= textWidth( text, font ) >> 1;
		else if( (anchor & Graphics.RIGHT) != 0 )
			x -= textWidth( text, font );
		if( (anchor & Graphics.VCENTER) != 0 )
			y -= fontHeight( font ) >> 1;
		else if( (anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0 )
			y -= fontHeight( font );
		// Characters drawn in the system font are always white.
		graphics.setColor( 0xFFFFFF );
		graphics.setFont( Font.getDefaultFont() );
		for( int i = 0; i < text.length(); ++i )
		{
			char c = text.charAt( i );
			if( hasGlyph( font, c ) )
				drawSprite( font, charsets[ font ].indexOf( c ), x, y, Graphics.TOP | Graphics.LEFT );
			else
				graphics.drawChar( c, x, y, Graphics.TOP | Graphics.LEFT );
			// Advances by the same width textWidth adds, so anchoring and drawing stay in step.
			x += charWidth( font, c );
		}
	}

	/**
	 * Breaks at each newline, then between words so that no line is wider than width.
	 */
	public static String [] wrapText( int font, String text, int width )
	{
		Vector lines = new Vector();
		int start = 0;
		// The <= keeps a trailing newline as a final empty line; an empty text gives one empty
		// line.
		while( start <= text.length() )
		{
			int nl = text.indexOf( '\n', start );
			String para = text.substring( start, nl == -1 ? text.length() : nl );
			String line = "";
			int pos = 0;
			while( pos < para.length() )
			{
				int sp = para.indexOf( ' ', pos );
				// A word carries its trailing space so pos moves past it; widths are measured on
				// trimmed text, so that space never counts.
				String word = para.substring( pos, sp == -1 ? para.length() : sp + 1 );
				// A line is only broken when it already has content, so a single word wider than
				// width stays whole on its own line.
				if( line.length() > 0 && textWidth( (line + word).trim(), font ) > width )
				{
					lines.addElement( line.trim() );
					line = "";
				}
				line += word;
				pos += word.length();
			}
			lines.addElement( line.trim() );
			if( nl == -1 )
				break;
			start = nl + 1;
		}
		String [] result = new String [ lines.size() ];
		lines.copyInto( result );
		return result;
	}

	public static void drawWrapped( int font, String [] lines, int x, int y, int gap, int anchor )
	{
		for( int i = 0; i < lines.length; ++i )
			drawString( font, lines[ i ], x, y + i * (fontHeight( font ) + gap), anchor );
	}

	/**
	 * Whole amounts lose their cents: 2500 gives "25", 250 gives "2.50" and 0 an empty text, the
	 * bet texts' "no bet". parseAmount reads every form back.
	 */
	public static String formatNumber( int cents )
	{
		if( cents == 0 )
			return "";
		if( cents % 100 == 0 )
			return String.valueOf( cents / 100 );
		return formatDecimal( cents );
	}

	public static String formatDecimal( int cents )
	{
		// Negative amounts are formatted from the positive value, so the remainder is never
		// negative.
		if( cents < 0 )
			return "-" + formatDecimal( -cents );
		int c = cents % 100;
		// 5 cents gives "0.05" and 1234 gives "12.34"; the ".0" pads one-digit cents.
		return (cents / 100) + (c < 10 ? ".0" : ".") + c;
	}

	public static String formatDecimal( String amount )
	{
		return formatDecimal( parseAmount( amount ) );
	}

	/**
	 * An empty text is 0.
	 */
	public static int parseAmount( String amount )
	{
		if( amount == null || amount.length() == 0 )
			return 0;
		int dot = amount.indexOf( '.' );
		if( dot == -1 )
			return Integer.parseInt( amount ) * 100;
		// Pads the fraction with zeros and keeps two digits: "2.5" gives 250, ".75" gives 75, and
		// a third digit is dropped.
		String cents = (amount.substring( dot + 1 ) + "00").substring( 0, 2 );
		int whole = dot == 0 ? 0 : Integer.parseInt( amount.substring( 0, dot ) );
		return whole * 100 + Integer.parseInt( cents );
	}
}
