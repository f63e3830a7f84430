/*
 * Swing helper routines for sizing and placing components, fitting JTable column widths to their
 * rendered contents, building and showing frames, and creating small buttons and icons. Most frame
 * builders follow one sequence. They set the decoration default from dlafd, restore bounds from a
 * Preferences node, attach an exit listener, install the content and any menus, queue the frame to
 * become visible on the event dispatch thread, and then register it with LookAndFeel.
 * loadFrameConfiguration and saveFrameConfiguration read and write the same keys, so a frame
 * reopens where it was saved. Shared static state includes the icon factory, which is created
 * lazily, and the borders and font that every small button reuses.
 */
package gpf.awt;

import gpf.adk.ExitBehaviour;
import gpf.adk.StandardExitBehaviour;
import gpf.adk.awt.WindowAdapterForExitBehaviour;
import gpf.awt.icon.FileIconFactory;
import gpf.util.Arrays;

import gpi.io.Factory;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.HashSet;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Utilities implements SwingConstants {

    /**
     * Floor, in pixels, for every width the table layout methods compute. It is public and not
     * final, so changing it affects every later layout call.
     */
    public static int MINIMUM_TABLE_COLUMN_WIDTH = 8;
    /**
     * Returned by the null-safe size getters below. All callers share this one mutable instance,
     * so they must not modify it.
     */
    public static final Dimension ZERO_DIMENSION = new Dimension(0, 0);

    /**
     * Passed to JFrame.setDefaultLookAndFeelDecorated before each frame is built. That setting
     * applies only to frames constructed after the call.
     */
    protected static boolean dlafd = false; // default look and feel window decorated?
    /**
     * One shared border instance: a light gray line plus one pixel of empty space on the left and
     * right, used by every small button and enumerator.
     */
    public static Border smallButtonBorder = BorderFactory.createCompoundBorder(BorderFactory
            .createLineBorder(Color.lightGray), BorderFactory.createEmptyBorder(0, 1, 0, 1));

    public static Font standardFont = new Font("dialog", Font.PLAIN, 12);

    /**
     * Stays null until setIconFactory is called or getIconFactory fills it with the default
     * factory on first use.
     */
    public static gpi.io.Factory<Icon, String> iconFactory; // how do we instantiate icons

    /**
     * Two pixels of empty space on each side, used for borderless icon buttons.
     */
    public static Border smallEmptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    /**
     * Replaces the factory for all later getIcon calls. Icons created before this call are not
     * affected.
     */
    public static void setIconFactory(gpi.io.Factory<Icon, String> factory) {
        iconFactory = factory;
    }

    /**
     * Walks the component tree depth first. The class casts act as type tests: a component that is
     * not a JComponent is skipped, and one that is not a Container ends the recursion there.
     */
    public static void setOpaque(Component c, boolean op) {
        try {
            ((JComponent) c).setOpaque(op);
        } catch (ClassCastException ccx) {
        }
        // Applied to the children even when the parent was not a JComponent, so plain AWT
        // containers are still walked.
        try {
            for (Component component : ((Container) c).getComponents()) {
                setOpaque(component, op);
            }
        } catch (ClassCastException ccx) {
        }
    }

    /**
     * Keeps each component's RGB colours but replaces their alpha (0 to 255, where Color throws
     * outside that range). It also marks each JComponent non-opaque so the translucent background
     * is painted over what lies behind.
     */
    public static void setAlpha(Component c, int alpha) {
        try {
            Color foreground = c.getForeground();
            Color background = c.getBackground();
            Color foreground2 = new Color(foreground.getRed(), foreground.getGreen(), foreground
                    .getBlue(), alpha);
            Color background2 = new Color(background.getRed(), background.getGreen(), background
                    .getBlue(), alpha);
            // The colours are set before the JComponent cast, so plain AWT components still get
            // the new colours even though the cast then fails.
            c.setForeground(foreground2);
            c.setBackground(background2);
            ((JComponent) c).setOpaque(false);
        } catch (ClassCastException ccx) {
        }
        // Recurses into children as setOpaque does, so a whole subtree gets the same alpha.
        try {
            for (Component component : ((Container) c).getComponents()) {
                setAlpha(component, alpha);
            }
        } catch (ClassCastException ccx) {
        }
    }

    public static void setBackground(Color color, Component... components) {
        // Null entries are skipped, so callers can pass optional components without checking them
        // first.
        for (Component component : components) {

            if (component != null) {
                component.setBackground(color);
            }
        }
    }

    /**
     * Widens the preferred width to at least the preferred height, and leaves it alone otherwise.
     * For example, 20 by 30 becomes 30 by 30, while 40 by 30 is unchanged.
     */
    public static void ensureNiceSize(JComponent jc) {
        Dimension dim = jc.getPreferredSize();
        if (dim.width < dim.height) {
            dim.width = Math.max(dim.height, dim.width);
            jc.setPreferredSize(dim);
        }
    }

    public static void ensureNiceMinimumSize(JComponent jc) {
        Dimension dim = jc.getMinimumSize();
        if (dim.width < dim.height) {
            dim.width = Math.max(dim.height, dim.width);
            jc.setMinimumSize(dim);
        }
    }

    /**
     * A null component reports zero size, so layout code can add up sizes of optional parts
     * without null checks.
     */
    public static Dimension getPreferredSize(Component c) {
        if (c == null) {
            return ZERO_DIMENSION;
        }
        return c.getPreferredSize();
    }

    public static Dimension getMinimumSize(Component c) {
        if (c == null) {
            return ZERO_DIMENSION;
        }
        return c.getMinimumSize();
    }

    public static Dimension getMaximumSize(Component c) {
        if (c == null) {
            return ZERO_DIMENSION;
        }
        return c.getMaximumSize();
    }

    /**
     * Adjust column sizes according to rendered contents to avoid truncated contents.
     */
    public static void layoutTableColumns(JTable table) {
        int cols = table.getColumnCount();
        int rows = table.getRowCount();
        int[] data;
        int r;
        Component rc;
        TableCellRenderer tcr;
        int defval = MINIMUM_TABLE_COLUMN_WIDTH;
        // Only cell contents are measured here, not the header. Each cell is rendered as not
        // selected and not focused.
        for (int ci = 0; ci < cols; ++ci) {
            TableColumn tc = table.getColumnModel().getColumn(ci);
            // Slot 0 holds the preferred width, slot 1 the maximum and slot 2 the minimum. Each
            // starts at the floor, so an empty table gives every column the floor width.
            data = new int[3];
            for (r = 0; r < data.length; ++r) {
                data[r] = defval;
            }
            for (r = 0; r < rows; ++r) {
                tcr = table.getCellRenderer(r, ci);
                rc = tcr.getTableCellRendererComponent(table, table.getValueAt(r, ci), false,
                        false, r, ci);
                // Each slot keeps the widest value seen in the column. Cells 30 and 55 wide with
                // the floor of 8 give 55.
                data[0] = Math.max(data[0], rc.getPreferredSize().width);
                data[1] = Math.max(data[1], rc.getMaximumSize().width);
                data[2] = Math.max(data[2], rc.getMinimumSize().width);
            }
            // Only the preferred width is applied. The column's minimum and maximum are left as
            // they were.
            tc.setPreferredWidth(data[0]);
        }
    }

    /**
     * Like the single-argument version, but the header is measured too and the column's maximum
     * and minimum widths are also set. Indices found in params by Arrays.contains get no maximum
     * width, so those columns can still grow when the table is resized.
     */
    public static void layoutTableColumns(JTable table, int... params) {
        int cols = table.getColumnCount();
        int rows = table.getRowCount();
        int[] data;
        int r;
        Component rc;
        TableCellRenderer tcr;
        int defval = MINIMUM_TABLE_COLUMN_WIDTH;
        for (int ci = 0; ci < cols; ++ci) {
            TableColumn tc = table.getColumnModel().getColumn(ci);
            data = new int[3];
            // A column without its own header renderer falls back to the table header's default
            // renderer, so every column can be measured.
            tcr = tc.getHeaderRenderer();
            if (tcr == null) {
                tcr = table.getTableHeader().getDefaultRenderer();
            }
            // The header is rendered with row -1, which is the row index Swing uses for header
            // cells.
            Component r0 = tcr.getTableCellRendererComponent(table, tc.getHeaderValue(), false,
                    false, -1, ci);
            // The header measurement seeds the three slots, with the floor as a lower bound. The
            // array is not prefilled here, since these lines assign every slot. For example, a 40
            // pixel header with cells of 25 and 60 ends at 60.
            data[0] = Math.max(defval, r0.getPreferredSize().width);
            data[1] = Math.max(defval, r0.getMaximumSize().width);
            data[2] = Math.max(defval, r0.getMinimumSize().width);
            for (r = 0; r < rows; ++r) {
                tcr = table.getCellRenderer(r, ci);
                rc = tcr.getTableCellRendererComponent(table, table.getValueAt(r, ci), false,
                        false, r, ci);
                data[0] = Math.max(data[0], rc.getPreferredSize().width);
                data[1] = Math.max(data[1], rc.getMaximumSize().width);
                data[2] = Math.max(data[2], rc.getMinimumSize().width);
            }
            tc.setPreferredWidth(data[0]);
            // The maximum width is applied only to columns not listed in params. Every column
            // still gets its minimum width.
            if (!Arrays.contains(ci, params)) {
                tc.setMaxWidth(data[1]);
                debug("assign max width:" + ci + ":" + data[1]);
            }
            tc.setMinWidth(data[2]);
            debug("COLUMN SIZE(" + ci + ") pref:" + data[0] + ", max:" + data[1] + ", min: "
                    + data[2]);
        }
    }

    /**
     * Same as the params overload, but padding is added to every measured width before it is
     * compared with the floor and the running maximum. For example, a padding of 6 turns a 50
     * pixel cell into 56.
     */
    public static void layoutTableColumnsWithPadding(JTable table, int padding, int... params) {
        int cols = table.getColumnCount();
        int rows = table.getRowCount();
        int[] data;
        int r;
        Component rc;
        TableCellRenderer tcr;
        int defval = MINIMUM_TABLE_COLUMN_WIDTH;
        for (int ci = 0; ci < cols; ++ci) {
            TableColumn tc = table.getColumnModel().getColumn(ci);
            data = new int[3];
            for (r = 0; r < data.length; ++r) {
                data[r] = defval;
            }
            tcr = tc.getHeaderRenderer();
            if (tcr == null) {
                tcr = table.getTableHeader().getDefaultRenderer();
            }
            Component r0 = tcr.getTableCellRendererComponent(table, tc.getHeaderValue(), false,
                    false, -1, ci);
            // The header sets the starting values. Because of the Math.max with the floor, a
            // negative padding can still never drop a width below the floor.
            data[0] = Math.max(defval, r0.getPreferredSize().width + padding);
            data[1] = Math.max(defval, r0.getMaximumSize().width + padding);
            data[2] = Math.max(defval, r0.getMinimumSize().width + padding);
            for (r = 0; r < rows; ++r) {
                tcr = table.getCellRenderer(r, ci);
                rc = tcr.getTableCellRendererComponent(table, table.getValueAt(r, ci), false,
                        false, r, ci);
                data[0] = Math.max(data[0], rc.getPreferredSize().width + padding);
                data[1] = Math.max(data[1], rc.getMaximumSize().width + padding);
                data[2] = Math.max(data[2], rc.getMinimumSize().width + padding);
            }
            tc.setPreferredWidth(data[0]);
            if (!Arrays.contains(ci, params)) {
                tc.setMaxWidth(data[1]);
                debug("assign max width:" + ci + ":" + data[1]);
            }
            tc.setMinWidth(data[2]);
            debug("COLUMN SIZE(" + ci + ") pref:" + data[0] + ", max:" + data[1] + ", min: "
                    + data[2]);
        }
    }

    /**
     * Adjust column sizes according to rendered contents to avoid truncated contents.
     */
    public static void layoutTableColumns(JTable table, boolean[] usePreferredSize) {
        // First gives each column the preferred width that fits its cells, as in the
        // single-argument version. Then, if the total reaches the table's width, it takes the
        // excess out of the columns whose usePreferredSize entry is false.
        int sum = 0;
        int cols = table.getColumnCount();
        int rows = table.getRowCount();
        int[] data;
        int r;
        Component rc;
        TableCellRenderer tcr;
        int defval = MINIMUM_TABLE_COLUMN_WIDTH;
        for (int ci = 0; ci < cols; ++ci) {
            TableColumn tc = table.getColumnModel().getColumn(ci);
            data = new int[3];
            for (r = 0; r < data.length; ++r) {
                data[r] = defval;
            }
            for (r = 0; r < rows; ++r) {
                tcr = table.getCellRenderer(r, ci);
                rc = tcr.getTableCellRendererComponent(table, table.getValueAt(r, ci), false,
                        false, r, ci);
                data[0] = Math.max(data[0], rc.getPreferredSize().width);
                data[1] = Math.max(data[1], rc.getMaximumSize().width);
                data[2] = Math.max(data[2], rc.getMinimumSize().width);
            }
            tc.setPreferredWidth(data[0]);
            sum += data[0];
        }
        // A component not yet laid out has width 0, so on a new table the whole sum counts as
        // excess.
        int width = table.getWidth();
        // If the columns already fit, the fitted widths stay as they are. When the sum exactly
        // equals the width, the code goes on with an excess of 0 and changes nothing.
        if (sum < width) {
            return;
        }

        float excess = sum - width;
        int count = 0;
        // Counts the true entries of the whole array, which may be shorter than the number of
        // columns.
        for (boolean b : usePreferredSize) {
            if (b) {
                ++count;
            }
        }
        // Float division spreads the excess evenly over the columns that can shrink.
        float em = excess / (cols - count); // extra margin per column
        float acc = 0;
        int last = 0;
        for (int ci = 0; ci < cols; ++ci) {
            TableColumn tc = table.getColumnModel().getColumn(ci);
            boolean v = false;
            // Columns beyond the end of the array count as false, so they shrink.
            if (ci < usePreferredSize.length) {
                v = usePreferredSize[ci];
            }
            if (!v) {
                int wi = tc.getPreferredWidth();
                // The running total decides the whole pixels taken from each column, so rounding
                // never loses a pixel. For example, an excess of 10 over three columns gives em of
                // about 3.33: the totals 3.33, 6.67 and 10 remove 3, 3 and 4 pixels, which add up
                // to 10.
                acc += em;
                int ai = (int) acc;
                wi -= (ai - last);
                tc.setPreferredWidth(wi);
                last = ai;
            }
        }
    }

    /** place a component around the given anchor point */
    public static void setBounds(Component c, int x, int y, int align) {
        // Places the component at its preferred size relative to the anchor point (x, y). The
        // alignment names the side of the anchor the component sits on.
        Dimension d = c.getPreferredSize();
        int w = d.width, h = d.height;
        // Half sizes use an arithmetic shift, which rounds down: a width of 25 gives 12.
        int w2 = w >> 1, h2 = h >> 1;
        // Maps the side and edge constants onto compass values, so that one switch below can do
        // the placement.
        switch (align) {
        case TOP:
            align = NORTH;
            break;
        case LEFT:
            align = EAST;
            break;
        case BOTTOM:
            align = SOUTH;
            break;
        case RIGHT:
            align = WEST;
            break;

        case LEADING:
            align = NORTH_EAST;
            break;
        case TRAILING:
            align = SOUTH_EAST;
            break;
        }

        // Any value the second switch does not handle throws IllegalArgumentException, so bad
        // hints fail at once and do not leave the component in place.
        switch (align) {
        default:
            throw new IllegalArgumentException("invalid layout hint");

        case CENTER:
            // The component is centred on the anchor. For example, at (100, 50) a 40 by 20
            // component gets bounds (80, 40, 40, 20).
            c.setBounds(x - w2, y - h2, w, h);
            break;

        case NORTH:
            c.setBounds(x - w2, y - h, w, h);
            break;
        case NORTH_EAST:
            c.setBounds(x, y - h, w, h);
            break;
        case EAST:
            c.setBounds(x, y - h2, w, h);
            break;
        case SOUTH_EAST:
            c.setBounds(x, y, w, h);
            break;
        case SOUTH:
            c.setBounds(x - w2, y, w, h);
            break;
        case SOUTH_WEST:
            c.setBounds(x - w, y, w, h);
            break;
        case WEST:
            c.setBounds(x - w, y - h2, w, h);
            break;
        case NORTH_WEST:
            c.setBounds(x - w, y - h, w, h);
            break;
        }
    }

    public static void setBounds(Component c, int x, int y) {
    }

    /**
     * Ignores a null component so callers can position optional parts directly.
     */
    public static void setBounds(Component c, int x, int y, int width, int height) { // set bounds
        if (c == null) {
            return;
        }
        c.setBounds(x, y, width, height);
    }

    /**
     * Fills a triangle pointing right. Its vertical base lies at x and its tip at x + size. For
     * example, size 8 at (10, 20) gives the points (10,16), (10,24) and (18,20). With an odd size
     * the base is one pixel shorter, because size / 2 rounds down. The Graphics passed in must be
     * a Graphics2D.
     */
    public static void fillRightTriangleArrow(int x, int y, int size, Graphics g) {
        Polygon polygon = new Polygon();
        polygon.addPoint(x, y - size / 2);
        polygon.addPoint(x, y + size / 2);
        polygon.addPoint(x + size, y);
        ((Graphics2D) g).fill(polygon);

    }

    /**
     * The label goes on the west side and the component fills the centre, which is BorderLayout's
     * default position. The component takes all remaining width.
     */
    public static JPanel addLabel(JComponent join, String text) {
        JLabel label = new JLabel(text);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(label, BorderLayout.WEST);
        panel.add(join);
        return panel;
    }

    /** forces label to at least have width provided */
    public static JPanel addLabel(JComponent join, String text, int width) {
        JLabel label = new JLabel(text);
        Dimension dim = label.getPreferredSize();
        // Only the width is raised, and the label's own preferred height is kept. For example, a
        // 35 pixel label with width 80 becomes 80 wide, while a 100 pixel label stays 100.
        if (dim.width < width) {
            dim.width = width;
        }
        label.setPreferredSize(dim);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(label, BorderLayout.WEST);
        panel.add(join);
        return panel;
    }

    /**
     * Styles the combo box's child components (such as its arrow button or editor), not the combo
     * box itself. Its own border is cleared first, so only the children's borders show. Children
     * that are not JComponents are skipped.
     */
    public static void setupCombo(JComboBox combo, Border comboBorder, Font textFont,
            Color textColor, Color backgroundColor) {
        combo.setBorder(null);
        for (Component component : combo.getComponents()) {
            try {
                JComponent jc = (JComponent) component;
                jc.setBorder(comboBorder);
                jc.setBackground(backgroundColor);
                jc.setForeground(textColor);
                jc.setFont(textFont);
            } catch (ClassCastException ccx) {
            }
        }
    }

    public static void centerFrame(JFrame frame, int width, int height) {
        frame.setSize(width, height);
        int useableWidth = Screen.getWidth();
        int useableHeight = Screen.getHeight();

        // Subtraction binds tighter than the shift, so this is half the free space, rounded down.
        // For example, 1280 - 800 gives x = 240.
        int x = useableWidth - width >> 1, y = useableHeight - height >> 1;
        frame.setLocation(x, y);
    }

    /**
     * Stores the values in the user preferences node of the class's package, so classes in the
     * same package share one stored frame configuration.
     */
    public static void loadFrameConfiguration(Frame f, Class<?> cls) {
        loadFrameConfiguration(f, Preferences.userNodeForPackage(cls));
    }

    /**
     * Reads the keys written by saveFrameConfiguration. The value -1 marks a missing key.
     */
    public static void loadFrameConfiguration(Frame f, Preferences preferences) {
        int x, y, w, h;
        x = preferences.getInt("x", -1);
        y = preferences.getInt("y", -1);
        w = preferences.getInt("w", -1);
        h = preferences.getInt("h", -1);
        // The extended state, such as maximized, is restored before the bounds, so the normal
        // bounds are still set for when the frame is restored.
        f.setExtendedState(preferences.getInt("extended_state", Frame.NORMAL));
        // Saved bounds are used only if both coordinates are non-negative and both sides are at
        // least 50. Otherwise, for example on a first run, the frame is packed, then sized to 640
        // by 480 and moved to 16,16.
        if ((x >= 0) && (y >= 0) && (w >= 50) && (h >= 50)) {
            f.setBounds(x, y, w, h);
        } else {
            f.pack();
            if ((x < 0) || (y < 0) || (w < 50) || (h < 50)) {
                f.setSize(640, 480);
            }
            f.setLocation(16, 16);
        }
    }

    public static void saveFrameConfiguration(Frame f, Class<?> cls) {
        saveFrameConfiguration(f, Preferences.userNodeForPackage(cls));
    }

    /**
     * The key names must stay the same as those in loadFrameConfiguration, or saved bounds will be
     * ignored on the next start.
     */
    public static void saveFrameConfiguration(Frame f, Preferences pSet) {
        Rectangle bounds = f.getBounds();
        pSet.putInt("x", bounds.x);
        pSet.putInt("y", bounds.y);
        pSet.putInt("w", bounds.width);
        pSet.putInt("h", bounds.height);
        pSet.putInt("extended_state", f.getExtendedState());
    }

    /** shows the window later on the event dispatch thread */
    protected static class ShowWindow implements Runnable {

        protected Window window;

        /**
         * The constructor itself queues the runnable, so simply creating an instance is enough to
         * show the window. The window becomes visible on the event dispatch thread after the
         * events already queued.
         */
        public ShowWindow(Window window) {
            this.window = window;
            SwingUtilities.invokeLater(this);
        }

        @Override
        public void run() {
            window.setVisible(true);
        }

    }

    /**
     * Returns at once. The window is not yet visible when this method returns.
     */
    public static void showWindow(Window window) {
        new ShowWindow(window);
    }

    /**
     * dub stays null here, so what StandardExitBehaviour does with a null behaviour decides how
     * closing works.
     */
    public static JFrame frame(Component component, Preferences p, JMenu... menus) {

        ExitBehaviour dub = null;
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        // Bounds are restored before the content is added and before the frame is shown, so it
        // opens at the saved position.
        Utilities.loadFrameConfiguration(f, p);
        f.addWindowListener(new WindowAdapterForExitBehaviour(
                new StandardExitBehaviour(dub, p, f)));
        // A JComponent becomes the content pane itself. Any other Component is added to the
        // existing content pane instead.
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        // A menu bar is created only when menus were given, so calling this with no menus leaves
        // the frame without a bar.
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        // Showing is queued on the event dispatch thread, while LookAndFeel.register runs straight
        // away on the calling thread, before the frame is visible.
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /**
     * The same as the Preferences overload, but the preferences node comes from the package of
     * cls.
     */
    public static JFrame frame(Component component, Class<?> cls, JMenu... menus) {

        ExitBehaviour dub = null;
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        Utilities.loadFrameConfiguration(f, cls);
        f.addWindowListener(new WindowAdapterForExitBehaviour(new StandardExitBehaviour(dub, cls,
                f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /**
     * The same as the first Preferences overload, but the caller's ExitBehaviour is passed to
     * StandardExitBehaviour instead of null.
     */
    public static JFrame frame(Component component, Preferences p, ExitBehaviour dub,
            JMenu... menus) {
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        Utilities.loadFrameConfiguration(f, p);
        f.addWindowListener(new WindowAdapterForExitBehaviour(
                new StandardExitBehaviour(dub, p, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /** standard frame equipped to save/restore painting dimensions */
    public static JFrame frame(Component component, Class<?> c, ExitBehaviour dub, JMenu... menus) {
        // Restores and saves bounds in the package node of c, and hands dub to
        // StandardExitBehaviour.
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        Utilities.loadFrameConfiguration(f, c);
        f.addWindowListener(new WindowAdapterForExitBehaviour(new StandardExitBehaviour(dub, c, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /** full screen frame */
    public static JFrame frame(Component component) {
        ExitBehaviour dub = null;
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        // The frame is maximized. The size of two thirds of the screen is the size it takes in the
        // normal state.
        f.setExtendedState(JFrame.MAXIMIZED_BOTH);
        f.setSize(Screen.getWidth() * 2 / 3, Screen.getHeight() * 2 / 3);
        // dub is set to null just above, so this overload closes with EXIT_ON_CLOSE, which ends
        // the program when the frame is closed.
        if (dub == null) {
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            f.addWindowListener(new WindowAdapterForExitBehaviour(dub));
        }
        f.add(component);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /**
     * With a null dub, closing the frame ends the program. Otherwise the behaviour is attached as
     * a window listener, and the close operation stays at JFrame's default.
     */
    public static JFrame frame(Component component, ExitBehaviour dub) {
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        f.setExtendedState(JFrame.MAXIMIZED_BOTH);
        f.setSize(Screen.getWidth() * 2 / 3, Screen.getHeight() * 2 / 3);
        if (dub == null) {
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            f.addWindowListener(new WindowAdapterForExitBehaviour(dub));
        }
        f.add(component);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    public static JFrame frame(Component component, int x, int y, int width, int height) {
        ExitBehaviour dub = null;
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        f.setLocation(x, y);
        f.setSize(width, height);
        // The frame is put in the normal state so that the given location and size are the ones
        // shown.
        f.setExtendedState(JFrame.NORMAL);
        if (dub == null) {
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            f.addWindowListener(new WindowAdapterForExitBehaviour(dub));
        }
        f.add(component);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    public static JFrame frame(Component component, int x, int y, int width, int height,
            ExitBehaviour dub) {
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        f.setLocation(x, y);
        f.setSize(width, height);
        f.setExtendedState(JFrame.NORMAL);
        if (dub == null) {
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            f.addWindowListener(new WindowAdapterForExitBehaviour(dub));
        }
        f.add(component);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /** frame of the given size placed at the given anchor of the useable screen region */
    public static JFrame frame(Component component, int width, int height, int anchor,
            boolean autoExit, boolean resizable) {
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        f.setResizable(resizable);
        f.setSize(width, height);
        int useableWidth = Screen.getWidth();
        int useableHeight = Screen.getHeight();
        // The padding keeps frames anchored to an edge that many pixels away from it.
        int pad = Screen.getPadding();
        int x, y;
        switch (anchor) {
        case Utilities.CENTER:
            // Subtraction binds tighter than the shift, so this is (useableWidth - width) / 2
            // rounded down. For example, 1280 - 640 gives x = 320. If the frame is wider than the
            // screen, the position is negative.
            x = useableWidth - width >> 1;
            y = useableHeight - height >> 1;
            f.setLocation(x, y);
            break;
        case Utilities.TOP:
            x = useableWidth - width >> 1;
            y = pad;
            f.setLocation(x, y);
            break;
        case Utilities.BOTTOM:
            x = useableWidth - width >> 1;
            // The bottom edge sits one padding above the bottom of the screen. For example, with a
            // height of 1024, a padding of 8 and a frame 480 high, y is 536.
            y = useableHeight - pad - height;
            f.setLocation(x, y);
            break;
        case Utilities.LEFT:
            x = pad;
            y = useableHeight - height >> 1;
            f.setLocation(x, y);
            break;
        case Utilities.RIGHT:
            // The right edge sits one padding from the right of the screen. Vertical centring
            // works as in the CENTER case.
            x = useableWidth - pad - width;
            y = useableHeight - height >> 1;
            f.setLocation(x, y);
            break;
        // Any other anchor places the frame in the top-left corner, moved in by the padding on
        // both axes.
        default:
            f.setLocation(pad, pad);
            break;

        }
        f.setExtendedState(JFrame.NORMAL);
        // With autoExit false, closing the frame does nothing. The caller must then handle closing
        // itself.
        f.setDefaultCloseOperation(autoExit ? JFrame.EXIT_ON_CLOSE : JFrame.DO_NOTHING_ON_CLOSE);
        f.add(component);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /**
     * Centred, resizable, and ends the program on close.
     */
    public static JFrame frame(Component component, int width, int height) {
        return frame(component, width, height, Utilities.CENTER, true, true);
    }

    /**
     * Configures a frame the caller already has, in the same order as the builders that return a
     * frame, and logs its progress to standard output.
     */
    public static void frame(final JFrame f, Component component, Preferences p, JMenu... menus) {

        System.out.println("frame component: " + component);

        ExitBehaviour dub = null;
        // f already exists, so this decoration setting affects only frames created later, not f.
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        Utilities.loadFrameConfiguration(f, p);
        f.addWindowListener(new WindowAdapterForExitBehaviour(
                new StandardExitBehaviour(dub, p, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        System.out.println("invoke show window");
        Utilities.showWindow(f);
        LookAndFeel.register(f);
    }

    /**
     * The same as the overload above, but the preferences node comes from the package of c.
     */
    public static void frame(JFrame f, Component component, Class<?> c, JMenu... menus) {
        ExitBehaviour dub = null;

        System.out.println("frame component: " + component);

        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        Utilities.loadFrameConfiguration(f, c);
        f.addWindowListener(new WindowAdapterForExitBehaviour(new StandardExitBehaviour(dub, c, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        System.out.println("invoke show window");
        Utilities.showWindow(f);
        LookAndFeel.register(f);
    }

    /**
     * Configures an existing frame using the caller's exit behaviour and an explicit preferences
     * node.
     */
    public static void frame(final JFrame f, Component component, Preferences p, ExitBehaviour dub,
            JMenu... menus) {

        System.out.println("frame component: " + component);

        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        Utilities.loadFrameConfiguration(f, p);
        f.addWindowListener(new WindowAdapterForExitBehaviour(
                new StandardExitBehaviour(dub, p, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        System.out.println("invoke show window");
        Utilities.showWindow(f);
        LookAndFeel.register(f);
    }

    /**
     * Configures an existing frame using the package node of c and the caller's exit behaviour.
     */
    public static void frame(JFrame f, Component component, Class<?> c, ExitBehaviour dub,
            JMenu... menus) {

        System.out.println("frame component: " + component);

        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        Utilities.loadFrameConfiguration(f, c);
        f.addWindowListener(new WindowAdapterForExitBehaviour(new StandardExitBehaviour(dub, c, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        if (menus.length != 0) {
            JMenuBar jmb = new JMenuBar();
            f.setJMenuBar(jmb);
            for (JMenu menu : menus) {
                jmb.add(menu);
            }
        }
        System.out.println("invoke show window");
        Utilities.showWindow(f);
        LookAndFeel.register(f);
    }

    /**
     * The given menu bar is installed as it is, even when it is null.
     */
    public static JFrame frame(Component component, Class<?> c, ExitBehaviour dub, JMenuBar jmb) {
        JFrame.setDefaultLookAndFeelDecorated(dlafd);
        JFrame f = new JFrame();
        Utilities.loadFrameConfiguration(f, c);
        f.addWindowListener(new WindowAdapterForExitBehaviour(new StandardExitBehaviour(dub, c, f)));
        try {
            f.setContentPane((JComponent) component);
        } catch (ClassCastException ccx) {
            f.add(component);
        }
        f.setJMenuBar(jmb);
        Utilities.showWindow(f);
        LookAndFeel.register(f);
        return f;
    }

    /**
     * The icon is looked up by name through the icon factory. The small empty border replaces the
     * usual button border.
     */
    public static JButton createBorderlessButton(String icon) {
        JButton button = new JButton(getIcon(icon));
        button.setBorder(smallEmptyBorder);
        return button;
    }

    /**
     * A small button that shows only an icon, looked up by name through the icon factory.
     */
    public static JButton createIconButton(String string) {
        JButton button = createSmallButton();
        button.setIcon(getIcon(string));
        return button;
    }

    public static JButton createSmallButton(String label, javax.swing.Icon icon) {
        JButton button = createSmallButton();
        button.setIcon(icon);
        button.setText(label);
        return button;
    }

    public static JButton createSmallButton(String label, String iconName) {
        JButton button = createSmallButton();
        button.setIcon(getIcon(iconName));
        button.setText(label);
        return button;
    }

    public static JButton createSmallButton(String string) {
        JButton button = createSmallButton();
        button.setText(string);
        return button;
    }

    public static JButton createSmallButton(javax.swing.Icon icon) {
        JButton button = createSmallButton();
        button.setIcon(icon);
        return button;
    }

    /**
     * Every small button shares the same border and font objects, so changing either static field
     * affects only buttons created afterwards.
     */
    public static JButton createSmallButton() {
        JButton button = new JButton();
        button.setBorder(smallButtonBorder);
        button.setFont(standardFont);
        return button;
    }

    /**
     * Gets the same border and font as the small buttons, so the two look alike when placed side
     * by side.
     */
    public static JEnumerator createSmallEnumerator() {
        JEnumerator jenum = new JEnumerator();
        jenum.setBorder(smallButtonBorder);
        jenum.setFont(standardFont);
        return jenum;
    }

    public static void disableFocusTraversalKeys(Component component) {
        // One empty set is used for both directions, so neither Tab nor Shift+Tab moves focus.
        // Those key events then go to the component instead.
        HashSet<AWTKeyStroke> remove = new HashSet<AWTKeyStroke>();
        component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, remove);
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, remove);
    }

    /**
     * Each call adds another key listener, so calling it twice on the same component registers two
     * handlers.
     */
    public static void enableDeleteKeys(JComponent component, DeleteAgent da) {
        component.addKeyListener(new DeleteKeyHandler(da));
    }

    public static Icon getIcon(String icon) {
        debug("get icon:" + icon);
        // The name is resolved through the factory, which is created lazily, so this works even if
        // setIconFactory was never called.
        return getIconFactory().instanciate(icon);
    }

    /**
     * Returns icons in the same order as the names given. An empty argument list gives an empty
     * array.
     */
    public static Icon[] getIcons(String... names) {
        Icon[] result = new Icon[names.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = getIcon(names[i]);
        }
        return result;
    }

    public static gpi.io.Factory<Icon, String> getIconFactory() {
        // The default factory is filled in on first use. A later call to setIconFactory replaces
        // it.
        if (iconFactory == null) {
            iconFactory = FileIconFactory.getDefault();
        }
        return iconFactory;
    }

    public static boolean
            ask(String confirmMessage) {
        // The message is also used as the dialog title. Only a yes answer returns true; no, or
        // closing the dialog, returns false.
        return JOptionPane.showConfirmDialog(null, confirmMessage, confirmMessage,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private static void print(String message) {
    }

    private static void debug(String message) {
    }

    private static void warn(String message) {
        _ag_out(message);
    }

    /**
     * prints the message indented by the depth of the current call stack
     */
    private static void _ag_out(String message) {
        // The indent is the current stack depth minus one, in spaces. For example, a stack of 12
        // frames gives 11 spaces before the message.
        int len = Thread.currentThread().getStackTrace().length - 1;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < len; j++) {
            sb.append(' ');
        }
        sb.append(message);
        System.out.println(sb);
    }

}
