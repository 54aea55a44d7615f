/*
 * Builds the game on the first startApp and then drives all painting from one background thread.
 * The loop field doubles as the "already built" mark, so a later startApp only puts the canvas
 * back on the display. GameCanvas.sleepDelay is the state shared between the callbacks and the
 * loop: it sets the pause between frames, and destroyApp stops the loop by writing -1 to it.
 */
package game;

import javax.microedition.midlet.MIDlet;

import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.Screen;
import game.org.ThreeCardPokerGame;
import game.poker.GameScreen;

/**
 * The MIDlet. The first startApp builds the canvas and the menu screen and starts the frame loop,
 * which repaints while Gfx.needsRepaint is raised and ends when GameCanvas.sleepDelay is -1.
 */
public final class Main extends MIDlet implements Runnable
{
	/**
	 * Stays null until the first startApp has built everything; a non-null thread means startApp
	 * is only resuming.
	 */
	private Thread loop = null;

	protected void startApp()
	{
		if( loop != null )
		{
			// back from pauseApp: everything is built already
			GameCanvas.display.setCurrent( GameCanvas.instance );
			return;
		}

		new GameCanvas( this );
		GameCanvas.screens = new Screen[ 4 ];
		// Layout.setupLayout, run by loadGameState, reads the colour bars.
		GameCanvas.colorBars = Layout.palette;
		ThreeCardPokerGame.loadGameState();
		ThreeCardPokerGame.loadImages();
		// GameScreen registers the table screen as screens[ 3 ] itself.
		GameCanvas.screens[ 0 ] = new GameScreen();
		GameCanvas.setScreen( 0 );
		GameCanvas.display.setCurrent( GameCanvas.instance );

		loop = new Thread( this );
		loop.start();
	}

	protected void pauseApp()
	{
		// the frame loop goes on; startApp shows the canvas again
	}

	protected void destroyApp( boolean unconditional )
	{
		GameCanvas.sleepDelay = -1;
	}

	public void run()
	{
		int delay;
		// The delay is read once per pass, so a change to sleepDelay takes effect from the next
		// frame, and -1 ends the loop before any further repaint.
		while( (delay = GameCanvas.sleepDelay) != -1 )
		{
			if( Gfx.needsRepaint )
			{
				GameCanvas.instance.repaint();
				GameCanvas.instance.serviceRepaints();
			}
			try
			{
				// A delay of 0 or below still sleeps 1 ms, so the loop never spins without
				// yielding; a delay of 40 gives about 25 passes a second.
				Thread.sleep( delay > 0 ? delay : 1 );
			}
			catch( InterruptedException e )
			{
				// an interrupted sleep only shortens this frame
			}
		}
	}
}
