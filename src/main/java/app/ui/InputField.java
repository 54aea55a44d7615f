/*
 * A bordered field that holds up to length characters in value. Keys that already give a character
 * go through insertChar; digit keys go through multiTap, which spells letters while alphaMode is
 * on. alphaMode is static, so activate on any field sets the mode for every field.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A field of up to length characters. Keys are typed in directly on a full keyboard, or by
 * multi-tap from the digit keys while alphaMode is on.
 */
public final class InputField extends Item
{
	public static boolean alphaMode = false;

	/**
	 * KEYS[ d ] lists digit key d's characters in cycle order, ending with the digit itself.
	 */
	private static final String [] KEYS = { " 0", ".,1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };

	public StringBuffer value = new StringBuffer();
	private int length, lastKey = -1;
	private long lastTime;

	public InputField( int length, int width )
	{
		this.length = length;
		this.width = width;
		// The font height plus two pixels above and below, matching the text offset in paint.
		height = Gfx.fontHeight( 11 ) + 4;
	}

	public void activate( int mode )
	{
		editable = true;
		alphaMode = mode != 0;
	}

	public void deactivate()
	{
		editable = false;
	}

	/**
	 * Returns true once the field is full, so the caller moves on to the next field.
	 */
	public boolean insertChar( char c )
	{
		if( value.length() < length )
			value.append( c );
		// Clearing lastKey makes the next digit start a new character instead of cycling the one
		// just typed.
		lastKey = -1;
		return value.length() == length;
	}

	/**
	 * The same key again within a second cycles the last character through that key's letters.
	 */
	public boolean multiTap( char key )
	{
		if( key < '0' || key > '9' )
			return false;
		// Outside alpha mode a digit is typed as itself.
		if( !alphaMode )
			return insertChar( key );
		String letters = KEYS[ key - '0' ];
		long now = System.currentTimeMillis();
		int n = value.length();
		// Key 2 pressed four times, each within a second of the last, gives 'a', 'b', 'c', then
		// '2', and a fifth press gives 'a' again.
		if( key == lastKey && now - lastTime < 1000 && n > 0 )
			value.setCharAt( n - 1, letters.charAt( (letters.indexOf( value.charAt( n - 1 ) ) + 1) % letters.length() ) );
		else if( n < length )
			value.append( letters.charAt( 0 ) );
		// A press on a full field adds nothing but is still remembered, so the next press of the
		// same key cycles the last character.
		lastKey = key;
		lastTime = now;
		// Multi-tap never reports the field full, unlike insertChar.
		return false;
	}

	public void paint()
	{
		// White border when selected, grey otherwise.
		Gfx.graphics.setColor( selected ? 0xFFFFFF : 0x808080 );
		Gfx.graphics.drawRect( 0, 0, width - 1, height - 1 );
		Gfx.drawString( 11, value.toString(), 2, 2, Graphics.TOP | Graphics.LEFT );
	}
}
