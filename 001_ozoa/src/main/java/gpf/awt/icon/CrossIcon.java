/*
 * Paints two crossing bars, inset 2 pixels from each edge.
 */
package gpf.awt.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A "+" of size x size pixels in the component's foreground colour.
 */
public class CrossIcon implements Icon {

	protected int size;

	public CrossIcon(int size) {
		this.size = size;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int m = size / 2;
		// Size 16 gives m = 8, t = 2: bars 12 pixels long from offset 2, covering rows and columns
		// 7 and 8.
		int t = Math.max(1, size / 8);
		g.setColor(c.getForeground());
		g.fillRect(x + 2, y + m - t / 2, size - 4, t);
		g.fillRect(x + m - t / 2, y + 2, t, size - 4);
	}

	public int getIconWidth() {
		return size;
	}

	public int getIconHeight() {
		return size;
	}
}
