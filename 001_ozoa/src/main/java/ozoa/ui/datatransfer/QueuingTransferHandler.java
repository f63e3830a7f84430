/*
 * Reorders the entries of a TaskQueue by drag and drop, moving the Model objects themselves
 * instead of copying them. createTransferable captures the selected queue entries. importData
 * blanks each moved entry's old slot, inserts the entry at the drop row and compacts the list
 * through removeNullEntries. exportDone compacts again and clears sourceData. importData also sets
 * the shared linked flag, so a ModelTransferHandler source keeps its rows after a move into the
 * queue.
 */
package ozoa.ui.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;

import ozoa.Model;
import ozoa.ui.TaskQueue;

public class QueuingTransferHandler extends TransferHandler {
  protected TaskQueue queue;
  protected Model sourceData[] = null;

  public QueuingTransferHandler(TaskQueue queue) {
    super();
    this.queue = queue;
  }

  @Override
  public int getSourceActions(JComponent c) {
    return MOVE;
  }

  @Override
  public Transferable createTransferable(JComponent c) {
    JTable t = (JTable) c;
    int selection[] = t.getSelectedRows();
    sourceData = new Model[selection.length];
    for (int i = 0; i < selection.length; ++i) {
      // Selected table rows are used directly as queue positions, so table row order must match
      // queue order.
      sourceData[i] = queue.getQueue().get(selection[i]);
    }
    return new TransferableModelArray(sourceData);
  }

  @Override
  public void exportDone(JComponent c, Transferable xfr, int action) {
    removeNullEntries();
    sourceData = null;
  }

  @Override
  public boolean canImport(JComponent comp, DataFlavor flavors[]) {
    if (flavors == null)
      return false;
    if (flavors.length == 0)
      return false;
    if (flavors[0] != TransferableModelArray.flavor)
      return false;
    return true;
  }

  @Override
  public boolean importData(JComponent comp, Transferable xfr) {
    TransferableModelArray.setLinked(true);
    try {
      Model data[] = (Model[]) (xfr.getTransferData(TransferableModelArray.flavor));
      JTable t = (JTable) comp;
      TableModel tm = t.getModel();
      int idx = t.getSelectedRow();
      if (idx < 0)
        idx = tm.getRowCount();
      // Example: queue [A,B,C] with A dropped on selected row 2 becomes [null,B,C], then
      // [null,B,A,C], then [B,A,C] after compaction.
      for (Model n : data) {
        // blank out the old position so the entry is not duplicated
        int n0 = queue.getQueue().indexOf(n);
        if (n0 != -1)
          queue.getQueue().set(n0, null);
        debug("ENQUEUE:" + n + " at " + idx);
        queue.getQueue().add(idx++, n);
      }
      removeNullEntries();
      // sourceData is null unless this handler started the drag, so a drop from another source
      // refreshes the queue's model here.
      if (sourceData == null)
        queue.updateModel();
      queue.updateTableLayout();
      return true;
    } catch (Throwable t) {
      t.printStackTrace();
      return false;
    }
  }

  protected void removeNullEntries() {
    boolean cleaned = false;
    int i = 0;
    // The index advances only past non-null entries, because a removal shifts the next entry into
    // position i.
    while (i < queue.getElementCount()) {
      if (queue.get(i) == null) {
        queue.removeElement(i);
        cleaned = true;
      } else
        i++;
    }
    if (cleaned)
      queue.updateModel();
    queue.fireTableStructureChanged();
    queue.updateTableLayout();
  }

  private static void print(String s) {
    writeLine(s);
  }

  private static void debug(String s) {
    writeLine(s);
  }

  private static void warn(String s) {
    writeLine(s);
  }

  // indents the message by the current stack depth
  private static void writeLine(String s) {
    StackTraceElement ste[] = Thread.currentThread().getStackTrace();
    int l = ste.length - 1;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < l; i++)
      b.append(' ');
    b.append(s);
    System.out.println(b);
  }
}
