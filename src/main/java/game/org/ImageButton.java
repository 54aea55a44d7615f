/*
 * A menu item that paints a fixed image at its origin, and a highlight frame while it is selected.
 */
package game.org;

import app.ui.Gfx;
import app.ui.Item;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that can be tapped; selected draws a frame around it.
 */
public final class ImageButton extends Item
{
	private Image image;

	public ImageButton( Image image )
	{
		this.image = image;
		// The item's size is taken from the image, so its layout and tap area match what gets
		// drawn.
		width = image.getWidth();
		height = image.getHeight();
	}

	public void paint()
	{
		Gfx.graphics.drawImage( image, 0, 0, Graphics.TOP | Graphics.LEFT );
		if( selected )
		{
			Gfx.graphics.setColor( Resources.highlightColor );
			// The frame runs from -1 to width and from -1 to height, one pixel outside the image
			// on every side, so it never covers the picture.
			Gfx.graphics.drawRect( -1, -1, width + 1, height + 1 );
		}
	}
}
