/*
 * Edits an NList shown as the rows of a JTable, with the inherited toolbar for adding and
 * reordering elements. The superclass constructor builds the table, toolbar and scroll pane; this
 * constructor then installs the NListTableModel and makes the scroll pane focusable, and a later
 * setModel binds a list to both the editor and the table model. A listener placed on the bound
 * list rebuilds the table's columns and lays them out again after each change, using the wide
 * column indices. The inner EditMethodsUI maps the table's row selection onto list locators for
 * cut and paste, and static helpers print debug lines indented by call depth.
 */
package gpf.awt.collection;

import gp.jrs.JTableR6;

import gpf.adk.event.DragListener;
import gpf.awt.Utilities;
import gpf.awt.edit.EditMethods;
import gpf.collection.ListListener2;
import gpf.collection.NList;
import gpf.pattern.ListLocator;

import gpi.data.Closeable;
import gpi.io.Factory;
import gpi.topic.Position;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A panel allowing new elements to be added to the list via a text field.<p>
 * 
 * The constructor takes the NListTableModel&lt;T&gt; that presents the list
 * in the table; changes to the list are passed on to the table.<p>
 * 
 * List actions such as double click are reported through:<p>
 * <ul>
 * <li>gpf.awt.event.ListActionEvent
 * <li>gpf.awt.event.ListActionListener
 * </ul><p>
 * 
 * This JPanel sends events to the getListActionListener. In order to
 * do so for a particular element, this element must exist.<p>
 * 
 */
