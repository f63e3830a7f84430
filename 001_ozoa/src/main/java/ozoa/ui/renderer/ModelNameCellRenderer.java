/*
 * Renders a table name cell from the row's Model in the table's ListTableModel rather than from
 * the cell value. Done models get green plain text, models with work marks bold midnight blue,
 * others black plain.
 */
package ozoa.ui.renderer;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;
import gpf.awt.collection.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.model.Tools;

public class ModelNameCellRenderer extends DefaultTableCellRenderer {
	private final Font font = new Font("Dialog", Font.BOLD, 12);

	/**
	 * Renders the name of the model in the row, coloured and styled by its
	 * work mark state.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		if (value == null) {
			return this;
		}
		// The table's model must be a ListTableModel holding Model elements, or the casts throw.
		ListTableModel mm = (ListTableModel) table.getModel();
		Model m = (Model) mm.getElementAt(row);
		if (m == null) {
			return this;
		}
		// The displayed text is the model's own text, replacing whatever the superclass took from
		// the value.
		this.setText(m.toString());
		try {
			if (m.getWorkMark() == WorkMark.DONE) {
				this.setForeground(CSSColours.darkOliveGreen);
				this.setFont(Fonts.dialog);
			} else {
				int w = Tools.countWorkMarks(m);
				this.setForeground((w == 0) ? Color.black
						: CSSColours.midnightBlue);
				// A count of zero keeps the plain dialog font; any count above zero switches to
				// the bold font.
				this.setFont((w == 0) ? Fonts.dialog : font);
			}
		} catch (ClassCastException e) {
			if (!value.equals("<NOT SET>")) {
				throw new RuntimeException(e);
			}
		}
		return this;
	}
}
