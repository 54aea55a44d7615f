/*
 * Static text and colour tables shared by the menu items.
 */
package game.org;

/**
 * String tables and colours of the menus. titles are panel titles by index, labels the captions of
 * menu entries by their type.
 */
public final class Resources
{
	/**
	 * Indexed by panel number; the empty entries are indices with no titled panel.
	 */
	public static String [] titles =
	{
		"OPTIONS", "COIN VALUE", "", "", "", "HELP", "", "", "", "", "PAIR PLUS", "", "", "PAY TABLE", "INFO", "MESSAGE"
	};

	public static String [] labels =
	{
		"Play", "Options", "Help", "", "", "Coin value", "", "Sound", "", "", "", "Resume", "About the game",
		"Pair Plus", "Playing the game", "", "", "", "", "Game rules", "", "", "Play for real", "Info"
	};

	/**
	 * Stays 0 (black) until it is assigned.
	 */
	public static int highlightColor;

	// the anchor of an entry's only text
	public static int layoutMode;
}
