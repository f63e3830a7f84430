/*
 * Shows content in an always-on-top borderless window placed around a focus point and kept inside
 * the screen margins. show sets the content, records the focus, packs the window and runs
 * updateLayout. updateLayout sizes the window to the content's preferred size plus insets and
 * padding. anchorX and anchorY place the focus point inside the window as fractions of its width
 * and height. Depending on the constructor flags, it registers for keyboard and mouse events
 * through Keyboard and Mouse, re-running the layout on key presses and clicks; Escape closes it.
 */
package gpf.awt.basic;

import gpf.awt.Keyboard;
import gpf.awt.Mouse;
import gpf.awt.Screen;
import gpf.util.Format;

import gpi.data.Closeable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JWindow;

public class JFloatingFrame extends JWindow implements FocusListener, KeyListener, MouseListener {

    /**
     * 0 puts the focus at the window's left or top edge, 0.5 at its centre and 1 at its right or
     * bottom edge.
     */
    public float anchorX = 0f, anchorY = 0f;

    public Point focus = new Point();
    public int horizontalPadding = 8;
    public int verticalPadding = 8;
    public boolean closeWhenMouseFocusLost = false;
    public boolean updateOnKeyTyped = false;
    public boolean updateOnMouseClicked = true;

    public Closeable closeableContent;
    /**
     * Once reset() sets this, every layout sizes the window to its minimum instead of keeping a
     * larger current size; nothing in this class clears it.
     */
    public boolean reset = false;

    public static final boolean DEBUG = true;
    public static final boolean WARN = true;
    public static final boolean VERBOSE = true;

    public JFloatingFrame(Window parent) {
        super(parent);
        initialise();

    }

    /**
     * The flags are stored before initialise runs, so initActions registers only the chosen
     * listeners.
     */
    public JFloatingFrame(Window parent, boolean closeWhenMouseFocusLost, boolean updateOnKeyTyped, boolean updateOnMouseClicked) {
        super(parent);
        this.closeWhenMouseFocusLost = closeWhenMouseFocusLost;
        this.updateOnKeyTyped = updateOnKeyTyped;
        this.updateOnMouseClicked = updateOnMouseClicked;
        initialise();
    }

    public void show(int x, int y, Container content) {
        setContentPane(content);
        updateFocus(x, y);
        pack();
        updateLayout();
        setVisible(true);

    }

    public void updateLayout() {

        Dimension pref = getPreferredSize();
        Insets insets = getInsets();
        int xpad = insets.left + insets.right + horizontalPadding;
        int ypad = insets.top + insets.bottom + verticalPadding;
        int currentWidth = getWidth();
        int currentHeight = getHeight();
        int minWidth = pref.width + xpad;
        int minHeight = pref.height + ypad;

        // keep the current bounds while they are within 10% above the minimum size
        if (!reset) {
            // Example: preferred width 200, no insets and padding 8 give a minimum of 208. A
            // current width of 220 is kept, being above 208 and below (int)(208*1.1f)=228. Both
            // dimensions must pass.
            if (minWidth < currentWidth && minHeight < currentHeight) {
                if (currentWidth < (int)(minWidth * 1.1f) && currentHeight < (int)(minHeight * 1.1f)) {
                    return;
                }
            }
        }

        Dimension size = getToolkit().getScreenSize();
        int displayWidth = size.width;
        int displayHeight = size.height;

        // fit within screen
        int hspace, vspace;

        // Without reset the window never shrinks below its current size; it only grows to fit.
        if (!reset) {
            hspace = Math.max(currentWidth, minWidth);
            vspace = Math.max(currentHeight, minHeight);
        }
        else {
            hspace = minWidth;
            vspace = minHeight;
        }

        // Example: hspace 208, anchorX 0.5 and focus.x 100 give left -4 and right 204.
        int anchorWidth = (int)(hspace * anchorX);
        int anchorHeight = (int)(vspace * anchorY);

        int left = focus.x - anchorWidth;
        int top = focus.y - anchorHeight;

        int right = focus.x + (int)((1 - anchorX) * hspace);
        int bottom = focus.y + (int)((1 - anchorY) * vspace);

        int xborder = Screen.getPadding();
        int yborder = xborder;

        int minx = xborder;
        int miny = yborder;
        int maxx = displayWidth - xborder;
        int maxy = displayHeight - yborder;
        int delta;

        // Continuing the example, a screen padding of 10 shifts the window by 14, to left 10 and
        // right 218, keeping its width.
        if (left < minx) {
            delta = minx - left;
            left += delta;
            right += delta;
        }
        if (right > maxx) {
            delta = maxx - right;

            left += delta;
            right += delta;
        }

        if (top < miny) {
            delta = miny - top;
            top += delta;
            bottom += delta;
        }
        if (bottom > maxy) {
            delta = maxy - bottom;
            top += delta;
            bottom += delta;
        }

        // Clamping runs after both shifts, so a window larger than the usable screen area is cut
        // to fit it rather than placed off screen.
        left = Math.max(left, minx);
        top = Math.max(top, miny);

        right = Math.min(right, maxx);
        bottom = Math.min(bottom, maxy);

        int newWidth = right - left;
        int newHeight = bottom - top;

        // Identical bounds are skipped, which avoids a needless setBounds and validate.
        if (newWidth == currentWidth && newHeight == currentHeight && left == getX() && top == getY()) {
            return;
        }

        setBounds(left, top,
            newWidth, newHeight);
        validate();
    }

