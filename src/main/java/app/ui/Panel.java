/*
 * Keeps items in parallel arrays, items and positions, that are rebuilt on every add, plus cells,
 * which keeps each position as it was given. Calling layout, alignCenter, setSpacing or setOrigin
 * puts the panel in row mode: positions are recomputed from cells and content bounds measured, and
 * tick then clips, scrolls and draws a scroll bar. Selection, focus moves, key lookup and hit
 * tests all work on item indices.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Items with a position each. A panel laid out in rows takes, for each item, a column (0 to 2) or
 * a pixel x, and a row index; layout() turns them into pixels. Other panels are given pixels and
 * are never laid out. A laid-out panel scrolls when its content runs below viewBounds.
 */
public class Panel
{
	// the view every new panel starts with; offsetX and offsetY place the scroll bar
	public static int [] viewDefaults = new int [ 4 ];
	public static int offsetX, offsetY;

	// items.length is always count
	public Item [] items = new Item [ 0 ];
	/**
	 * positions[ i ] is { x, y } of item i; in row mode an item aligned HCENTER stores its centre
	 * x, which hitTest takes back off.
	 */
	public int [][] positions = new int [ 0 ][];
	public int count = 0, selected = 0, activeIndex = -1;
	public Panel parent;
	public boolean pressed;
	/**
	 * Both hold x, y, width and height; contentBounds is filled by measure.
	 */
	public int [] viewBounds, contentBounds = new int [ 4 ];
	// limits[ 3 ] caps the scroll
	public int [] limits = { 0, 0, 0, Integer.MAX_VALUE };

	// column or x, and row or y, as given to add
	private Vector cells;
	private boolean rows = false, centered = false;
	/**
	 * scroll is how many pixels the content is moved up.
	 */
	private int left, columnGap, top, rowGap, scroll, scrollStep = 20;

	public Panel( int capacity )
	{
		cells = new Vector( capacity );
		// Width is always the logical screen width; viewDefaults must be set before the panel is
		// made.
		viewBounds = new int [] { viewDefaults[ 0 ], viewDefaults[ 1 ], Gfx.screenWidth, viewDefaults[ 3 ] };
	}

	public Panel( int capacity, Panel parent )
	{
		this( capacity );
		this.parent = parent;
	}

	public void add( Item item, int x, int y )
	{
		Item [] a = new Item [ count + 1 ];
		System.arraycopy( items, 0, a, 0, count );
		int [][] p = new int [ count + 1 ][];
		System.arraycopy( positions, 0, p, 0, count );
		a[ count ] = item;
		// positions is overwritten by layout, while cells keeps the given values, so layout can
		// run again after the spacing changes.
		p[ count ] = new int [] { x, y };
		cells.addElement( new int [] { x, y } );
		// Neighbours are simply the previous and next index, so the first item's up and left are
		// -1 and the last item's down and right point one past the end.
		item.up = item.left = count - 1;
		item.down = item.right = count + 1;
		items = a;
		positions = p;
		++count;
	}

	public void removeFrom( int index )
	{
		Item [] a = new Item [ index ];
		System.arraycopy( items, 0, a, 0, index );
		int [][] p = new int [ index ][];
		System.arraycopy( positions, 0, p, 0, index );
		items = a;
		positions = p;
		// Keeps items 0 to index - 1 and drops the rest.
		cells.setSize( index );
		count = index;
		// A selection that pointed at a removed item falls back to 0.
		if( selected >= count )
			selected = 0;
	}

	private int [] cell( int i )
	{
		return (int [])cells.elementAt( i );
	}

	/**
	 * Widest item of a column, counting only rows where a further column is used, so that a
	 * full-width text in column 0 does not push the other columns out.
	 */
	private int columnWidth( int column )
	{
		int w = 0;
		for( int i = 0; i < count; ++i )
		{
			if( cell( i )[ 0 ] != column )
				continue;
			// Values of 3 or more are pixel x, not columns. For example, if row 0 has a 60-wide
			// label in column 0 plus a field in column 1, and row 1 only has 200-wide text in
			// column 0, column 0 is 60 wide.
			for( int j = 0; j < count; ++j )
				if( cell( j )[ 1 ] == cell( i )[ 1 ] && cell( j )[ 0 ] > column && cell( j )[ 0 ] < 3 )
					w = Math.max( w, items[ i ].width );
		}
		return w;
	}

