/*
 * Holds shared, immutable Color constants built from packed 0xRRGGBB integers, so widgets can name
 * a colour instead of repeating the number; the single-int Color constructor makes each one fully
 * opaque.
 */
package gpf.awt;

import java.awt.Color;

/**
 * CSS named colours, with the values of the CSS specification.
 */
public class CSSColours {

	public static final Color aliceBlue = new Color(0xF0F8FF);
	public static final Color blanchedAlmond = new Color(0xFFEBCD);
	public static final Color cadetBlue = new Color(0x5F9EA0);
	public static final Color darkBlue = new Color(0x00008B);
	public static final Color darkOliveGreen = new Color(0x556B2F);
	public static final Color dodgerBlue = new Color(0x1E90FF);
	public static final Color greenYellow = new Color(0xADFF2F);
	public static final Color honeyDew = new Color(0xF0FFF0);
	public static final Color midnightBlue = new Color(0x191970);
	public static final Color white = new Color(0xFFFFFF);
	public static final Color whiteSmoke = new Color(0xF5F5F5);
}