public class JNListTableEditor<E>
    extends JAbstractNListEditor<E,JTable>
  {
    /**
     * Stays null until enableCutAndPaste connects an EditMethodsUI to a ListEditMethodsModel.
     */
    protected EditMethods<ListLocator<List<E>>> editMethods;

    public EditMethods<ListLocator<List<E>>> getEditMethods() {return editMethods;}
    public void setEditMethods(EditMethods<ListLocator<List<E>>> editMethods) {this.editMethods = editMethods;}

    // Refreshes the table on every change of the underlying list.
    protected ModelEventManager modelEventManager =
                                    new ModelEventManager();

    /**
     * Ignores what changed: each callback below drops its arguments and calls roughUpdate, so any
     * add, remove, set, clear or retain on the list rebuilds the whole table.
     */
    public class ModelEventManager
        implements ListListener2<E>
      {
        @Override public void removed(final Object ignore1,final Object ignore2)   {roughUpdate();}
        @Override public void cleared(final Object ignore)                             {roughUpdate();}
        @Override public void allAdded(final Collection<? extends E> ignore1,final Object ignore2)   {roughUpdate();}
        @Override public void allRetained(final Collection<?> ignore1,final Object ignore2) {roughUpdate();}
        @Override public void allRemoved(final Collection<?> ignore1,final Object ignore2)   {roughUpdate();}
        @Override public void added(final int ignore1,final E ignore2,final Object ignore3)    {roughUpdate();}
        @Override public void removed(final int ignore1,final Object ignore2) {roughUpdate();}
        @Override public void added(final E ignore1,final Object ignore2)                   {roughUpdate();}
        @Override public void set(final int ignore1,final E ignore2,final Object ignore3) {roughUpdate();}
        @Override public void allAdded(final int ignore1,final Collection<? extends E> ignore2,final Object ignore3) {roughUpdate();}
        
        /**
         * Firing a structure change makes the JTable rebuild its columns from the model, so the
         * column widths are laid out again afterwards; a table model that is not an
         * AbstractTableModel makes the cast throw, and the refresh is then skipped without notice.
         */
        protected void roughUpdate()
          {
            try {
              ((AbstractTableModel)JNListTableEditor.this.tableModel).fireTableStructureChanged();
              Utilities.layoutTableColumns(JNListTableEditor.this.view,
                                           JNListTableEditor.this.wideColumnIndices);
            } catch (final ClassCastException ignore) {}
          }
      }
    
    /**
     * The superclass constructor runs first and builds the table, toolbar and scroll pane with the
     * toolbar disabled, before this class's field initialisers run; no list is bound here, so
     * setModel must be called to enable the toolbar.
     */
    public JNListTableEditor(NListTableModel<E> model,
                             Factory<E,String>  factory)
      {
        super(factory);
        // The JTable shows this model, and the editor's own lookups from row to element go through
        // the same object.
        this.tableModel = model;
        this.view.setModel(this.tableModel);
        this.makeFocusable();
      }

    @Override
    public JTable createView()
      {
        final JTable table = new JTableR6();
        // Stretching the table to the viewport height means clicks below the last row still land
        // on the table.
        table.setFillsViewportHeight(true);
        return table;
      }
    
    /* (non-Javadoc)
     * @see gpf.awt.collection.JAbstractNListEditor#enableCutAndPaste()
     */
    @Override
    public void enableCutAndPaste()
      {
        this.editMethods = new EditMethods<ListLocator<List<E>>>(new EditMethodsUI(),
                                                                      new ListEditMethodsModel<E>());
      }
    
    protected NListTableModel<E> tableModel;

    /**
     * Replaces only the reference used by lookups and by setModel; the JTable's own model is set
     * in the constructor.
     */
    public void setTableModel(final NListTableModel<E> tableModel) {this.tableModel = tableModel;}
    
    @Override
    public void setModel(final NList<E> model)
      {
        // The listener must leave the old list before super.setModel replaces this.model, or that
        // list would go on refreshing this table.
        if (this.model != null)
          this.model.removeListListener(this.modelEventManager);
        
        super.setModel(model);
        
        // A null model gets no listener, and super.setModel has already disabled the toolbar in
        // that case.
        if (this.model != null)
          this.model.addListListener(this.modelEventManager);
        
        // Without a table model only a message is printed and the table is left as it was.
        if (this.tableModel != null)
          {
            this.tableModel.setModel(model);
            Utilities.layoutTableColumns(this.view,this.wideColumnIndices);
          }
        else
          System.out.println("NO UNDERLYING MODEL FOR JNLISTTABLEEDITOR");
      }

    @Override
    public Rectangle getCellBounds(final int index)
      {
        // The rectangle covers only column 0 of the row, with intercell spacing included.
        return this.view.getCellRect(index,0,true);
      }

    @Override
    public Object getListElementAt(final int x,final int y)
      {
        Point point = new Point(x,y);
        // rowAtPoint gives -1 for a point beyond the last row, and that -1 is passed to the table
        // model unchanged.
        int row = this.view.rowAtPoint(point);
        return this.tableModel.getElementAt(row);
      }
    
    @Override
    public Object[] getSelectedListElements()
      {
        // Selected rows map in order to elements, each printed: rows {2, 5} give the element of
        // row 2 at position 0 and that of row 5 at position 1.
        int[] rows = this.view.getSelectedRows();
        Object[] elements = new Object[rows.length];
        
        for (int i = 0;i < rows.length;i++)
          {
            elements[i] = this.tableModel.getElementAt(rows[i]);
            debug("selected:" + i + ">>" + elements[i]);
          }
        
        return elements;
      }

    @Override
    public int locationToIndex(final Point point) {return this.view.rowAtPoint(point);}
    
    /**
     * The first selected row, or -1 with nothing selected; JListActions treats any index up to 0
     * as nothing to move up.
     */
    @Override
    public int getSelectedIndex() {return this.view.getSelectedRow();}
    
    /**
     * Replaces any selection with this single row; JTable throws IllegalArgumentException for an
     * index outside its rows.
     */
    @Override
    public void setSelectedIndex(final int index) {this.view.setRowSelectionInterval(index,index);}

    /**
     * Sets which columns are laid out wide.<p>
     * 
     * @param columns the wide columns
     */
    public void setWideColumnIndices(final int... columns) {this.wideColumnIndices = columns;}
    
    @Override
    public void wasClosed(Closeable source)
      {
      }
    
    /**
     * Column indices handed to Utilities.layoutTableColumns; new values take effect at the next
     * setModel, list change or deletion, and calling setWideColumnIndices with no arguments
     * restores this empty default.
     */
    protected int[] wideColumnIndices = new int[0];

    public int[] getWideColumnIndices()
      {
        return this.wideColumnIndices;
      }

    /**
     * Gives the viewport the table's background and adds a red line border.
     */
    @Override
    protected void initLayout()
      {
        super.initLayout();
        
        // Any part of the viewport the table leaves uncovered takes the table's colour.
        this.scroll.getViewport().setBackground(this.view.getBackground());
        this.setBorder(BorderFactory.createLineBorder(Color.red));
      }
    
    /**
     * Makes the scroll pane focusable and lets it take the focus when
     * clicked.<p>
     */
    protected void makeFocusable()
      {
        // The scroll pane can hold keyboard focus, so key listeners that EditMethodsUI adds to it
        // can receive keys.
        this.scroll.setFocusable(true);
        this.scroll.setRequestFocusEnabled(true);
        
        this.scroll.addMouseListener(new MouseAdapter()
          {
            @Override
            public void mouseClicked(final MouseEvent event)
              {
                debug("mouse clicked in scroll");
                // requestFocusInWindow returns false when the request is sure to fail; grabFocus
                // then asks for the focus again without that check.
                boolean value = JNListTableEditor.this.scroll.requestFocusInWindow();
                debug("focus granted:" + value);
                if (!value)
                  JNListTableEditor.this.scroll.grabFocus();
              }
          });
        
        // Only logs focus changes.
        this.scroll.addFocusListener(new FocusListener()
          {
            @Override public void focusGained(final FocusEvent e) {debug("gained focus");}
            @Override public void focusLost(final FocusEvent e) {debug("lost focus");}
          });
      }
    
    @Override
    public void deleteSelection()
      {
        // After the superclass removes each selected element from the list, the table is rebuilt
        // and laid out once more; a table model that is not an AbstractTableModel skips this step.
        super.deleteSelection();
        
        try {
          ((AbstractTableModel)JNListTableEditor.this.tableModel).fireTableStructureChanged();
          Utilities.layoutTableColumns(JNListTableEditor.this.view,
                                       JNListTableEditor.this.wideColumnIndices);
        } catch (final ClassCastException ignore) {}
      }

    public class EditMethodsUI
        implements gpf.awt.edit.EditMethodsUI<ListLocator<List<E>>>
      {
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#confirmDelete(java.lang.Object)
         */
        @Override
        public boolean confirmDelete(ListLocator selection)
          {
            return false;
          }

        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#markRemoved(java.lang.Object)
         */
        @Override
        public void markRemoved(ListLocator<List<E>> selection)
          {
            // Clears the table's row selection whenever a selection is marked removed.
            view.clearSelection();
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#markCopy(java.lang.Object)
         */
        @Override
        public void markCopy(ListLocator<List<E>> selection)
          {
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#getSelection()
         */
        @Override
        public ListLocator<List<E>> getSelection()
          {
            // Selected row indices in ascending order, marked Position.MATCH, form the locator for
            // copy, cut or delete.
            return new ListLocator<List<E>>(JNListTableEditor.this.getModel(),
                                            JNListTableEditor.this.view.getSelectedRows(),
                                            Position.MATCH);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#getPasteLocation()
         */
        @Override
        public ListLocator<List<E>> getPasteLocation()
          {
            // The anchor is the row where the last selection started: with anchor 3 the paste goes
            // before row 3, and with no anchor (-1) it goes at the end of the list with an empty
            // index array.
            int index = JNListTableEditor.this.view.
                            getSelectionModel().
                            getAnchorSelectionIndex();
            
            // no anchor: paste at the end of the list
            if (index == -1)
              return new ListLocator<List<E>>(JNListTableEditor.this.getModel(),
                                              new int[] {},
                                              Position.LAST);
            else
              return new ListLocator<List<E>>(JNListTableEditor.this.getModel(),
                                              new int[] {index},
                                              Position.BEFORE);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#addDragListener(gpf.adk.event.DragListener)
         */
        @Override
        public void addDragListener(DragListener<ListLocator<List<E>>> listener)
          {
            // Dragging is not supported, so registering a drag listener throws.
            throw new UnsupportedOperationException();
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#removeDragListener(gpf.adk.event.DragListener)
         */
        @Override
        public void removeDragListener(DragListener<ListLocator<List<E>>> listener)
          {
            throw new UnsupportedOperationException();
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#addKeyListener(java.awt.event.KeyListener)
         */
        @Override
        public void addKeyListener(KeyListener listener)
          {
            // Registered on both the table and the scroll pane, so keys reach the listener
            // whichever of the two has focus.
            view.addKeyListener(listener);
            scroll.addKeyListener(listener);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#removeKeyListener(java.awt.event.KeyListener)
         */
        @Override
        public void removeKeyListener(KeyListener listener)
          {
            // Mirrors addKeyListener by removing the listener from both components.
            view.removeKeyListener(listener);
            scroll.removeKeyListener(listener);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#revalidate()
         */
        @Override
        public void revalidate()
          {
            view.revalidate();
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#repaint()
         */
        @Override
        public void repaint()
          {
            view.repaint();
          }
      }

    /**
     * print, debug and warn all write the same way, with no level or filter.
     */
    private static void print(final String value) {writeLine(value);}

    private static void debug(final String value) {writeLine(value);}

    private static void warn(final String value) {writeLine(value);}

    // Prints the value indented by the current call stack depth.
    private static void writeLine(final String value)
      {
        // Indent is the stack depth minus one, one space per frame, so deeper calls print further
        // right.
        int indent = Thread.currentThread().getStackTrace().length - 1;
        
        StringBuilder b = new StringBuilder();
        
        for (int i = 0;i < indent;i++)
          b.append(' ');
        
        b.append(value);
        
        System.out.println(b);
      }
  }
