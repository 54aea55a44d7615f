/*
 * Lets JUnit tests drive the real game. start or restart writes a temporary JAD and boots
 * game.Main through MicroEmulator's Headless entry point. Every later interaction (keys, taps,
 * reads of the offscreen image) is marshalled onto the emulator's event thread by onEventThread,
 * which blocks the test until the work is done. waitUntil and await poll game fields from the test
 * thread to follow the game's asynchronous progress.
 */
package game;

import app.ui.GameCanvas;
import app.ui.Gfx;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the real MIDlet game.Main in MicroEmulator's headless mode inside the test JVM and plays it
 * through GameCanvas. Keys and taps go through MicroEmulator's event thread, as in the window.
 */
public final class GameHarness
{
	/** Raw key codes of MicroEmulator's devices (digits, '*' and '#' are their characters). */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
		SOFT_RIGHT = -7, CLEAR = -8, STAR = 42, POUND = 35;

	/** The device to start with: MicroEmulator's resizable one, or a keypad phone: its default one (176x220) without pointer events. */
	public static String[] device = { "--resizableDevice", "480", "320" };
	/**
	 * This device sends no pointer events, so only keys can drive the game on it.
	 */
	public static final String[] KEYPAD_PHONE = { "--device", "org/microemu/device/default/keypad.xml" };

	/** Starts the game unless it is running; one that exited starts again. */
	public static synchronized void start(String... jadLines) throws Exception
	{
		// A sleepDelay of -1 means the previous game exited, for example through a test that
		// pressed exit.
		if (GameCanvas.instance == null || GameCanvas.sleepDelay == -1)
			restart(jadLines);
	}

	/**
	 * Ends a running game and starts a new game.Main with threecardpoker.jad plus lines such as
	 * "pfrURL: http://x". Static fields of the game classes keep their values.
	 */
	public static synchronized void restart(String... jadLines) throws Exception
	{
		if (GameCanvas.instance != null)
		{
			if (GameCanvas.sleepDelay != -1)
				onEventThread(GameCanvas::exit);
			// 600 ms leaves the old frame loop time to finish its current sleep and read -1 before
			// the state is reset.
			Thread.sleep(600); // the old frame loop sees -1 and ends
			// Without this reset, the new game's frame loop would read the old -1 and stop at
			// once; clearing instance lets the check below tell whether the new startApp ran.
			GameCanvas.sleepDelay = 0;
			GameCanvas.instance = null;
		}
		File jad = File.createTempFile("tcp", ".jad");
		jad.deleteOnExit();
		String text = new String(Files.readAllBytes(Paths.get("threecardpoker.jad")), "UTF-8");
		// The extra lines are appended after the whole file, one property per line.
		Files.write(jad.toPath(), (text + String.join("\n", jadLines) + "\n").getBytes("UTF-8"));
		// Runs startApp on this thread and returns; paints and events then run on "event-thread".
		List<String> args = new ArrayList<>(Arrays.asList("--appclassloader", "system"));
		args.addAll(Arrays.asList(device));
		args.addAll(Arrays.asList("--propertiesjad", jad.getPath(), "game.Main"));
		// The system class loader lets the test read and write the very same static fields that
		// the game uses.
		org.microemu.app.Headless.main(args.toArray(new String[0]));
		if (GameCanvas.instance == null)
			throw new IllegalStateException("game.Main did not start, see the log");
		// Waits until Gfx.needsRepaint drops, which shows that the frame loop painted at least
		// once.
		if (!waitUntil(() -> !Gfx.needsRepaint, 10000))
			throw new IllegalStateException("no frame painted");
	}

	/** Runs r on MicroEmulator's event thread, waits for it and rethrows what it threw. */
	public static void onEventThread(Runnable r)
	{
		// A one-element array, because the lambda cannot assign a local variable.
		Throwable[] thrown = { null };
		CountDownLatch done = new CountDownLatch(1);
		GameCanvas.display.callSerially(() -> {
			// Catching Throwable carries AssertionErrors and runtime errors from the event thread
			// back to the test, and countDown in finally releases the wait even on failure.
			try { r.run(); } catch (Throwable t) { thrown[0] = t; } finally { done.countDown(); }
		});
		try
		{
			if (!done.await(10, TimeUnit.SECONDS))
				throw new IllegalStateException("event thread busy");
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
		if (thrown[0] != null)
			throw new RuntimeException(thrown[0]);
	}

	/** Presses and releases a key; GameCanvas drops a press within 50 ms of the last release. */
	public static void press(int keyCode) throws InterruptedException
	{
		// 60 ms clears the 50 ms window, so presses sent back to back are never dropped.
		Thread.sleep(60);
		// Press and release go in separate round trips, so the game handles the press fully before
		// the release arrives.
		onEventThread(() -> GameCanvas.instance.keyPressed(keyCode));
		onEventThread(() -> GameCanvas.instance.keyReleased(keyCode));
	}

	public static void tap(int x, int y)
	{
		onEventThread(() -> GameCanvas.instance.pointerPressed(x, y));
		onEventThread(() -> GameCanvas.instance.pointerReleased(x, y));
	}

	/** Waits up to 20 s for the condition and fails the test without it. */
	public static void await(String what, BooleanSupplier condition)
	{
		if (!waitUntil(condition, 20000))
			throw new AssertionError("timed out waiting for " + what);
	}

	/** A static field of the game, private ones included. */
	public static Object get(Class<?> c, String name) throws Exception
	{
		// getDeclaredField only finds fields declared by c itself, not inherited ones.
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	public static void set(Class<?> c, String name, Object value) throws Exception
	{
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Polls every 10 ms; true once the condition holds, false after timeoutMs. */
	public static boolean waitUntil(BooleanSupplier condition, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean())
		{
			// The condition is always checked before the deadline, so a condition that already
			// holds returns true even with a timeout of 0.
			if (System.currentTimeMillis() > end)
				return false;
			try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
		}
		return true;
	}
}
