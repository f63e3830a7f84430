/*
 * Builds a three-point polygon inside a square inset by a quarter of the size on each side, with
 * the base on the side opposite the direction and the tip at the middle of the facing side.
 */
package gpf.awt.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * A filled triangle of size x size pixels pointing in the given direction, in the component's
 * foreground colour.
 */
public class TriangleIcon implements Icon {

	public enum Orientation {
		UP, DOWN, LEFT, RIGHT
	}

	protected int size;

	protected Orientation orientation;

	public TriangleIcon(int size, Orientation orientation) {
		this.size = size;
		this.orientation = orientation;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Example: size 16 gives p = 4, q = 12, m = 8, so UP has base (4,12)-(12,12) and tip
		// (8,4), relative to x and y.
		int p = size / 4, q = size - p, m = size / 2;
		Polygon t = new Polygon();
		switch (orientation) {
		case UP:
			t.addPoint(x + p, y + q);
			t.addPoint(x + q, y + q);
			t.addPoint(x + m, y + p);
			break;
		case DOWN:
			t.addPoint(x + p, y + p);
			t.addPoint(x + q, y + p);
			t.addPoint(x + m, y + q);
			break;
		case LEFT:
			t.addPoint(x + q, y + p);
			t.addPoint(x + q, y + q);
			t.addPoint(x + p, y + m);
			break;
		case RIGHT:
			t.addPoint(x + p, y + p);
			t.addPoint(x + p, y + q);
			t.addPoint(x + q, y + m);
			break;
		}
		g.setColor(c.getForeground());
		g.fillPolygon(t);
	}

	public int getIconWidth() {
		return size;
	}

	public int getIconHeight() {
		return size;
	}
}
