/*
 * Two-level editor for a scope's classes: a package list on the left selects which package the
 * class list shows, and the class list selects the class shown in the ClassUI panel beside them.
 * setModel fills the package list and opens the first package and its first class, when there are
 * any. Both lists report their OPEN_ACTION events to listActionPerformed, which steps the
 * selection down the same chain. A label at the bottom shows the scope's class path.
 */
package ozoa.ui;

import gpf.awt.collection.JNListEditor;
import gpf.awt.event.ListActionEvent;
import gpf.awt.event.ListActionListener;
import gpf.io.IdentityFactory;

import gpi.io.Factory;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ozoa.ScopeModel;
import ozoa.model.DefaultClass;

public class ClassesEditor extends JPanel implements ListActionListener
{
    private static final long serialVersionUID = 0L;
    protected JLabel workingDirectory;
    protected ClassUI classUI;
    protected JNListEditor<ozoa.Class> classes;
    protected JPanel layout;
    /**
     * The scope whose packages are listed; the package lookup on opening a package uses it, so it
     * must be set before a package is opened.
     */
    protected ScopeModel model;
    protected JNListEditor<String> packages;

    public ClassesEditor ()
    {
        super(new BorderLayout());
        initComponents();
        initActions();
        initLayout();
    }

    protected void initActions ()
    {
        classes.setListActionListener(this);
        packages.setListActionListener(this);
    }

    protected void initComponents ()
    {
        classUI = new ClassUI();
        // New entries typed into the class list become DefaultClass objects through ClassFactory.
        classes = new JNListEditor<ozoa.Class>(new ClassFactory());
        packages = new JNListEditor<String>(new IdentityFactory<String>());
        layout = new JPanel(new BorderLayout());
        workingDirectory = new JLabel("working directory: ?");
    }

    protected void initLayout ()
    {
        // Packages above classes in one column, with the selected class's editor taking the
        // remaining space.
        JPanel center = new JPanel(new GridLayout(2, 1));

        packages.setBorder(LayoutHelper.createTitledBorder("packages"));
        classes.setBorder(LayoutHelper.createTitledBorder("classes"));
        center.add(packages);
        center.add(classes);
        center.setBorder(BorderFactory.createRaisedBevelBorder());
        classUI.setBorder(BorderFactory.createRaisedBevelBorder());

        layout.add(center, BorderLayout.WEST);
        layout.add(classUI);
        add(layout);
        add(workingDirectory, BorderLayout.SOUTH);
        workingDirectory.setBorder(LayoutHelper.createEmptyBorder());
    }

    /**
     * A null scope is stored but returns early, so the lists and the label keep showing the
     * previous scope.
     */
    public void setModel (ScopeModel model)
    {
        this.model = model;

        if (model == null)
            return;

        List<String> packageNames = model.getPackageNames();
        packages.setModel(model.getPackageNames());
        // Selecting index 0 and loading its package keeps the class list and class panel in step
        // with the highlighted package; with no packages the class list keeps its previous
        // contents.
        if (!packageNames.isEmpty())
        {
            packages.setSelectedIndex(0);
            ozoa.Package pkg = model.getPackageForName(packageNames.get(0));
            classes.setModel(pkg);
            if (!pkg.isEmpty())
            {
                classes.setSelectedIndex(0);
                // ClassUI writes back the name edited for the class it showed before taking this
                // one.
                classUI.setModel(pkg.get(0));
            }
        }
        workingDirectory.setText("working in: " + model.getClassPath());
    }

    public void listActionPerformed (ListActionEvent e)
    {
        Object source = e.getSource();
        // Each list is told apart by identity; only OPEN_ACTION is handled, other event types fall
        // out of the switch.
        if (source == packages)
        {
            switch (e.getEventType())
            {
            case OPEN_ACTION:
                Object name = e.getTarget();
                System.out.println("open package: " + name);
                // The opened entry is the package name string, looked up in the scope to get the
                // package of classes.
                ozoa.Package pkg = model.getPackageForName((String)name);
                classes.setModel(pkg);
                if (!pkg.isEmpty())
                {
                    classes.setSelectedIndex(0);
                    classUI.setModel(pkg.get(0));
                }
                else
                    classUI.setModel(null);
            }
        }
        else if (source == classes)
        {
            switch (e.getEventType())
            {
            case OPEN_ACTION:
                Object _class = e.getTarget();
                System.out.println("open class: " + _class);
                // The opened entry of the class list is the class object itself.
                classUI.setModel((ozoa.Class)_class);
            }
        }
    }

    /**
     * Turns a name typed into the class list into a new class of that name.
     */
    public class ClassFactory implements Factory<ozoa.Class,String>
    {
        public ozoa.Class instanciate (String from)
        {
            return new DefaultClass(from);
        }
    }
}
