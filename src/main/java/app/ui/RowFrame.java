/*
 * A panel item that outlines other items of its own panel. On each paint it finds its own index,
 * takes the bounding box of items first to end - 1 from positions, and draws it shifted back from
 * its own place. It also draws a line above each item in the range that starts at the box's left
 * edge below the top row.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a frame around a range of rows of its panel, with a line between rows.
 */
public final class RowFrame extends Item
{
	private Panel panel;
	private int color, first, end;

	public RowFrame( Panel panel, int color )
	{
		this.panel = panel;
		this.color = color;
	}

	// from first up to, not including, end
	public void setRows( int first, int end )
	{
		this.first = first;
		this.end = end;
	}

	public void paint()
	{
		int own = 0;
		// The frame must itself be in panel.items, since this search has no other stop.
		while( panel.items[ own ] != this )
			++own;
		// back from this item's place to the panel's coordinates
		int ox = -panel.positions[ own ][ 0 ], oy = -panel.positions[ own ][ 1 ];
		int top = Integer.MAX_VALUE, bottom = 0, left = Integer.MAX_VALUE, right = 0;
		for( int i = first; i < end; ++i )
		{
			top = Math.min( top, panel.positions[ i ][ 1 ] );
			bottom = Math.max( bottom, panel.positions[ i ][ 1 ] + panel.items[ i ].height );
			left = Math.min( left, panel.positions[ i ][ 0 ] );
			right = Math.max( right, panel.positions[ i ][ 0 ] + panel.items[ i ].width );
		}
		Graphics g = Gfx.graphics;
		g.setColor( color );
		// The box has 3 pixels of padding left and right, 2 above and 1 below.
		g.drawRect( left - 3 + ox, top - 2 + oy, right - left + 6, bottom - top + 3 );
		for( int i = first; i < end; ++i )
			if( panel.positions[ i ][ 0 ] == left && panel.positions[ i ][ 1 ] > top )
				g.drawLine( left - 3 + ox, panel.positions[ i ][ 1 ] - 1 + oy, right + 3 + ox, panel.positions[ i ][ 1 ] - 1 + oy );
	}
}
