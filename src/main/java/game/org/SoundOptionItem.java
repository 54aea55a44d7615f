/*
 * Shows the sound state as a thin bar, reading ThreeCardPokerGame.soundPlayer on every paint.
 */
package game.org;

import app.ui.Config;
import app.ui.Gfx;
import app.ui.Item;

/**
 * The bar under the sound entry: filled while sound is on, an outline while it is off.
 */
public final class SoundOptionItem extends Item
{
	public SoundOptionItem()
	{
		// The bar is a quarter of a menu line high.
		height = Config.lineSpacing >> 2;
	}

	public void paint()
	{
		Gfx.graphics.setColor( Resources.highlightColor );
		if( ThreeCardPokerGame.soundPlayer.isPlaying() )
			Gfx.graphics.fillRect( 0, 0, width, height );
		else
			Gfx.graphics.drawRect( 0, 0, width - 1, height - 1 );
	}
}
