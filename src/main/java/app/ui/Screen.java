/*
 * Base of a game screen: a new screen becomes current, and activePanel names the panel its input
 * goes to.
 */
package app.ui;

/**
 * One of GameCanvas.screens. GameCanvas hands it the frame paint and the mapped keys, and calls
 * show() when it becomes the current screen.
 */
public abstract class Screen
{
	// the screen made last, and the panel that takes its input
	public static Screen current;
	public Panel activePanel;

	public Screen()
	{
		// Runs before the subclass constructor body, so a screen is current from the moment it is
		// made.
		current = this;
	}

	public abstract void paint();

	public abstract void onKeyPress( int key );

	public abstract void onKeyRelease( int key );

	public abstract void pointerPressed( int x, int y );

	public abstract void pointerReleased( int x, int y );

	public abstract void show();
}
