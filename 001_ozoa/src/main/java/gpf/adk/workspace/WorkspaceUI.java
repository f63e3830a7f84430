package gpf.adk.workspace;

import gpf.awt.GridLayout3;
import gpf.gwt.Desktop;
import gpf.util.Format;

import gpi.io.BidiMapper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

public class WorkspaceUI<D> extends JPanel implements Desktop<Component, Integer> {
    private static final long serialVersionUID = 0L;
    /*
     * Min and max desktop size hints for determining an initial configuration
     */
    protected static final int MMH = 240;
    /**
     * Preferred size is capped at 960x680; minimum size at 320x240 while clamping is on.
     */
    protected static final int MMW = 320;
    protected static final int MPH = 680;
    protected static final int MPW = 960;
    protected BidiMapper<String, D> stringToPathDescriptor;

    public BidiMapper<String, D> getStringToPathDescriptor() {
        return stringToPathDescriptor;
    }

    public void setStringToPathDescriptor(BidiMapper<String, D> stringToPathDescriptor) {
        this.stringToPathDescriptor = stringToPathDescriptor;
    }

    /**
     * Whether to use the minimum size hints to rescale the minimum size
     * requirement.
     * <p>
     * If false the minimum size is exactly as the one returned by this
     * component layout.
     *
     */
    protected boolean clampSizeRequirements = true;
    protected GridLayout gridLayout;

    public boolean getClampSizeRequirements() {
        return clampSizeRequirements;
    }

    public void setClampSizeRequirements(boolean clampSizeRequirements) {
        this.clampSizeRequirements = clampSizeRequirements;
    }

    protected Map<Component, BrowserUI> map = new Hashtable<Component, BrowserUI>();
    protected Set<BrowserUI> children = new HashSet<BrowserUI>();

    public WorkspaceUI(BidiMapper<String, D> stringToPathDescriptor) {
        // Children are laid out by GridLayout3.
        super(new GridLayout3());
        this.stringToPathDescriptor = stringToPathDescriptor;
    }

    public Component addChild(Integer index, Component component, boolean clone) {
        if (!clone) {
            /*
             * Delegate to LayoutManager
             */
            try {
                // The index never affects placement: a null index only triggers the caught
                // unboxing exception, and the component is always appended.
                int x = index;
            }
            catch (NullPointerException npe) {
                this.childCount();
            }

            int cc = getComponentCount();
            // Returns only once the container holds one more child than before the call.
            while (cc == getComponentCount()) {
                add(component);
            } // while (cc ==getComponentCount())

            return component;
        } // if (! clone)
        else {
            throw new IllegalArgumentException("clone not supported in GridLayoutDesktop");
        } // else !clone
    }

    public int childCount() {
        return getComponentCount();
    }

    public Component getChild(int index) {
        return getComponent(index);
    }

    /**
     * GUI-neutral
     *
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension ret = super.getPreferredSize();
        // Example: a layout wanting 1200x500 yields 960x500.
        if (ret.width > MPW) {
            ret.width = MPW;
        }
        if (ret.height > MPH) {
            ret.height = MPH;
        }
        return ret;
    }

    /**
     * GUI-neutral
     *
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension ret = super.getMinimumSize();
        // Example: 400x200 becomes 320x200; with clamping off the layout's size is returned as is.
        if (clampSizeRequirements) {
            if (ret.width > MMW) {
                ret.width = MMW;
            }
            if (ret.height > MMH) {
                ret.height = MMH;
            }
            return ret;
        }
        else {
            return ret;
        }
    }

    /*
     * GUI-neutral
     */
    public int indexOfChild(Component c) {
        int i = 0;
        // Identity match; -1 when the component is not a child.
        for (Component c2 : getComponents()) {
            if (c2 == c) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public Component removeChild(Component component) {
        remove(component);
        // revalidate and repaint make the grid lay out the remaining children again and clear the
        // removed area.
        revalidate();
        repaint();
        return component;
    }

    /*
     * GUI-depending code goes here
     */
    public BrowserUI<D> createUI(BrowserModel<D> model) {
        BrowserUI<D> browserUI = new BrowserUI<D>(model, this, true);
        int x = 0;

        // x is always 0, so this overload always adds the new view.
        if (x == 0) {
            /*
             * Hack to exercise GridLayout3
             */
            addChild(null, browserUI, false);
        } // if (x == 0)

        return browserUI;
    }

    public BrowserUI<D> createUI(BrowserModel<D> model, boolean noadd) {
        BrowserUI<D> browserUI = new BrowserUI<D>(model, this, true);

        // With noadd true the caller must add the view itself, as Workspace.browserAdded does.
        if (!noadd) {
            /*
             * Hack to exercise GridLayout3
             */
            addChild(null, browserUI, false);
        } // if (!noadd)

        return browserUI;
    }

    public void removeUI(BrowserUI bui) {
        removeChild(bui);
    }

    public Collection<BrowserUI> getFrames() {
        // Hashtable values are a live view, so later changes to map show through.
        return map.values();
    }

    public BrowserUI getUI(BrowserModel<?> model) {
        // Searches children, not map; identity match, null when none.
        for (BrowserUI bui : children) {
            if (bui.getModel() == model) {
                return bui;
            }
        }
        return null;
    }

    /**
     * Instance message
     *
     * @param msg
     */
    public void print(Object... msg) {
        StringBuffer strBuffer = new StringBuffer();
        for (Object o : msg) {
            strBuffer.append(Format.toString(o));
        }
        System.out.println(this.getClass().getName() + ": " + strBuffer);
    }

    /**
     * Instance message
     *
     * @param msg
     */
    public void debug(Object... msg) {
        StringBuffer strBuffer = new StringBuffer();
        for (Object o : msg) {
            strBuffer.append(Format.toString(o));
        }
        System.out.println(this.getClass().getName() + ": " + strBuffer);
    }

    /**
     * Instance warning
     *
     * @param msg
     */
    public void warn(Object... msg) {
        StringBuffer strBuffer = new StringBuffer();
        for (Object o : msg) {
            strBuffer.append(Format.toString(o));
        }
        System.out.println("WARNING: " + getClass().getName() + ": " + strBuffer);
    }

    public static final boolean DEBUG = true;
    /**
     * enable <tt>other</tt> category of VERBOSE messages
     */
    public static final boolean VERBOSE = true;
    /**
     * enable WARNING messages
     */
    public static final boolean WARN = true;
} // class WorkspaceUI
