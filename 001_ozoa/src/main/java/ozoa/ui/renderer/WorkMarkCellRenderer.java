/*
 * Shows a WorkMark cell as its icon alone, with no text.
 */
package ozoa.ui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ozoa.WorkMark;

/**
 * <p>
 * Render a work mark cell, with an icon.
 * 
 * 
 */
public class WorkMarkCellRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		this.setText(null);
		// A non-WorkMark value throws ClassCastException; null clears the icon.
		WorkMark m = (WorkMark) value;
		if (m == null) {
			this.setIcon(null);
		} else {
			this.setIcon(m.getIcon());
		}
		return this;
	}
}
