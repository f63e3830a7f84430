package gpf.awt;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Size of the useable desktop, i.e. the screen less task bars and docks.
 */
public class Screen {

	/** margin kept between a window and the screen edge */
	protected static final int PADDING = 8;

	public static int getWidth() {
		return getBounds().width;
	}

	public static int getHeight() {
		return getBounds().height;
	}

	public static int getPadding() {
		return PADDING;
	}

	protected static Rectangle getBounds() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}
}
