/*
 * Keeps ten independent timers in two parallel arrays indexed by id; callers start a timer, then
 * poll expired.
 */
package app.core;

/**
 * Ten timers, addressed by id 0 to 9. start sets a timer's period and first deadline; expired
 * answers true once the deadline has passed and then sets the next deadline one period later, so
 * a polled timer answers true once per period.
 */
public final class Timer
{
	private final long [] periods = new long[ 10 ];
	private final long [] deadlines = new long[ 10 ];

	public void start( int id, long ms )
	{
		periods[ id ] = ms;
		deadlines[ id ] = System.currentTimeMillis() + ms;
	}

	/**
	 * A timer never started has deadline 0 and period 0, so it always answers true.
	 */
	public boolean expired( int id )
	{
		long now = System.currentTimeMillis();
		if( now < deadlines[ id ] )
			return false;
		// The next deadline counts from now, not from the missed deadline, so a late poll delays
		// later periods instead of firing several times to catch up.
		deadlines[ id ] = now + periods[ id ];
		return true;
	}
}
