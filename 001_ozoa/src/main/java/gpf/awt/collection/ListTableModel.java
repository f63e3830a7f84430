/*
 * A table model that can also return the list element for a row.
 */
package gpf.awt.collection;

import javax.swing.table.TableModel;

public interface ListTableModel
    extends TableModel
  {
    public abstract Object getElementAt(int index);
  }
