package gpf.awt.collection;

import gpf.adk.event.DragListener;
import gpf.awt.basic.PlainListCellRenderer;
import gpf.awt.edit.EditMethods;
import gpf.collection.NList;
import gpf.pattern.ListLocator;

import gpi.data.Closeable;
import gpi.io.Factory;
import gpi.topic.Position;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JList;

/**
 * A panel allowing new elements to be added to the list via a text field.<p>
 * If you press return after entering a name in the "new element" field, a new
 * element is added to the list.<p>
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
 * @param <E> the type of element inside this editor
 */
public class JNListEditor<E>
    extends JAbstractNListEditor<E,JList>
  {
    /**
     * Null until enableCutAndPaste is called.
     */
    protected EditMethods<ListLocator<List<E>>> editMethods;

    public gpf.awt.edit.EditMethods<ListLocator<List<E>>> getEditMethods() {return editMethods;}
    public void setEditMethods(EditMethods<ListLocator<List<E>>> editMethods) {this.editMethods = editMethods;}

    public JNListEditor(Factory<E, String> input)
      {
        // super() has already built a view and toolbar without a factory. These calls build new
        // ones with the factory and replace both fields.
        super();
    
        this.initComponents(input);
        this.initActions();
        this.initLayout();
        this.enableUI(false);
      }

    @Override
    public JList createView()
      {
        JList view = new JList();
        view.setCellRenderer(new PlainListCellRenderer());
        return view;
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

    @Override
    public Rectangle getCellBounds(int index) {return this.view.getCellBounds(index,index);}
    @Override
    public Object getListElementAt(final int x,final int y)
      {
        // JList maps a point to the nearest cell and gives -1 only for an empty list. A click
        // below the last cell therefore selects the last element.
        int index = this.view.locationToIndex(new Point(x,y));
        return ((index == -1) ?
            null :
            this.view.getModel().getElementAt(index));
      }
    /* (non-Javadoc)
     * @see gpf.awt.collection.JAbstractNListEditor#locationToIndex(java.awt.Point)
     */
    @Override
    public int locationToIndex(Point point)
      {
        return this.view.locationToIndex(point);
      }
    @Override
    public Object[] getSelectedListElements() {return this.view.getSelectedValues();}
    
    protected NListAWTModel<E> listModel;
    
    /**
     * Because the JList is capable of allowing itself to be given a common
     * NListModel, we only need to set the collection as the new model in
     * the JList.<p>
     */
    @Override
    public void setModel(NList<E> model)
      {
        super.setModel(model);
        
        // The NListAWTModel is created once. Later lists are swapped into it, so the JList keeps
        // the same model instance.
        if (this.listModel == null)
          {
            this.listModel = new NListAWTModel<E>(model);
            this.view.setModel(this.listModel);
          }
        else
          this.listModel.setModel(model);
      }
    @Override
    public int getSelectedIndex() {return this.view.getSelectedIndex();}
    @Override
    public void setSelectedIndex(int index) {this.view.setSelectedIndex(index);}

    @Override
    public void wasClosed(Closeable source)
      {
        // After the floating editor closes, the last clicked row is refreshed so changes made
        // there show in the list.
        this.listModel.fireContentsChanged(this,
                                             this.lastClickedElementIndex,
                                             this.lastClickedElementIndex);
      }
  
    /**
     * Adapts this editor's JList to EditMethods. A selection is the selected indices with MATCH.
     * Paste goes before the anchor row, or at the end.
     */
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
            return new ListLocator<List<E>>(JNListEditor.this.getModel(),
                                            JNListEditor.this.view.getSelectedIndices(),
                                            Position.MATCH);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#getPasteLocation()
         */
        @Override
        public ListLocator<List<E>> getPasteLocation()
          {
            // The anchor is the row where the current selection began; it is -1 when there is
            // none.
            int index = JNListEditor.this.view.getAnchorSelectionIndex();
            
            // no anchor: paste at the end of the list
            if (index == -1)
              return new ListLocator<List<E>>(JNListEditor.this.getModel(),
                                              new int[] {},
                                              Position.LAST);
            else
              return new ListLocator<List<E>>(JNListEditor.this.getModel(),
                                              new int[] {index},
                                              Position.BEFORE);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#addDragListener(gpf.adk.event.DragListener)
         */
        @Override
        public void addDragListener(DragListener<ListLocator<List<E>>> listener)
          {
            // Dragging is not supported; registering a drag listener throws.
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
            view.addKeyListener(listener);
          }
        /* (non-Javadoc)
         * @see gpf.awt.edit.EditMethodsUI#removeKeyListener(java.awt.event.KeyListener)
         */
        @Override
        public void removeKeyListener(KeyListener listener)
          {
            view.removeKeyListener(listener);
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
  }
