/*
 * Wraps a TextItem for the table's result line: reset blanks it, and setFlashing draws it over a
 * bar of color at y 232, centred across width.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the result text of the table. setFlashing( true ) draws it centred on a bar of color,
 * so a caller that passes a blinking flag each frame makes it flash.
 */
public final class Label
{
	private static final int Y = 232;

	public TextItem textItem;
	public int color;
	private int width;

	public Label( TextItem item, int width )
	{
		textItem = item;
		this.width = width;
	}

	public void reset()
	{
		textItem.setText( 10, "", 0 );
	}

	public void setFlashing( boolean on )
	{
		if( !on )
			return;
		Graphics g = Gfx.graphics;
		// Moves the translation back to the origin first, because the caller may leave it
		// anywhere; the call also ends at the origin.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		g.setColor( color );
		// The bar reaches 2 pixels above and below the text.
		g.fillRect( 0, Y - 2, width, textItem.height + 4 );
		g.translate( (width - textItem.width) >> 1, Y );
		textItem.paint();
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
	}
}
