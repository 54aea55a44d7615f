/*
 * A panel item showing text wrapped by Gfx.wrapText. setText wraps again and resets width and
 * height, and paint draws each line with an anchor taken from align.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a width. width becomes the widest line; align takes Graphics anchor bits.
 */
public final class TextItem extends Item
{
	private String [] lines;
	private int font;

	public TextItem( String text, int width, int font )
	{
		setText( font, text, width );
	}

	public void setText( int font, String text, int width )
	{
		this.font = font;
		lines = Gfx.wrapText( font, text, width );
		// Width becomes the widest wrapped line, so the wrap width is only an upper bound.
		this.width = 0;
		for( int i = 0; i < lines.length; ++i )
			this.width = Math.max( this.width, Gfx.textWidth( lines[ i ], font ) );
		// Each line takes the font height plus 2: three lines of a 10-pixel font give 36.
		height = lines.length * (Gfx.fontHeight( font ) + 2);
	}

	public String [] lines()
	{
		return lines;
	}

	public void paint()
	{
		int lineHeight = Gfx.fontHeight( font ) + 2;
		int y = 0;
		// As setText sets height, this offset is 0; it only moves the lines if height is made
		// larger afterwards.
		if( (align & Graphics.BOTTOM) != 0 )
			y = height - lines.length * lineHeight;
		else if( (align & Graphics.VCENTER) != 0 )
			y = (height - lines.length * lineHeight) >> 1;
		// Lines are anchored at x 0, so HCENTER centres them on the item's position, which the
		// panel stores as the centre.
		int anchor = Graphics.TOP | ((align & Graphics.HCENTER) != 0 ? Graphics.HCENTER : (align & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT);
		for( int i = 0; i < lines.length; ++i )
			Gfx.drawString( font, lines[ i ], 0, y + i * lineHeight, anchor );
	}
}
