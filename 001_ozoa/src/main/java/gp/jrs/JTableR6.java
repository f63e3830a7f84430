package gp.jrs;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableModel;

/**
 * JTableR6 fills the available height of its viewport when there are less rows
 * than available space.
 *
 */
public class JTableR6 extends JTable {

    /**
     * Only stored and returned; the size overrides below do not consult it.
     */
    protected boolean fillsViewportHeight;

    public boolean getFillsViewportHeight() {
        return fillsViewportHeight;
    }

    public void setFillsViewportHeight(boolean fillsViewportHeight) {
        this.fillsViewportHeight = fillsViewportHeight;
    }

    public JTableR6() {
        super();
    } // JTableR6()

    public JTableR6(TableModel tm) {
        super(tm);
    } // JTableR6( TableModel tm)

    /**
     * Inside a JViewport the height is raised to at least the viewport's current height; width
     * stays as JTable computes it. Example: JTable says 120 high, viewport is 400 high, result is
     * 400; 600 stays 600.
     */
    @Override
    public Dimension getMaximumSize() {
        Container c1 = this.getParent();

        // Not yet added to a container: plain JTable sizing.
        if (c1 == null) {
            return super.getMaximumSize();
        } // if (c1 == null)
        // Only a direct JViewport parent stretches the table; any other container gets the
        // unchanged size.
        if (c1 instanceof JViewport) {
            int parentHeight = c1.getHeight();

            Dimension ld = super.getMaximumSize();

            if (ld.height < parentHeight) {
                ld.height = parentHeight;
            } // if (ld.height < parentHeight)

            return ld;
        } // if (c1 instanceof JViewport)
        else {
            return super.getMaximumSize();
        } // else c1 instanceof JViewport
    } // Dimension getMaximumSize()

    @Override
    public Dimension getMinimumSize() {
        Container c1 = this.getParent();

        if (c1 == null) {
            return super.getMinimumSize();
        } // if (c1 == null)
        if (c1 instanceof JViewport) {
            int parentHeight = c1.getHeight();

            Dimension ld = super.getMinimumSize();

            if (ld.height < parentHeight) {
                ld.height = parentHeight;
            } // if (ld.height < parentHeight)

            return ld;
        } // if (c1 instanceof JViewport)
        else {
            return super.getMinimumSize();
        } // else c1 instanceof JViewport
    } // Dimension getMinimumSize()

    /**
     * With fewer rows than fit, the preferred height equals the viewport height, so the table
     * covers the whole visible area instead of leaving a strip below the last row.
     */
    @Override
    public Dimension getPreferredSize() {
        Container c1 = this.getParent();

        if (c1 == null) {
            return super.getPreferredSize();
        } // if (c1 == null)
        if (c1 instanceof JViewport) {
            int parentHeight = c1.getHeight();

            Dimension ld = super.getPreferredSize();

            if (ld.height < parentHeight) {
                ld.height = parentHeight;
            } // if (ld.height < parentHeight)

            return ld;
        } // if (c1 instanceof JViewport)
        else {
            return super.getPreferredSize();
        } // else c1 instanceof JViewport
    } // Dimension getPreferredSize()
} // JTableR6
