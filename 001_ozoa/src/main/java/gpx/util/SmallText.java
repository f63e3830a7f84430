package gpx.util;

/**
 * Short forms of texts.
 */
public class SmallText {

	/**
	 * Returns s cut to its first n characters, or s itself if not longer.
	 */
	public static String getShortString(String s, int n) {
		return (s.length() <= n) ? s : s.substring(0, n);
	}
}
