/*
 * Base of everything a Panel holds: state flags and a size read by layout and hit testing,
 * neighbour indices set by Panel.add, and an optional action.
 */
package app.ui;

import app.event.AudioPlayer;

/**
 * An entry of a Panel. up, down, left and right name the neighbour item for each direction key.
 * paint() draws the item at the current translation of Gfx.graphics.
 */
public abstract class Item
{
	public boolean enabled, selected, pressed, editable, highlighted;
	public int type, width, height, align, up, down, left, right;
	public AudioPlayer action;

	public abstract void paint();
}
