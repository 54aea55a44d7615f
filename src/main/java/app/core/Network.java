/*
 * Answers each request in place: ThreeCardGame builds a reply and handles it at once, on the
 * caller's thread, before send returns.
 */
package app.core;

import game.poker.ThreeCardGame;

/**
 * Sends the game's requests. In demo mode, the only mode the game sets, no server is asked: the
 * game builds the reply itself and reads it at once.
 */
public final class Network
{
	public static boolean demo = false;

	/**
	 * The one shared object through which requests are sent.
	 */
	public static final Network instance = new Network();

	/**
	 * The game is the one the reply is for; its reply methods are static.
	 */
	public void send( String request, ThreeCardGame game )
	{
		ThreeCardGame.handleResponse( ThreeCardGame.buildResponse() );
	}
}
