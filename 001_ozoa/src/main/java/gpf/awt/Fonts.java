/*
 * Holds shared Font constants in the logical Dialog family, two at 12 points and one at 10.
 */
package gpf.awt;

import java.awt.Font;

/**
 * Shared fonts.
 */
public class Fonts {

	public static final Font dialog = new Font("Dialog", Font.PLAIN, 12);

	public static final Font boldDialog = new Font("Dialog", Font.BOLD, 12);

	public static final Font smallDialog = new Font("Dialog", Font.PLAIN, 10);
}
