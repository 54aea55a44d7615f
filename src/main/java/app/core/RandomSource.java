/*
 * Wraps one java.util.Random, so every dealt value comes from a single generator.
 */
package app.core;

import java.util.Random;

/**
 * Random numbers for the demo dealer's deck.
 */
public final class RandomSource
{
	// seeded from the clock
	private final Random random = new Random();

	/**
	 * Returns a value from 0 to bound - 1.
	 */
	public int nextInt( int bound )
	{
		// bound must be positive; Random.nextInt throws otherwise.
		return random.nextInt( bound );
	}
}