	/**
	 * Rows stack from top with rowGap between them, each as tall as its tallest item. Columns
	 * start at left with columnGap between them. An item aligned HCENTER is placed by its centre.
	 */
	public void layout()
	{
		rows = true;
		// Each column starts after the widest item of the column before plus the gap: left 10,
		// width 60 and gap 8 put column 1 at 78.
		int [] columnX = { left, 0, 0 };
		for( int c = 1; c < 3; ++c )
			columnX[ c ] = columnX[ c - 1 ] + columnWidth( c - 1 ) + columnGap;
		int lastRow = 0;
		for( int i = 0; i < count; ++i )
			lastRow = Math.max( lastRow, cell( i )[ 1 ] );
		int y = top;
		for( int row = 0; row <= lastRow; ++row )
		{
			int h = -1;
			for( int i = 0; i < count; ++i )
			{
				int [] c = cell( i );
				if( c[ 1 ] != row )
					continue;
				h = Math.max( h, items[ i ].height );
				int x = c[ 0 ];
				if( x < 3 )
					x = centered && x == 0 ? (Gfx.screenWidth - items[ i ].width) >> 1 : columnX[ x ];
				// Stores the centre, so an item 40 wide in a column at 78 gets x 98.
				if( c[ 0 ] < 3 && (items[ i ].align & Graphics.HCENTER) != 0 )
					x += items[ i ].width >> 1;
				positions[ i ][ 0 ] = x;
				positions[ i ][ 1 ] = y;
			}
			if( h >= 0 )
				y += h + rowGap;
		}
		// Re-measures so the scroll limits follow the new layout.
		measure();
	}

	public void measure()
	{
		int minY = Integer.MAX_VALUE, maxY = 0, minX = Integer.MAX_VALUE, maxX = 0;
		for( int i = 0; i < count; ++i )
		{
			// Items at y 10 and 50, each 20 high, give contentBounds y 10 and height 60.
			minX = Math.min( minX, positions[ i ][ 0 ] );
			minY = Math.min( minY, positions[ i ][ 1 ] );
			maxX = Math.max( maxX, positions[ i ][ 0 ] + items[ i ].width );
			maxY = Math.max( maxY, positions[ i ][ 1 ] + items[ i ].height );
		}
		if( count == 0 )
			minX = minY = 0;
		contentBounds[ 0 ] = minX;
		contentBounds[ 1 ] = minY;
		contentBounds[ 2 ] = maxX - minX;
		contentBounds[ 3 ] = maxY - minY;
	}

	public void alignCenter()
	{
		centered = true;
		layout();
	}

	/**
	 * Each setter lays out again at once, so calling one also puts the panel in row mode.
	 */
	public void setSpacing( int left, int columnGap )
	{
		this.left = left;
		this.columnGap = columnGap;
		layout();
	}

	public void setOrigin( int top, int rowGap )
	{
		this.top = top;
		this.rowGap = rowGap;
		layout();
	}

	/**
	 * The pixel step of a scroll when there is no item to move to.
	 */
	public void setMode( int mode )
	{
		scrollStep = Math.abs( mode );
	}

	private int maxScroll()
	{
		// Content from y 10 with height 300 in a view at y 40 with height 200 gives 70; content
		// that fits gives a negative value, clamped to 0, and limits[ 3 ] caps the result.
		int bottom = contentBounds[ 1 ] + contentBounds[ 3 ] - viewBounds[ 1 ] - viewBounds[ 3 ];
		return Math.max( 0, Math.min( limits[ 3 ], bottom ) );
	}

	private void scrollBy( int dy )
	{
		// Keeps scroll within 0 to maxScroll.
		scroll = Math.max( 0, Math.min( maxScroll(), scroll + dy ) );
		Gfx.needsRepaint = true;
	}

	public boolean isVisible( int i )
	{
		// True only when the whole item is inside the view after scrolling.
		int y = positions[ i ][ 1 ] - scroll;
		return y >= viewBounds[ 1 ] && y + items[ i ].height <= viewBounds[ 1 ] + viewBounds[ 3 ];
	}

	public void scrollTo( int i )
	{
		// Scrolls just enough to bring the top edge into view, or else the bottom edge; an item
		// taller than the view ends with its bottom edge aligned.
		int y = positions[ i ][ 1 ] - scroll;
		if( y < viewBounds[ 1 ] )
			scrollBy( y - viewBounds[ 1 ] );
		else if( y + items[ i ].height > viewBounds[ 1 ] + viewBounds[ 3 ] )
			scrollBy( y + items[ i ].height - viewBounds[ 1 ] - viewBounds[ 3 ] );
	}

