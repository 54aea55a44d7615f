/*
 * Hands out the fields of one reply string one by one, in order.
 */
package app.core;

/**
 * Reads a reply field by field. Fields are separated by '~'; an empty field between two
 * separators is kept, so "a~~b" gives "a", "" and "b".
 */
public final class Response
{
	private final String text;
	// start of the next field; past the end once every field was read
	private int position = 0;

	public Response( String text )
	{
		this.text = text;
	}

	/**
	 * Returns the next field, or null when there is none left.
	 */
	public String next()
	{
		// position passes the length only after the last field is read, so "a~" gives "a", then
		// "", then null, and "" gives "" once.
		if( position > text.length() )
			return null;
		int end = text.indexOf( '~', position );
		if( end == -1 )
			end = text.length();
		String field = text.substring( position, end );
		position = end + 1;
		return field;
	}
}
