package gpf.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String splitting.
 */
public class Parser {

	/**
	 * The tokens between separators; empty tokens are dropped, so split("|a||b", '|') gives
	 * [a, b] and split("", ',') gives [].
	 */
	public static String[] split(String s, char separator) {
		List<String> tokens = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator) {
				if (i > start) {
					tokens.add(s.substring(start, i));
				}
				start = i + 1;
			}
		}
		return tokens.toArray(new String[tokens.size()]);
	}
}
