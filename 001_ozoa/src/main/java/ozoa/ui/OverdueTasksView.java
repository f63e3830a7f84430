/*
 * Lists the overdue tasks of the current view root in a table, backed by an OverdueTasks model
 * that calls back through OverdueTasksListener when its contents change. updateView retargets that
 * model at root(), and each change refires the table data and lays out the parent again, so the
 * view's size follows the row count. setModel must come before any layout or update, since
 * getPreferredSize and updateView read the model.
 */
package ozoa.ui;

import gp.jrs.JTableR6;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import ozoa.WorkMark;
import ozoa.model.OverdueTasks;
import ozoa.model.OverdueTasksListener;
import ozoa.ui.renderer.ModelNameCellRenderer;
import ozoa.ui.renderer.WorkMarkCellRenderer;
import ozoa.ui.table.BrowseNodeActionHandler;
import ozoa.ui.table.ModelTableModel;

public class OverdueTasksView extends SyntheticView
  implements OverdueTasksListener {

  protected static final int MAX_HEIGHT = 256;
  protected static final int MAX_WIDTH = 256;
  
  protected OverdueTasks model;
  protected JButton enqueueAll; //enqueue
  protected JTable table;
  protected JToolBar toolbar;
  protected JScrollPane scroll;
  protected ModelTableModel tableModel;

  public void setModel(OverdueTasks model) {
    this.model = model;
    this.model.setListener(this);
    tableModel.layout(table);
  }
  
  public OverdueTasksView(BrowsingManager manager) {
    super(manager);
    initComponents();
    initActions();
    initLayout();
    initAppearance();
  }

  @Override
  public void updateView() {
    model.setTarget(root());
  }

  @Override
  public Dimension getMaximumSize() {
    // Caps the height at MAX_HEIGHT so a layout that honours maximum sizes does not stretch the
    // table beyond 256 pixels.
    Dimension d = super.getMaximumSize();
    if(d.height > MAX_HEIGHT) {
      return new Dimension(d.width, MAX_HEIGHT);
    }
    return d;
  }
  
  public void overdueTasksChanged() {
    tableModel.fireTableDataChanged();
    tableModel.layout(table);
    // Revalidating the parent makes it ask for the new preferred size, which drops to zero height
    // once the list is empty.
    JComponent parent = (JComponent) getParent();
    if(parent != null) {
      parent.revalidate();
      parent.repaint();
    }
  }
  
  @Override
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    Dimension m = getMinimumSize();
    Dimension t = table.getPreferredSize();
    Dimension header = table.getTableHeader().getPreferredSize();
    
    // Height follows the table rather than the scroll pane: rows plus header plus a 4-pixel
    // margin, e.g. 300 + 20 + 4 = 324, which the cap below cuts to 256.
    d.height = t.height + header.height + 4;
    
    if(d.width > MAX_WIDTH) d.width = MAX_WIDTH;
    if(d.height > MAX_HEIGHT) d.height = MAX_HEIGHT;
    // No tasks means zero height, so the view takes no vertical space.
    if(model.size() == 0) {d.height = 0;}
    
    System.out.println("PREFERRED: " + d);
    
    return d;
  }
  
  protected void initActions() {
    table.addMouseListener(new BrowseNodeActionHandler());
  }
  
  protected void initComponents() {
    // Rows come straight from the OverdueTasks model; column 1 is titled due tasks, and the other
    // columns keep ModelTableModel's names.
    tableModel = new ModelTableModel() {
      
      @Override
      public Object getElementAt(int i) {
        return model.get(i);
      }

      @Override
      public int getRowCount() {
        if(model == null) return 0;
        return model.size();
      }
      
      @Override
      public String getColumnName(int ix) {
      if(ix == 1) return "due tasks";
      return super.getColumnName(ix);
      }

    };
    JTableR6 table = new JTableR6(tableModel);
    // The table stretches to the scroll pane's height even when it has few rows.
    table.setFillsViewportHeight(true);
    this.table = table;
    scroll = new JScrollPane(table);
  }
  
  protected void initAppearance() {
    // Renderers are chosen per column class.
    table.setDefaultRenderer(WorkMark.class, new WorkMarkCellRenderer());
    table.setDefaultRenderer(String.class, new ModelNameCellRenderer());
    table.setShowGrid(false);
  }

  protected void initLayout() {
    setLayout(new BorderLayout());
    add(scroll);
  }
}
