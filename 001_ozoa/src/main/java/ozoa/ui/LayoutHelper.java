/*
 * Static helpers that give the browser views a shared look: padded and titled borders, a one-row
 * horizontal list, a scroll pane with no scrollbars, dialog-font labels, partition-type icons and
 * the common background colour. createTitledBorder stacks the plain and small padding borders
 * around a titled border.
 */
package ozoa.ui;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;
import gpf.awt.Utilities;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import ozoa.PartitionType;
import ozoa.ui.helpers.RulerBorder;

public class LayoutHelper
{
    /**
     * Base padding in pixels that both empty borders are derived from.
     */
    private static int PADDING = 6;

    static JList createHorizontalList (ListModel model)
    {
        JList list = new JList(model);
        list.setBorder(createListBorder());
        // Horizontal wrap with one visible row lays the items out side by side in a single line,
        // with only one item selectable at a time.
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setVisibleRowCount(1);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBackground(LayoutHelper.getBackground());
        ((DefaultListCellRenderer)list.getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        return list;
    }

    static JScrollPane createInvisibleScrollPane (JComponent component)
    {
        // Both scrollbars are turned off, so the component can be scrolled only from code, not by
        // the user.
        JScrollPane scrollpane = new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollpane.setBorder(null);
        return scrollpane;
    }

    static JLabel createLabel (String name)
    {
        JLabel lbl = createLabel();
        lbl.setText(name);
        return lbl;
    }

    static JLabel createLabel ()
    {
        JLabel lbl = new JLabel();
        lbl.setFont(Fonts.dialog);
        return lbl;
    }

    static Border createTitledBorder (String title)
    {
        // Padding outside the title line and smaller padding inside it, between the title frame
        // and the content.
        TitledBorder primaryBorder = BorderFactory.createTitledBorder(title);
        CompoundBorder compound = BorderFactory.createCompoundBorder(createEmptyBorder(), primaryBorder);
        compound = BorderFactory.createCompoundBorder(compound, createSmallEmptyBorder());
        return compound;
    }

    static Border createListBorder ()
    {
        return new RulerBorder(8);
    }

    static Border createEmptyBorder ()
    {
        return BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING);
    }

    static Border createSmallEmptyBorder ()
    {
        // With PADDING 6 this gives 3 on top, 12 on the left and right, and 15 at the bottom (6 >>
        // 1 is 3, plus 12).
        return BorderFactory.createEmptyBorder((PADDING >> 1), PADDING + 6, (PADDING >> 1) + 12, PADDING + 6);
    }

    static void assignPartitionIcon (JLabel label, PartitionType type)
    {
        // Each known partition type shows an icon with no text; any other type shows a "?" with no
        // icon. A null type throws NullPointerException in the switch.
        switch (type)
        {
        case ALT:
            label.setIcon(Utilities.getIcon("task_alt"));
            label.setText("");
            break;
        case COM:
            label.setIcon(Utilities.getIcon("task_com"));
            label.setText("");
            break;
        case SUP:
            label.setIcon(Utilities.getIcon("task_sup"));
            label.setText("");
            break;
        default:
            label.setIcon(null);
            label.setText("?");
            break;
        }
    }

    public static Color getBackground ()
    {
        return CSSColours.whiteSmoke;
    }
}
