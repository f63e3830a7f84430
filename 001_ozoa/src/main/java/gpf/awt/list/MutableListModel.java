/*
 * A list model whose lines can be replaced and each report a value class.
 */
package gpf.awt.list;

import javax.swing.ListModel;

public interface MutableListModel extends ListModel
{
	public Object getValueClass(int line);
	public void setElementAt(Object value, int line);
}
