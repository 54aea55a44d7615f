/*
 * A menu entry drawn as the frame image, a border in the highlight or text colour, and either a
 * caption with its text or a single centred string. The whole entry shifts one pixel when pressed.
 */
package app.ui;

import game.org.Resources;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A menu entry on the frame image: the caption Resources.labels[ type ] and a text. A negative
 * type has no caption. Style 2 puts the text at the right end.
 */
public final class Config extends Item
{
	/**
	 * These statics must be set before any Config is built, because the constructor reads
	 * frameImage and lineSpacing.
	 */
	public static Image frameImage, arrowImage;
	public static int textColor, lineSpacing;

	public String text;
	private int style;

	public Config( int caption, int style, String text )
	{
		type = caption;
		this.style = style;
		this.text = text;
		width = frameImage.getWidth();
		height = lineSpacing;
	}

	public Config( int caption, String text )
	{
		this( caption, 0, text );
	}

	public Config( String text )
	{
		this( -1, 0, text );
	}

	public void paint()
	{
		Graphics g = Gfx.graphics;
		// Pressing shifts the image, border and text one pixel right and down.
		int d = pressed ? 1 : 0;
		// Never copies more of the frame than the entry's width.
		g.drawRegion( frameImage, 0, 0, Math.min( width, frameImage.getWidth() ), frameImage.getHeight(), Sprite.TRANS_NONE, d, d, Graphics.TOP | Graphics.LEFT );
		g.setColor( selected ? Resources.highlightColor : textColor );
		g.drawRect( d, d, width - 1, height - 3 );
		String caption = type >= 0 ? Resources.labels[ type ] : null;
		int y = (height >> 1) + d;
		// With both parts, the caption sits at x 8 and the text 8 pixels after it, so a caption 40
		// wide puts the text at 56; style 2 instead ends the text 8 pixels from the right edge.
		// Otherwise whichever part exists is centred, with Resources.layoutMode as its anchor.
		if( caption != null && text != null )
		{
			Gfx.drawString( 11, caption, 8 + d, y, Graphics.LEFT | Graphics.VCENTER );
			if( style == 2 )
				Gfx.drawString( 11, text, width - 8 + d, y, Graphics.RIGHT | Graphics.VCENTER );
			else
				Gfx.drawString( 11, text, 16 + d + Gfx.textWidth( caption, 11 ), y, Graphics.LEFT | Graphics.VCENTER );
		}
		else
			Gfx.drawString( 11, caption != null ? caption : text, (width >> 1) + d, y, Resources.layoutMode );
	}
}
