package gpf.awt.table;

import javax.swing.table.TableModel;

/**
 * Adds index-based element access on top of TableModel.
 */
public interface ListTableModel extends TableModel{

	/**
	 * Returns an element form the underlying list by index. giving a TableModel a more listlike
	 * behavior.
	 * @param index Index within the list
	 */
	public Object getElementAt(int index);
	
}
