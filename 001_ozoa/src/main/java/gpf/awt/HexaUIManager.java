package gpf.awt;

/**
 * Look of the "hexa" widgets: the stock Swing look or the own one, and whether icon widgets also
 * show their text.
 */
public class HexaUIManager {

	protected static boolean standard = true;

	protected static boolean easy = false;

	public static boolean getStandard() {
		return standard;
	}

	public static boolean getEasy() {
		return easy;
	}
}
