package gpf.util;

/**
 * Text formatting.
 */
public class Format2 {

	/**
	 * The items' strings joined by the bare separator, the reverse of Parser.split.
	 */
	public static String formatList(Iterable<?> items, char separator) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}
}