	/**
	 * Only the newly selected item is marked; setSelected( i, false ) clears the mark on i and
	 * keeps selected.
	 */
	public void setSelected( int i, boolean on )
	{
		if( on )
		{
			// Guards against a selection index past the end, as in an empty panel.
			if( selected < count )
				items[ selected ].selected = false;
			selected = i;
		}
		items[ i ].selected = on;
		Gfx.needsRepaint = true;
	}

	// the first enabled item from i on, going by step; -1 when there is none
	private int enabledFrom( int i, int step )
	{
		// A start index outside the items gives -1 at once.
		for( ; i >= 0 && i < count; i += step )
			if( items[ i ].enabled )
				return i;
		return -1;
	}

	public void selectFirstEnabled()
	{
		int i = enabledFrom( 0, 1 );
		if( i != -1 )
			setSelected( i, true );
	}

	/**
	 * Goes from target on, away from the selection, to the first enabled item. With none, the
	 * view scrolls that way instead.
	 */
	public void moveTo( int target )
	{
		// The direction depends on the current selection; a target equal to it searches forward.
		int step = target < selected ? -1 : 1;
		int i = enabledFrom( target, step );
		if( i == -1 )
			scrollBy( step * scrollStep );
		else
		{
			setSelected( i, true );
			scrollTo( i );
		}
	}

	public void moveFocus( int step )
	{
		// With nothing enabled further on, the selection stays where it is and the view does not
		// scroll.
		int i = enabledFrom( selected + step, step );
		if( i != -1 )
			setSelected( i, true );
	}

	/**
	 * Digit key n stands for the n-th enabled item. Returns -1 when there is none.
	 */
	public int findByKey( int key )
	{
		for( int i = 0; i < count; ++i )
			if( items[ i ].enabled && --key == 0 )
				return i;
		return -1;
	}

	public int hitTest( int x, int y )
	{
		// Searches from the last item, because tick draws later items on top.
		for( int i = count - 1; i >= 0; --i )
		{
			Item it = items[ i ];
			int ix = positions[ i ][ 0 ] - ((it.align & Graphics.HCENTER) != 0 ? it.width >> 1 : 0);
			// x and y are in screen pixels, so the scroll is taken off the item's y.
			int iy = positions[ i ][ 1 ] - scroll;
			if( x >= ix && x < ix + it.width && y >= iy && y < iy + it.height )
				return i;
		}
		return -1;
	}

	public void setPressed( boolean down )
	{
		pressed = down;
		if( selected < count )
			items[ selected ].pressed = down;
		Gfx.needsRepaint = true;
	}

	public void refresh( boolean scrollToSelected )
	{
		if( scrollToSelected && selected < count )
			scrollTo( selected );
		Gfx.needsRepaint = true;
	}

	public void reset()
	{
		pressed = false;
		for( int i = 0; i < count; ++i )
			items[ i ].pressed = false;
		scroll = 0;
		// Re-selects when the selection is past the end or disabled; with nothing enabled, it
		// stays unchanged.
		if( selected >= count || !items[ selected ].enabled )
			selectFirstEnabled();
		Gfx.needsRepaint = true;
	}

	/**
	 * Paints every item at its position. A laid-out panel is clipped to its view, scrolled, and
	 * shows a scroll bar when it can scroll. Starts and ends with the translation at the origin.
	 */
	public void tick()
	{
		Graphics g = Gfx.graphics;
		// translate is relative, so taking off the current translation returns to the origin.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		if( rows )
			g.setClip( viewBounds[ 0 ], viewBounds[ 1 ], viewBounds[ 2 ], viewBounds[ 3 ] );
		int dy = rows ? scroll : 0;
		for( int i = 0; i < count; ++i )
		{
			// Each item is placed at an absolute position by translating only the difference from
			// the current translation.
			g.translate( positions[ i ][ 0 ] - g.getTranslateX(), positions[ i ][ 1 ] - dy - g.getTranslateY() );
			items[ i ].paint();
		}
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		int max = rows ? maxScroll() : 0;
		if( max > 0 )
		{
			// The bar runs from offsetY to the view's bottom, with a 20-pixel thumb: h 200, scroll
			// 35 and max 70 put the thumb's top at offsetY + 90.
			int h = viewBounds[ 1 ] + viewBounds[ 3 ] - offsetY;
			g.setColor( 0x808080 );
			g.drawLine( offsetX, offsetY, offsetX, offsetY + h );
			g.setColor( 0xFFFFFF );
			g.fillRect( offsetX - 2, offsetY + (h - 20) * scroll / max, 5, 20 );
		}
		// Restores the clip to the full logical screen.
		g.setClip( 0, 0, Gfx.screenWidth, Gfx.screenHeight );
	}
}
