/*
 * Holds a single global flag that other code reads to tell how the game runs.
 */
package app.net;

public final class Network
{
	// false: the game runs on its own, not inside a hosting site.
	public static boolean IS_HOSTED = false;
}
