/*
 * Draws a wrapped icon through a Graphics copy set to an alpha composite; the size is that of the
 * wrapped icon.
 */
package gpf.awt.icon;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Paints another icon with the given opacity (0 transparent, 1 opaque).
 */
public class TransparentIcon implements Icon {

	protected Icon icon;

	protected float alpha;

	protected int width, height;

	/**
	 * @throws NullPointerException if icon is null
	 */
	public TransparentIcon(Icon icon, float alpha) {
		this.icon = icon;
		this.alpha = alpha;
		// The size is read once, so later size changes of the wrapped icon don't show.
		this.width = icon.getIconWidth();
		this.height = icon.getIconHeight();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The copy keeps the composite out of the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		icon.paintIcon(c, g2, x, y);
		g2.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
