/*
 * Shows the tasks that carry an ordinal as a table sorted by ordinal, with drag and drop through
 * QueuingTransferHandler, delete keys that unqueue the selected rows and a work mark editor. The
 * queue list is the shared state: updateView rebuilds it from the root's hierarchy, the table
 * model reads rows straight from it, and the transfer handler edits it through the add, set and
 * remove methods. updateModel then renumbers ordinals so they strictly increase in queue order.
 * The constructor creates the transfer handler before initActions, which installs it on the table.
 */
package ozoa.ui;

import gp.jrs.JTableR6;

import gpf.awt.DeleteAgent;
import gpf.awt.Utilities;
import gpf.awt.table.EnumTableCellEditor;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.model.ModelComparatorByOrdinal;
import ozoa.ui.datatransfer.QueuingTransferHandler;
import ozoa.ui.renderer.ModelNameCellRenderer;
import ozoa.ui.renderer.WorkMarkCellRenderer;
import ozoa.ui.table.BrowseNodeActionHandler;
import ozoa.ui.table.ModelTableModel;

public class TaskQueue
  extends SyntheticView
  implements DeleteAgent
{
  protected List<Model> queue=new ArrayList<Model>();

  protected JScrollPane scrollpane;

  protected JTable table;

  protected ModelTableModel tableModel;

  protected TransferHandler transferHandler;

  public List<Model> getQueue()
  {
    return queue;
  }

  public TaskQueue(BrowsingManager controller)
  {
    super(controller);
    transferHandler=new QueuingTransferHandler(this);
    initComponents();
    initLayout();
    initActions();
    initAppearance();
  }

  public void addElement(int index, Model node)
  {
    queue.add(index,node);
  }

  /**
   * Resolves all selected rows to models before removing any, because index removal would shift
   * later rows: with rows 1 and 3 selected, removing row 1 first would make index 3 point at the
   * old row 4.
   */
  public void deleteSelection()
  {
    int[] rows=table.getSelectedRows();
    Model[] models=new Model[rows.length];
    for(int i=0;i<rows.length;i++)
    {
      models[i]=queue.get(rows[i]);
    }
    for(Model model:models)
    {
      debug("UNQUEUE:"+model.getName());
      model.unqueue();
      queue.remove(model);
    }
    tableModel.fireTableDataChanged();
  }

  public void fireTableStructureChanged()
  {
    tableModel.fireTableStructureChanged();
  }

  public void removeElement(int index)
  {
    queue.remove(index);
  }

  public void setElement(int index, Model node)
  {
    queue.set(index,node);
  }

  /**
   * First pass walks the queue in its current order, which drag and drop may have changed, and
   * bumps each ordinal above the previous one: 2, 2, 1 become 2, 3, 4. Starting from -1 turns a
   * negative first ordinal into 0.
   */
  public void updateModel()
  {
    int z=-1;
    for(int i=0;i<queue.size();i++)
    {
      Model m=queue.get(i);
      if(m.getOrdinal()<=z)
      {
        m.setOrdinal(z+1);
      }
      z=m.getOrdinal();
    }
    List<Model> tql=new ArrayList<Model>();
    Model r=modelRoot();
    if(r==null)
    {
      return;
    }
    // Second pass repeats the renumbering over every ordinal-bearing node under the model root,
    // sorted by ordinal, so ordinals stay unique across nodes the view does not show: 0, 3, 3, 5
    // become 0, 3, 4, 5.
    for(Iterator<Model> iQueue=r.hierarchyIterator();iQueue.hasNext();)
    {
      Model node=iQueue.next();
      if(node.hasOrdinal())
      {
        tql.add(node);
      }
    }
    Collections.sort(tql,new ModelComparatorByOrdinal());
    z=-1;
    for(int i=0;i<tql.size();i++)
    {
      Model m=tql.get(i);
      if(m.getOrdinal()<=z)
      {
        m.setOrdinal(z+1);
      }
      z=m.getOrdinal();
    }
  }

  public void updateTableLayout()
  {
    tableModel.layout(table);
  }

  @Override
  public void updateView()
  {
    queue.clear();
    // By default the view root, so the queue holds only tasks in the visible subtree; a null root
    // leaves the queue empty.
    Model r=root();
    if(r==null)
    {
      return;
    }
    for(Iterator<Model> iQueue=r.hierarchyIterator();iQueue.hasNext();)
    {
      Model node=iQueue.next();
      if(node.hasOrdinal())
      {
        queue.add(node);
      }
    }
    Collections.sort(queue,new ModelComparatorByOrdinal());

    tableModel.layout(table);
  }

  public JComponent getView()
  {
    return scrollpane;
  }

  public int indexOf(Model node)
  {
    return queue.indexOf(node);
  }

  public int getElementCount()
  {
    return queue.size();
  }

  public Model get(int i)
  {
    return queue.get(i);
  }

  protected void initActions()
  {
    table.addMouseListener(new BrowseNodeActionHandler());
    table.setTransferHandler(transferHandler);
    table.setDragEnabled(true);
    Utilities.enableDeleteKeys(table,this);
    EnumTableCellEditor setter=new EnumTableCellEditor(WorkMark
        .getIcons(),
        WorkMark.values());
    table.setDefaultEditor(WorkMark.class,setter);
  }

  protected void initAppearance()
  {
    table.setDefaultRenderer(WorkMark.class,new WorkMarkCellRenderer());
    table.setDefaultRenderer(String.class,new ModelNameCellRenderer());

    table.setShowGrid(false);
  }

  protected void initComponents()
  {
    // Rows are read live from the queue list, so any change to it shows after the next table
    // change event.
    tableModel=new ModelTableModel()
    {
      public Object getElementAt(int row)
      {
        return queue.get(row);
      }

      public int getRowCount()
      {
        return queue.size();
      }
    };
    JTableR6 aTable=new JTableR6(tableModel);
    aTable.setFillsViewportHeight(true);
    table=aTable;
    // No vertical scrollbar; horizontal scrolling appears as needed.
    scrollpane=new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }

  protected void initLayout()
  {}

  /**
   * The point must fall on a table row, since the row index goes straight into the queue list.
   */
  protected void openTask(int x, int y)
  {
    int row=table.rowAtPoint(new Point(x,y));
    Model node=queue.get(row);
    debug("OPEN TASK:"+node.getName());
    browser.openPathFromRoot(node);
  }

  private static void print(String s)
  {
    _ag_out(s);
  }

  private static void debug(String s)
  {
    _ag_out(s);
  }

  private static void warn(String s)
  {
    _ag_out(s);
  }

  /**
   * Indents each message by the current stack depth minus one before printing it.
   */
  private static void _ag_out(String s)
  {
    StringBuilder sb=new StringBuilder();
    int count=Thread.currentThread().getStackTrace().length-1;
    for(int i=0;i<count;i++)
    {
      sb.append(' ');
    }
    sb.append(s);
    System.out.println(sb);
  }
}
