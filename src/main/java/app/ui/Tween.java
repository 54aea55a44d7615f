/*
 * A timed animation: start resets it, each step maps the elapsed time to a percent, ease turns
 * that percent into an eased one, and value places one axis of the path by it. Only the progress
 * values of the curve are used, as Bezier points with time as the parameter.
 */
package app.ui;

/**
 * Moves along a path of 2 or 4 points ({ xs, ys }) over a time in ms, each leg taking an equal
 * share. The curve is a Bezier of (time, progress) pairs in percent; its progress values ease
 * the motion. start( -1 ) runs it from the end back to the start.
 */
public final class Tween
{
	public int direction = 1;

	private int [][] path;
	private int [] curve;
	private int duration, time = 0, eased;
	private long startTime;
	private boolean started = false;

	public Tween( int [][] path, int [] curve, int duration )
	{
		this.path = path;
		this.curve = curve;
		this.duration = duration;
	}

	public void start( int direction )
	{
		this.direction = direction;
		started = false;
		time = 0;
		ease();
	}

	/**
	 * The first step after start sets the clock going.
	 */
	public void step()
	{
		long now = System.currentTimeMillis();
		if( !started )
		{
			started = true;
			startTime = now;
		}
		// With duration 500, 250 ms gone gives 50, and anything past 500 stays at 100; duration
		// must not be 0.
		time = (int)Math.min( 100, (now - startTime) * 100 / duration );
		ease();
	}

	public boolean isStarted()
	{
		return started;
	}

	public boolean isFinished()
	{
		return time == 100;
	}

	// the share of the time gone, 0 to 100
	public int progress()
	{
		return time;
	}

	private void ease()
	{
		int n = curve.length >> 1;
		int [] p = new int [ n ];
		for( int i = 0; i < n; ++i )
			p[ i ] = curve[ 2 * i + 1 ];
		for( int k = n - 1; k > 0; --k )
			for( int i = 0; i < k; ++i )
				p[ i ] += (p[ i + 1 ] - p[ i ]) * time / 100;
		// Running backwards mirrors the eased value, so the motion goes from the end of the path
		// back to its start.
		eased = direction < 0 ? 100 - p[ 0 ] : p[ 0 ];
	}

	public int value( int axis )
	{
		int [] points = path[ axis ];
		int legs = points.length - 1;
		// xs { 0, 30, 60, 90 } at eased 50 give at 150, leg 1, x 45; at eased 100 the leg is
		// capped at 2, giving 90.
		int at = eased * legs;
		int leg = Math.min( at / 100, legs - 1 );
		int a = points[ leg ], b = points[ leg + 1 ];
		return a + (b - a) * (at - leg * 100) / 100;
	}
}