    public void updateFocus(int x, int y) {

        focus.x = x;
        focus.y = y;
        updateLayout();
    }

    public void initialise() {
        setAlwaysOnTop(true);
        // initComponents, initActions and initLayout are hooks called in this order; the component
        // and layout hooks are empty here.
        initComponents();
        initActions();
        initLayout();
    }

    public void initComponents() {

    }

    public void initActions() {
        if (updateOnKeyTyped) {
            Keyboard.addKeyListener(this);
        }
        if (updateOnMouseClicked) {
            Mouse.addMouseListener(this);
        }

        if (closeWhenMouseFocusLost) {
            Mouse.addMouseFocusListener(this, this);
        }
    }

    public void initLayout() {

    }

    /**
     * Hides the window rather than disposing of it, so show can display the same window again.
     */
    public void close() {
        if (DEBUG) {
            debug("close: ", closeableContent);
        }
        if (closeableContent != null) {
            closeableContent.close();
        }
        setVisible(false);
    }

    public void setCloseableContent(Closeable closeable) {
        this.closeableContent = closeable;
    }

    public void reset() {
        reset = true;
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Escape closes, Enter and Space revalidate the content, and every key then refits the
        // window. The content pane must be a JComponent for the Enter and Space casts.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            close();
        }

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            JComponent c = ((JComponent)getContentPane());
            c.revalidate();
            c.revalidate();
        }

        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            JComponent c = ((JComponent)getContentPane());
            c.revalidate();
        }

        updateLayout();
    }

    @Override
    public void keyTyped(KeyEvent e) {

        // Letters and digits are ignored; any other typed character revalidates the content pane,
        // which must be a JComponent.
        if (Character.isLetterOrDigit(e.getKeyChar())) {
            return;
        }
        JComponent c = ((JComponent)getContentPane());
        c.revalidate();
        c.revalidate();

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {


    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        updateLayout();
    }

    /**
     * Renders each message with Format.toString and joins them without separators, prefixed with
     * the runtime class name.
     */
    public void print(Object ...messages) {
        StringBuffer b = new StringBuffer();
        for (Object m : messages) {
            b.append(Format.toString(m));
        }
        System.out.println(getClass().getName() + ": " + b);
    }

    public void debug(Object ...messages) {
        // DEBUG is a constant true, so this output is always printed.
        if (DEBUG) {
            StringBuffer b = new StringBuffer();
            for (Object m : messages) {
                b.append(Format.toString(m));
            }
            System.out.println(getClass().getName() + ": " + b);
        }
    }
    public void warn(Object ...messages) {
        if (WARN) {
            StringBuffer b = new StringBuffer();
            for (Object m : messages) {
                b.append(Format.toString(m));
            }
            System.out.println("WARNING: " + getClass().getName() + ": " + b);
        }
    }
}
