/*
 * Maps Model rows onto a four-column Swing table: work mark, name, and the set date split into
 * date text and time text. Subclasses supply the rows through getElementAt, and both reads and
 * edits look up the row's Model through it.
 */
package ozoa.ui.table;

import gpf.awt.Utilities;
import gpf.awt.collection.ListTableModel;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.model.MFDate;

public abstract class ModelTableModel extends AbstractTableModel implements ListTableModel {

	
	protected static final Class<?>[] COLUMN_CLASS = {
		WorkMark.class, String.class, Object.class, Object.class
	};
	protected static final String[] COLUMN_NAMES = {
		""
		, "name"
		, "date"
		, "time"
	};
	/**
	 * Columns handed to the layout helper: name, date and time, leaving out mark column 0.
	 */
	protected static final int[] MAJOR_TASK_ATTRIBUTE_INDICES = {
		1, 2, 3
	};

	public Class<?> getColumnClass(int columnIndex) { return COLUMN_CLASS[columnIndex]; }

	public int getColumnCount() { return COLUMN_NAMES.length; }

	public String getColumnName(int columnIndex) { return COLUMN_NAMES[columnIndex]; }

	public Object getValueAt(int row, int column) {
		Model model = (Model)getElementAt(row);
		
		switch (column) {
			case 0:
				return model.getWorkMark();
			case 1:
				return model.getName();
			case 2:
				// A model with no set date shows empty date and time cells instead of failing.
				MFDate setDate = model.getSetDate();
				if (setDate == null) {
					return null;
				} else {
					return setDate.formatDate();
				}
			case 3:
				setDate = model.getSetDate();
				if (setDate == null) {
					return null;
				} else {
					return setDate.formatTime();
				}
		}
		// Only reached for column indices outside 0 to 3, since every case above returns.
		throw new RuntimeException("undefined value for column index:"+ column);
	}


	public boolean isCellEditable(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:	return true;
		// Name cannot be edited in the table, even though setValueAt handles column 1.
		case 1:	return false;
		case 2:	return true;
		case 3:	return true;
		default:	return false;
		}
	}
	
	public void layout(JTable table) {
		Utilities.layoutTableColumns(table, MAJOR_TASK_ATTRIBUTE_INDICES);		
	}

	public void setValueAt(Object value, int row, int column) {
		Model model = (Model)getElementAt(row);
		boolean dmyFlag = false;
		boolean hmFlag = false;

		switch (column) {
		case 0:
			model.setWorkMark((WorkMark)value);
			return;
		case 1:
			model.setName((String)value);
			return;
		case 2:
			// Date and time edits reach the model as plain strings, so a cell editor must hand
			// over text.
			model.setSetDMY((String)value);
			break;
		case 3:
			model.setSetHM((String)value);
			break;
		default:
			throw new RuntimeException("cannot set value for column index:" + column);
		}
		if (dmyFlag && hmFlag) {
			model.setSetDate(null);
		}
	}
		
}
