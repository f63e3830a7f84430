package gpf.awt.table;

/**
 * Adds insertion by index and removal by element to ListTableModel.
 */
public interface MutableListTableModel extends ListTableModel{
	
	/**
	 * Inserts an element at the given index.
	 * @param index
	 * @param element
	 */
	public void add(int index, Object element);
	
	/**
	 * Removes the given element.
	 * @param element
	 */
	public void remove(Object element);
	
}
