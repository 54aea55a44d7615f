/*
 * An action with no arguments and no result, held for example in Item.action.
 */
package app.event;

// The action interface of items and dialogs (the name is historical; sound goes through app.core.Cache).
public interface AudioPlayer
{
	void execute();
}
