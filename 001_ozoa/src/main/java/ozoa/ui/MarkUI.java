/*
 * Panel that lists the tasks carrying the work marks chosen with a row of toggle buttons, each
 * button standing for one WorkMark constant after the first. Toggling a button, and a timer every
 * 1.5 seconds, rerun the MarkModel search from root() and repaint the result count. Selecting a
 * task in the list opens its path from the browser's view root. The list shows the model's result
 * list through an NListAWTModel wrapper.
 */
package ozoa.ui;

import gpf.awt.Fonts;
import gpf.awt.JCheckBox2;
import gpf.awt.Utilities;
import gpf.awt.collection.NListAWTModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.model.MarkModel;
import ozoa.ui.helpers.RulerBorder;
import ozoa.ui.renderer.ComponentListElementCellRenderer;

public class MarkUI extends SyntheticView implements ActionListener, ListSelectionListener
{
    /**
     * Timer period in milliseconds between automatic refreshes of the search.
     */
    protected static final int UPDATE_DELAY = 1500;
    protected JLabel resultCount;
    protected MarkModel model;
    protected JToggleButton[] buttons;
    protected JPanel navigator;
    protected Box options;
    protected JList list;
    protected NListAWTModel<Model> listModel;

    public MarkModel getModel ()
    {
        return this.model;
    }

    public MarkUI (BrowsingManager browser)
    {
        super(browser);
        initComponents();
        initActions();
        initLayout();
    }

    @Override
    public void setBackground (Color newBackground)
    {
        super.setBackground(newBackground);
        // Also colours the inner list, navigator and options box, so they match the panel instead
        // of keeping their own backgrounds.
        Utilities.setBackground(newBackground, list, navigator, options);
    }

    public WorkMark[] getSelectedMarks ()
    {
        List<WorkMark> list = new ArrayList<WorkMark>();
        for (int i = 0; i < buttons.length; i++)
        {
            if (buttons[i].isSelected())
            {
                // Button i stands for WorkMark constant i + 1: with buttons 0 and 1 selected, the
                // result holds the second and third constants.
                list.add(WorkMark.values()[i + 1]);
            }
        }
        WorkMark[] array = new WorkMark[list.size()];
        list.toArray(array);
        return array;
    }

    public JScrollPane createScrollPane (JComponent into)
    {
        // Vertical scrolling only, so long task names do not widen the panel.
        JScrollPane p = new JScrollPane(into, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        p.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        p.setBackground(LayoutHelper.getBackground());
        return p;
    }

    public void setModel (MarkModel _model)
    {
        this.model = _model;
        listModel.setModel(model.getList());
        if (model != null)
            model.search(getSelectedMarks());
    }

    /**
     * Runs on every toggle and on every timer tick, so the results follow changes to the marks or
     * the tasks within 1.5 seconds.
     */
    @Override
    public void updateView ()
    {
        if (model != null)
            model.search(root(), getSelectedMarks());
        resultCount.repaint();
    }

    public void valueChanged (ListSelectionEvent e)
    {
        // Events that are still adjusting, or that leave nothing selected, open nothing; opening
        // is relative to the view root.
        if (browser == null)
            return;
        if (!e.getValueIsAdjusting())
        {
            if (list.getSelectedIndex() == -1)
                return;
            Model m = (Model)list.getSelectedValue();
            browser.openPathFromViewRoot(m);
        }
    }

    public void actionPerformed (ActionEvent e)
    {
        updateView();
    }

    protected void initActions ()
    {
        for (JToggleButton b : this.buttons)
        {
            b.addActionListener(this);
        }
        list.addListSelectionListener(this);

        // periodically refreshes the search results
        new Timer(UPDATE_DELAY, this).start();
    }

    protected void initComponents ()
    {
        listModel = new NListAWTModel<Model>();
        navigator = new JPanel(new BorderLayout());
        list = new JList(listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new ComponentListElementCellRenderer());
        list.setBorder(null);

        // one button per mark, skipping the first one
        buttons = new JToggleButton[WorkMark.values().length - 1];
        WorkMark.getNames();
        String[] adjectives = WorkMark.getAdjectives();
        Icon[] icons = WorkMark.getIcons();

        for (int i = 0; i < buttons.length; i++)
        {
            // Icons and adjectives are indexed like WorkMark.values(), hence the i + 1 shift that
            // matches getSelectedMarks.
            buttons[i] = new JCheckBox2(icons[i + 1]);
            buttons[i].setToolTipText("display/hide " + adjectives[i + 1] + " tasks");
        }
        // The second button, for the third constant, starts selected, so the first search already
        // has one mark to look for.
        buttons[1].setSelected(true);

        resultCount = new JLabel() {
            @Override
            public String getText ()
            {
                // The text is computed at each paint from the model's current list: empty with no
                // model or no list, "-" for no hits, and for example "3 tasks." for three.
                if (MarkUI.this.model == null)
                    return "";

                List list = MarkUI.this.model.getList();
                if (list == null)
                    return "";
                if (list.isEmpty())
                    return "-";
                return list.size() + " tasks.";
            }
        };
        resultCount.setFont(Fonts.smallDialog);
    }

    protected void initLayout ()
    {
        setLayout(new BorderLayout());

        // options panel
        JLabel optionsTitle = new JLabel("Tasks: ");
        optionsTitle.setFont(Fonts.dialog);
        options = Box.createHorizontalBox();
        options.setBorder(new RulerBorder(4));

        options.add(optionsTitle);
        for (JToggleButton b : buttons)
            options.add(b);
        // end options panel

        navigator.add(options, BorderLayout.NORTH);
        navigator.add(createScrollPane(list));
        navigator.add(resultCount, BorderLayout.SOUTH);
        navigator.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        add(navigator);

        // Goes through the overridden setBackground, so the inner panels pick up the shared
        // background colour as well.
        setBackground(LayoutHelper.getBackground());
    }
}
