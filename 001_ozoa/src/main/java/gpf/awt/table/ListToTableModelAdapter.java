/*
 * Presents several ListModels as table columns: list i is column i, and element r of each list is
 * row r. The row count comes from the first list alone. As a ListDataListener it turns list events
 * into matching row events, but it does not register itself, so callers must add it to the lists.
 */
package gpf.awt.table;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Combines different lists to make a table.
 */
public class ListToTableModelAdapter extends AbstractTableModel implements ListDataListener{

	protected ListModel[] lists;
	
	public ListToTableModelAdapter(ListModel[] lists){
		this.lists = lists;
	}
	
	public Object getValueFromList(int list, int index){
		return lists[list].getElementAt(index);
	}
	
	/**
	 * Identity mapping: a column index is the list index.
	 */
	public int columnIndexToListIndex(int columnIndex){
		return columnIndex;
	}
	
	public int getColumnCount() {
		return lists.length;
	}

	
	/**
	 * At least one list must be given, since the size is read from lists[0].
	 */
	public int getRowCount() {
		return lists[0].getSize();
	}

	
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		return lists[columnIndexToListIndex(columnIndex)].getElementAt(rowIndex);
	}

	
	/**
	 * List indexes pass through unchanged because rows and list positions coincide.
	 */
	public void contentsChanged(ListDataEvent e) {
		
		this.fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
	}

	
	public void intervalAdded(ListDataEvent e) {
		
		this.fireTableRowsInserted(e.getIndex0(), e.getIndex1());
	}

	
	public void intervalRemoved(ListDataEvent e) {
		
		this.fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
	}
	
	
}
