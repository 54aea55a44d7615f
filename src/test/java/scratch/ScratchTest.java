package scratch;

import static game.GameHarness.*;
import app.ui.GameCanvas;
import game.poker.ThreeCardGame;
import org.junit.Test;

public class ScratchTest
{
	static Object f(String n) throws Exception { java.lang.reflect.Field x = ThreeCardGame.class.getDeclaredField(n); x.setAccessible(true); return x.get(null); }
	static void dump(String tag) throws Exception {
		System.err.println(tag + " screen=" + GameCanvas.currentScreen + " state=" + f("state") + " phase=" + f("phase") + " action=" + f("actionCode") + " ante=" + ThreeCardGame.anteText + " play=" + ThreeCardGame.playText + " sAnte=" + f("savedAnteText") + " sPlay=" + f("savedPlayText") + " bal=" + f("balance") + " wait=" + ThreeCardGame.waitingFlag + " panel=" + (ThreeCardGame.currentPanel == ThreeCardGame.bettingPanel ? "bet" : ThreeCardGame.currentPanel == ThreeCardGame.raisePanel ? "raise" : "fold") + " sel=" + ThreeCardGame.currentPanel.selected + " playType=" + ((app.ui.Button)f("playButton")).type);
	}
	@Test
	public void run() throws Exception
	{
		start();
		press(FIRE); Thread.sleep(300); dump("table");
		press('1'); Thread.sleep(600); press('2'); Thread.sleep(600); dump("bets");
		press(SOFT_LEFT); Thread.sleep(3000); dump("dealt");
		press(SOFT_LEFT); Thread.sleep(9000); dump("settled");
		press(SOFT_LEFT); Thread.sleep(500); dump("rebet0.5");
		Thread.sleep(3000); dump("rebet3");
		press(SOFT_LEFT); Thread.sleep(3000); dump("deal2");
	}
}
