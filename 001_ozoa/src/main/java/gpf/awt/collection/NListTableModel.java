package gpf.awt.collection;

import gpf.collection.NList;

/**
 * A table model that shows an NList, one element per row.
 */
public interface NListTableModel<E>
    extends ListTableModel
  {
    /**
     * Shows list, or no rows if it is null.
     */
    public void setModel(NList<E> list);
  }
