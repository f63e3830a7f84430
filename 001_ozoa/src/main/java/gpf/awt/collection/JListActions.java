package gpf.awt.collection;

import gpf.awt.icon.CrossIcon;
import gpf.awt.icon.TriangleIcon;

import gpi.io.Factory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Some list manipulators such as:
 * <ul><li>add
 * <li>up
 * <li>down </ul>
 * 
 * @param <E>
 *        the type of element in the list to manipulate
 */
public class JListActions<E>
    extends JToolBar
    implements ActionListener
  {
    /**
     * listSelector supplies the selected index for up and down; model is the list that all three
     * actions change.
     */
    protected ListSelector listSelector;
    protected List<E> model;
    protected JLabel newElementLabel;
    protected Factory<E,String> factory;

    public ListSelector getListSelector() {return listSelector;}
    public void setListSelector(final ListSelector listSelector)
      {this.listSelector = listSelector;}

    public List<E> getModel() {return model;}
    public void setModel(final List<E> model) {this.model = model;}

    public JLabel getNewElementLabel() {return newElementLabel;}
    
    public Factory<E, String> getFactory() {return this.factory;}
    public void setFactory(final Factory<E, String> factory)
      {
        this.factory = factory;
        // The add button is enabled only when a factory is set. The guard covers calls made before
        // initComponents has created the button.
        if (this.add != null)
          this.add.setEnabled(this.factory != null);
      }

    public JListActions()
      {
        this.initComponents();
        this.initActions();
        this.initLayout();
        this.initToolTips();
      }

    /**
     * Takes care of disabling the user interface, for example if no list
     * is loaded.<p>
     * 
     * @param enabled enables the ui
     */
    public void enableUI(boolean enabled)
      {
        // As in setFactory, add stays disabled while no factory is set.
        this.add.setEnabled(enabled && this.factory != null);
        this.down.setEnabled(enabled);
        this.up.setEnabled(enabled);
        this.input.setEditable(enabled);
      }

    /**
     * Adds a new element from the text input, or moves the selected element
     * up or down the list.<p>
     * 
     * @param event
     *        the happening
     */
    @Override
    public void actionPerformed(final ActionEvent event)
      {
        final Object source = event.getSource();
        
        if ((source == this.add) || (source == this.input))
          {
            // Empty text, or no factory, adds nothing. Whitespace-only text still goes to the
            // factory.
            if (this.input.getText().length() == 0 || this.factory == null)
              return;
            
            this.model.add(this.createObject(this.input.getText()));
            
            // Cleared only after a successful add, so the text stays if the factory or the list
            // throws.
            this.input.setText("");
          }
        else
        if (source == this.up)
          {
            int index = this.listSelector.getSelectedIndex();
            
            // nothing selected or already first
            if (index <= 0)
              return;
            
            // remove runs first, as an argument, then the element is reinserted one place earlier.
            // For [a,b,c] with index 2: remove c, then add at 1, giving [a,c,b]. The selection is
            // not moved.
            this.model.add(
                           index - 1,
                           this.model.remove(index));
          }
        else
        if (source == this.down)
          {
            int index = this.listSelector.getSelectedIndex();
            
            // nothing selected or already last
            if (index < 0 || index == this.model.size() - 1)
              return;
            
            this.model.add(
                           index + 1,
                           this.model.remove(index));
          }
      }
    /**
     * Called for the "add by text input" button when a user presses "return"
     * or presses the button itself.<p>
     * 
     * Needs to create an instance of this list of objects.
     * @param name the name of the object to create
     * @return the new element created by the factory
     */
    protected E createObject(String name) {return this.factory.instanciate(name);}
    /**
     * Initialise the actions associated with the various user interface
     * components.
     */
    protected void initActions()
      {
        this.input.addActionListener(this);
        this.add.addActionListener(this);
        this.down.addActionListener(this);
        this.up.addActionListener(this);
      }

    protected JButton add, remove, up, down;
    protected JTextField input;

    /**
     * Initialise the user interface components.
     */
    protected void initComponents()
      {
        this.add = new JButton(new CrossIcon(16));
        this.add.setBorder(null);
        
        this.up = new JButton(new TriangleIcon(16,TriangleIcon.Orientation.UP));
        this.up.setBorder(null);
        
        this.down = new JButton(new TriangleIcon(16,TriangleIcon.Orientation.DOWN));
        this.down.setBorder(null);
        
        this.input = new JTextField(8);
        this.newElementLabel = new JLabel(" new element: ");
        this.newElementLabel.setForeground(Color.gray);
      }

    /**
     * Initialise the layout of the user interface components.
     */
    protected void initLayout()
      {
        this.add(this.up);
        this.add(this.down);
        this.add(this.newElementLabel);
        this.add(this.input);
        this.add(this.add);
        // Not floatable, so the toolbar stays docked at the bottom of the editor panel.
        this.setFloatable(false);
      }

    /**
     * Initialise the tool tips for all components.
     */
    protected void initToolTips()
      {
        this.input.setToolTipText("type the name of a new element and press ENTER");
        this.add.setToolTipText("click to create a new element");
        this.up.setToolTipText("move current element up the list");
        this.down.setToolTipText("move current element down the list");
      }
  }
