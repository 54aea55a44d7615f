/*
 * Opens the device TextBox on a field's value, limited to 64 characters. Any command writes the
 * text back into the field and returns the display to GameCanvas.instance.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Edits a field in the phone's own text box, then returns to the game canvas.
 */
public final class TextEditor implements CommandListener
{
	private InputField field;
	private TextBox box;

	public static void open( InputField field )
	{
		TextEditor editor = new TextEditor();
		editor.field = field;
		// The box allows 64 characters whatever the field's length.
		editor.box = new TextBox( "", field.value.toString(), 64, TextField.ANY );
		editor.box.addCommand( new Command( "OK", Command.OK, 1 ) );
		editor.box.setCommandListener( editor );
		GameCanvas.display.setCurrent( editor.box );
	}

	public void commandAction( Command c, Displayable d )
	{
		// Replaces the buffer instead of editing it, so a holder of the old buffer still sees the
		// old text.
		field.value = new StringBuffer( box.getString() );
		GameCanvas.display.setCurrent( GameCanvas.instance );
		// Asks for a repaint so the edited value shows once the canvas is back.
		Gfx.needsRepaint = true;
	}
}
