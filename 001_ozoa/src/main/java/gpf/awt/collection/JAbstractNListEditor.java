package gpf.awt.collection;

import gpf.awt.DeleteAgent;
import gpf.awt.Utilities;
import gpf.awt.basic.JFloatingPane;
import gpf.awt.event.ListActionEvent;
import gpf.awt.event.ListActionListener;
import gpf.awt.mvc.JSVPanel;
import gpf.collection.NList;
import gpf.mvc.View;

import gpi.data.Closeable;
import gpi.data.CloseableListener;
import gpi.io.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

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
 * @param <E> the type of element in editor
 * @param <V> the type of the view
 */
public abstract class JAbstractNListEditor<E, V extends JComponent>
    extends JSVPanel<NList<E>>
    implements MouseListener, CloseableListener, ListSelector, DeleteAgent
  {
    private static final long serialVersionUID = 0;

    /**
     * -1 means no element. JNListEditor.wasClosed uses this as the row to refresh.
     */
    protected int lastClickedElementIndex = -1;
    protected Object lastClickedObject = null;

    protected ListActionListener listActionListener;
    protected V view;
    protected View<E> editor;
    /**
     * Static: one floating pane shared by every editor instance. It is created by the first
     * showEditor call, with that editor as argument.
     */
    protected static JFloatingPane editorPane;
    protected JListActions<E> listActions;
    protected JScrollPane scroll;

    public ListActionListener getListActionListener() {return listActionListener;}
    
    public void setListActionListener(final ListActionListener listActionListener) {this.listActionListener = listActionListener;}

    public V getView() {return view;}
    
    public View<E> getEditor() {return editor;}
    public void setEditor(View<E> editor)
      {
        this.editor = editor;
        // The editor need not be Closeable. If the cast fails, or the editor is null, the
        // exception is swallowed and no close notification is registered.
        try {((Closeable)this.editor).addCloseableListener(this);} catch (Exception e) {}
      }
    
    public gpf.awt.collection.JListActions<E> getListActions() {return listActions;}

    public JScrollPane getScroll() {return this.scroll;}
    
    public JAbstractNListEditor()
      {
        // Order matters: initComponents creates view and listActions, which initActions,
        // initLayout and enableUI then use. With no list, the toolbar starts disabled.
        this.initComponents(null);
        this.initActions();
        this.initLayout();
        this.enableUI(false);
      }

    public JAbstractNListEditor(final NList<E> list)
      {
        this.initComponents(null);
        this.initActions();
        this.initLayout();
        // setModel enables the toolbar when the list is non-null.
        this.setModel(list);
      }

    public JAbstractNListEditor(final Factory<E,String> factory)
      {
        this.initComponents(factory);
        this.initActions();
        this.initLayout();
        this.enableUI(false);
      }
    
    public JAbstractNListEditor(final NList<E> list,final Factory<E,String> factory)
      {
        this.initComponents(factory);
        this.initActions();
        this.initLayout();
        this.setModel(list);
      }

    abstract public V createView();
    
    /**
     * Installs the cut and paste edit methods.
     */
    abstract public void enableCutAndPaste();
    abstract public Rectangle getCellBounds(int index);
    abstract public Object getListElementAt(int x,int y);
    abstract public Object[] getSelectedListElements();
    abstract public int locationToIndex(Point point);
    abstract public void setSelectedIndex(int index);
    abstract public int getSelectedIndex();
    
    /**
     * Sets the enabled state of the list action components.
     * 
     * @param enabled
     *        if true enable the components else disable them.
     */
    public void enableUI(final boolean enabled)
      {
        this.listActions.enableUI(enabled);
      }

    public void deleteSelection()
      {
        // The selected elements are collected into an array first, so removals do not disturb the
        // iteration.
        for (Object element : this.getSelectedListElements())
          this.model.remove(element);
      }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#setBackground(java.awt.Color)
     */
    @Override
    public void setBackground(Color color)
      {
        super.setBackground(color);
      }

    @Override
    public void setModel(NList<E> model)
      {
        // The toolbar must see the new list before update runs. A null list disables the toolbar.
        this.model = model;
        this.listActions.setModel(model);
        this.update();
        this.enableUI(model != null);
      }

    /**
     * Shows the editor on top of the list-view at the position of the given
     * rectangle.
     * 
     * @param element
     *        the element to edit
     * @param rectangle
     *        the rectangle of the element (relative to the list)
     */
    public void showEditor(final E element,final Rectangle rectangle)
      {
        if (this.editor == null)
            return;
        
        this.editor.setModel(element);
        
        if (JAbstractNListEditor.editorPane == null)
          JAbstractNListEditor.editorPane = JFloatingPane.getInstance(this);
        
        // The shared pane is reset before each show, so content from a previous element or editor
        // is cleared.
        JAbstractNListEditor.editorPane.reset();
        
        // The rectangle is relative to the view, so adding the view's screen location gives screen
        // coordinates. A view at (100,200) with a cell at (0,40) shows the editor at (100,240).
        // The view must be showing on screen.
        Point location = this.view.getLocationOnScreen();
        int x = location.x + rectangle.x;
        int y = location.y + rectangle.y;
        
        JAbstractNListEditor.editorPane.show(x,y,(JComponent)this.editor);
        
        // An editor that is not Closeable is still shown, but not registered with the pane.
        try {JAbstractNListEditor.editorPane.setCloseableContent((Closeable)this.editor);}
          catch (ClassCastException e) {}
      }

    @Override
    public void update()
      {
      }

    /**
     * Initialise the actions associated with the various user interface
     * components.
     */
    protected void initActions()
      {
        this.view.addMouseListener(this);
        Utilities.enableDeleteKeys(this.view,this);
      }

    /**
     * Initialise the user interface components.
     * @param input the factory used to create new elements, may be null
     */
    protected void initComponents(final Factory<E,String> input)
      {
        // createView is called from the superclass constructor, so a subclass's own fields are not
        // yet initialised when it runs.
        this.view = this.createView();
        this.listActions = new JListActions<E>();
        this.listActions.setListSelector(this);
        this.listActions.setModel(this.model);
        this.listActions.setFactory(input);
      }

    /**
     * Initialise the layout of the user interface components.
     */
    protected void initLayout()
      {
        this.setLayout(new BorderLayout());
        this.scroll = new JScrollPane(this.view);
        this.add(this.scroll);
        this.add(this.listActions,BorderLayout.SOUTH);
      }
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent event)
      {
        // Clicks that map to no element are ignored.
        Object selectionObject = this.getListElementAt(event.getX(),event.getY());
        
        if (selectionObject == null)
          return;
        
        if (SwingUtilities.isLeftMouseButton(event))
          {
            // A double left click sends OPEN_ACTION. A single left click only records the object.
            // Any other button sends MENU_ACTION.
            if (event.getClickCount() > 1)
              {
                if (this.listActionListener != null)
                  {
                    // -1 is passed because the event carries the element itself and no index.
                    ListActionEvent le = new ListActionEvent(-1,
                                                             selectionObject,
                                                             this,
                                                             ListActionEvent.Type.OPEN_ACTION);
                    le.setX(event.getX());
                    le.setY(event.getY());
                    this.listActionListener.listActionPerformed(le);
                  }
              }
            else
            if (selectionObject != this.lastClickedObject)
              this.lastClickedObject = selectionObject;
          }
        else
        if (this.listActionListener != null)
          {
            ListActionEvent le = new ListActionEvent(-1,
                                                     selectionObject,
                                                     this,
                                                     ListActionEvent.Type.MENU_ACTION);
            le.setX(event.getX());
            le.setY(event.getY());
            this.listActionListener.listActionPerformed(le);
          }
      }
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(final MouseEvent e) {}
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(final MouseEvent e) {}
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(final MouseEvent e) {}
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(final MouseEvent e) {}
    @Override
    public void wasClosed(Closeable source) {}
  }
