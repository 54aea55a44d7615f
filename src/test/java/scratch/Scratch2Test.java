package scratch;

import static game.GameHarness.*;
import app.ui.GameCanvas;
import app.ui.Gfx;
import game.poker.ThreeCardGame;
import org.junit.Test;

public class Scratch2Test
{
	@Test
	public void run() throws Exception
	{
		device = KEYPAD_PHONE;
		start();
		System.err.println("S2 ptr=" + GameCanvas.pointerEvents + " known=" + GameCanvas.isKnownPhone + " h=" + GameCanvas.instance.getHeight() + " w=" + GameCanvas.instance.getWidth()+ " gw=" + Gfx.width);
		press(FIRE); Thread.sleep(300);
		System.err.println("S2 screen=" + GameCanvas.currentScreen);
	}
}
