/*
 * Lets a JTable backed by a list table model export its selected Model rows and take in dropped
 * ones. createTransferable stores the selected rows in sourceData and wraps them in a
 * TransferableModelArray. importData inserts copies at the drop table's selected row, or at the
 * end. exportDone removes the originals after a move, unless the importer set the shared linked
 * flag, and then clears sourceData.
 */
package ozoa.ui.datatransfer;

import gpf.awt.table.ListTableModel;
import gpf.awt.table.MutableListTableModel;
import gpf.collection.NList;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import ozoa.Model;

public class ModelTransferHandler extends TransferHandler {
  protected NList<Model> removedFrom = null;
  /**
   * Models captured by the last createTransferable, in selection order; exportDone reads and
   * clears them, so a createTransferable on this handler must come first.
   */
  protected Model sourceData[] = null;

  @Override
  public int getSourceActions(JComponent c) {
    return COPY_OR_MOVE;
  }

  @Override
  public Transferable createTransferable(JComponent c) {
    JTable t = (JTable) c;
    ListTableModel tm = (ListTableModel) t.getModel();
    int selection[] = t.getSelectedRows();
    sourceData = new Model[selection.length];
    for (int i = 0; i < selection.length; ++i) {
      sourceData[i] = (Model) tm.getElementAt(selection[i]);
    }
    return new TransferableModelArray(sourceData);
  }

  @Override
  public void exportDone(JComponent c, Transferable xfr, int action) {
    TransferableModelArray t = (TransferableModelArray) xfr;
    boolean linked = TransferableModelArray.getLinked();
    JTable ptable = (JTable) c;
    MutableListTableModel m = (MutableListTableModel) ptable.getModel();
    // When the receiver linked the objects instead of copying them, the source rows stay even on a
    // move.
    if ((action == MOVE) && !linked) {
      for (Model d : sourceData)
        m.remove(d);
    }
    sourceData = null;
  }

  @Override
  public boolean canImport(JComponent c, DataFlavor flavors[]) {
    if (flavors == null)
      return false;
    if (flavors.length == 0)
      return false;
    if (flavors[0] == TransferableModelArray.flavor)
      return true;
    return false;
  }

  @Override
  public boolean importData(JComponent c, Transferable xfr) {
    try {
      JTable ptable = (JTable) c;
      MutableListTableModel m = (MutableListTableModel) ptable.getModel();
      Model[] t = (Model[]) xfr.getTransferData(TransferableModelArray.flavor);
      int idx = ptable.getSelectedRow();
      if (idx < 0)
        idx = m.getRowCount();
      for (final Model p : t) {
        // Each model is copied, so source and target rows never share an object; idx++ keeps the
        // dropped order, e.g. models [a,b] dropped on selected row 3 land at rows 3 and 4.
        m.add(idx++, p.copy());
      }
      return true;
    } catch (Throwable t) {
      t.printStackTrace();
      return false;
    }
  }

}
