/*
 * Edits one class: its name, whether it may be a root, and three string lists for short fields,
 * long fields and child types. Changes to the root checkbox go to the class at once, while the
 * name is copied into the class only by updateModel, which setModel calls before switching
 * classes. A null class puts the panel into a read-only "[undefined]" state.
 */
package ozoa.ui;

import gpf.awt.Utilities;
import gpf.awt.collection.JNListEditor;
import gpf.io.IdentityFactory;

import gpi.io.Factory;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClassUI extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 0L;
    /**
     * The class being edited; null when none is shown, in which case the action and update methods
     * do nothing.
     */
    protected ozoa.Class model;
    protected JCheckBox root;
    protected JTextField name;
    protected JNListEditor<String> childrenTypesEditor;
    protected JNListEditor<String> longFieldsEditor;
    protected JNListEditor<String> shortFieldsEditor;

    public ozoa.Class getModel ()
    {
        return this.model;
    }

    public ClassUI ()
    {
        // Components must exist before listeners are added and before the layout places them, so
        // the order of these three calls matters.
        super();
        initComponents();
        initActions();
        initLayout();
    }

    public void actionPerformed (ActionEvent e)
    {
        // The root flag is written to the model on every toggle. The name is written only by
        // updateModel. With no class set there is nothing to write.
        if (model != null)
            model.setValidRoot(root.isSelected());
    }

    protected void initActions ()
    {
        root.addActionListener(this);
    }

    protected void initComponents ()
    {
        // One identity factory serves all three editors, so a typed string becomes the list entry
        // as it is.
        Factory<String,String> factory = new IdentityFactory<String>();
        childrenTypesEditor = new JNListEditor<String>(factory);
        longFieldsEditor = new JNListEditor<String>(factory);
        shortFieldsEditor = new JNListEditor<String>(factory);
        root = new JCheckBox("root");
        name = new JTextField();
    }

    protected void initLayout ()
    {
        setLayout(new BorderLayout());

        // The three list editors share one row in equal columns, under a title bar holding the
        // icon, the name field and the root checkbox.
        JPanel rest = new JPanel(new GridLayout(1, 3));
        JPanel title = new JPanel(new BorderLayout());
        title.add(name);
        title.setBorder(LayoutHelper.createEmptyBorder());
        title.add(new JLabel(Utilities.getIcon("class")), BorderLayout.WEST);
        title.add(root, BorderLayout.EAST);
        add(title, BorderLayout.NORTH);
        add(rest);

        shortFieldsEditor.setBorder(LayoutHelper.createTitledBorder("short fields"));
        longFieldsEditor.setBorder(LayoutHelper.createTitledBorder("long fields"));
        childrenTypesEditor.setBorder(LayoutHelper.createTitledBorder("child types"));

        rest.add(shortFieldsEditor);
        rest.add(longFieldsEditor);
        rest.add(childrenTypesEditor);
    }

    /**
     * Before the new class is shown, the name typed for the outgoing class is written to it;
     * otherwise a name edit would be lost when the selection changes.
     */
    public void setModel (ozoa.Class _class)
    {
        updateModel();

        if (_class == null)
        {
            disableUI();
        }
        else
        {
            name.setText(_class.getName());
            name.setEditable(true);
            childrenTypesEditor.setModel(_class.getChildrenTypes());
            longFieldsEditor.setModel(_class.getLongFields());
            shortFieldsEditor.setModel(_class.getShortFields());
            // The checkbox state is set programmatically, which does not fire its action
            // listeners, so this does not write the flag back.
            root.setSelected(_class.isValidRoot());
        }

        // The field is replaced only after updateModel, which has to see the outgoing class.
        this.model = _class;
    }

    /**
     * Clears the name and detaches the three list editors; the root checkbox keeps its last state.
     */
    public void disableUI ()
    {
        name.setText("[undefined]");
        name.setEditable(false);
        childrenTypesEditor.setModel(null);
        longFieldsEditor.setModel(null);
        shortFieldsEditor.setModel(null);
    }

    /**
     * Copies the text field into the class name; with no class set there is nothing to write.
     */
    public void updateModel ()
    {
        if (model == null)
            return;

        model.setName(name.getText());
    }
}
