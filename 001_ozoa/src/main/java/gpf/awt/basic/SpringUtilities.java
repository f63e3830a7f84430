package gpf.awt.basic;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays the children of a SpringLayout container out as a grid, added row by row.
 */
public class SpringUtilities {

	/**
	 * Each column is as wide as its widest cell and each row as high as its highest cell; the
	 * container's edges follow the last column and row.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
				width = Spring.max(width, layout.getConstraints(cell(parent, r, c, cols)).getWidth());
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints k = layout.getConstraints(cell(parent, r, c, cols));
				k.setX(x);
				k.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
				height = Spring.max(height, layout.getConstraints(cell(parent, r, c, cols)).getHeight());
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints k = layout.getConstraints(cell(parent, r, c, cols));
				k.setY(y);
				k.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}
		SpringLayout.Constraints p = layout.getConstraints(parent);
		p.setConstraint(SpringLayout.EAST, x);
		p.setConstraint(SpringLayout.SOUTH, y);
	}

	protected static Component cell(Container parent, int row, int col, int cols) {
		return parent.getComponent(row * cols + col);
	}
}
