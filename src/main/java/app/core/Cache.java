/*
 * Keeps one audio player per named sound file, all behind one on/off switch. play(files) must come
 * first: it closes any players left from an earlier list, makes one empty slot per new file and
 * turns sound on. Each play(index, loops) then replaces slot index with a new player built from
 * that resource. Every method that touches this shared state is synchronized.
 */
package app.core;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound effects. play(files) turns sound on and names the files; play(index, loops) plays one of
 * them while sound is on; stop() turns sound off. Any failure while playing, such as a machine
 * without an audio device, is swallowed and the game goes on silently.
 */
public class Cache
{
	private String [] files = null;
	// the last player started for each file, closed before that file plays again
	private Player [] players = null;
	private boolean on = false;

	public synchronized void play( String [] files )
	{
		// Closes the earlier list's players while players still matches their count, before the
		// arrays are replaced.
		release();
		this.files = files;
		// One slot per file, so index in play(index, loops) must lie in 0 to files.length - 1.
		players = new Player[ files.length ];
		on = true;
	}

	public synchronized boolean isPlaying()
	{
		return on;
	}

	public synchronized void stop()
	{
		on = false;
		release();
	}

	public synchronized void play( int index, int loops )
	{
		if( !on )
			return;
		try
		{
			// Closing the slot's earlier player first means a repeated sound restarts instead of
			// overlapping itself.
			close( index );
			InputStream stream = getClass().getResourceAsStream( files[ index ] );
			if( stream == null )
				return;
			Player player = Manager.createPlayer( stream, "audio/x-wav" );
			// Stored before start, so the catch below can close a player whose start failed.
			players[ index ] = player;
			// 1 is the player's default; MicroEmulator's player would play the clip once more if told.
			if( loops != 1 )
				player.setLoopCount( loops );
			player.start();
		}
		catch( Throwable t )
		{
			// no audio device, or a file that cannot be played: this sound is skipped
			close( index );
		}
	}

	private void release()
	{
		// Null until the first play(files), so stop() before it does nothing more than clear on.
		if( players == null )
			return;
		for( int i = 0; i < players.length; ++i )
			close( i );
	}

	private void close( int index )
	{
		Player player = players[ index ];
		players[ index ] = null;
		if( player == null )
			return;
		try
		{
			player.close();
		}
		catch( Throwable t )
		{
			// a player that fails to close is dropped all the same
		}
	}
}
