/*
 * A bottom-row button that draws one frame of its sprite strip, picked by its state, and its
 * caption over it.
 */
package app.ui;

import game.org.Dialogs;

import javax.microedition.lcdui.Graphics;

/**
 * A button of the bottom row. Its strip has four frames: normal, selected, pressed and disabled.
 * The plain strip is image 6, captioned Dialogs.labels[ type ]; type 23 shows an icon strip
 * instead.
 */
public final class Button extends Item
{
	public static int fontId = 13;

	private int image;

	public Button( int type )
	{
		this( type, 6 );
	}

	public Button( int type, int image )
	{
		this.type = type;
		this.image = image;
		// Width is one frame of the strip; height is the whole image.
		width = Gfx.spriteWidth( 0, image );
		height = Gfx.images[ image ].getHeight();
	}

	public void paint()
	{
		// Disabled takes priority over pressed, and pressed over selected, so a disabled button
		// shows frame 3 even while pressed.
		Gfx.drawSprite( image, !enabled ? 3 : pressed ? 2 : selected ? 1 : 0, 0, 0, Graphics.TOP | Graphics.LEFT );
		if( type != 23 )
			Gfx.drawString( fontId, Dialogs.labels[ type ], 0, height >> 1, Graphics.LEFT | Graphics.VCENTER );
	}
}
