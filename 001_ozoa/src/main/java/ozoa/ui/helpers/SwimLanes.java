/*
 * Horizontal scrollable strip that lays its children out as equal-width lanes and sizes itself so
 * a chosen number of lanes fills the parent. Four buttons from getControls change that number
 * through actionPerformed: plus and minus step toView, star shows every lane, and 1 shows one
 * lane, and the two flags exclude each other. getToView combines the flags and the count,
 * getPreferredSize turns the result into a width, and doLayout splits that width among the
 * children. Each button press calls revalidate so the width is recomputed.
 */
package ozoa.ui.helpers;

import gpf.awt.CSSColours;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class SwimLanes extends JComponent implements Scrollable, ActionListener {

  /**
   * Lane count used when neither flag is set; toggling a flag off leaves it unchanged, so the
   * earlier count comes back.
   */
  protected int toView = 3;

  public boolean getAllToViewFlag() {
    return allToViewFlag;
  }

  protected static final Border SEL_BORDER = BorderFactory.createLineBorder(Color.orange);

  protected boolean allToViewFlag = false;

  public boolean getOneToViewFlag() {
    return oneToViewFlag;
  }

  protected boolean oneToViewFlag = false;

  /**
   * Each button is fixed at 16 by 16 and reports to this component's actionPerformed, which tells
   * the buttons apart by identity.
   */
  public JButton createButton(String text, String tip) {
    final JButton b = new JButton(text);
    b.setPreferredSize(new Dimension(16, 16));
    b.setMinimumSize(b.getPreferredSize());
    b.setMaximumSize(b.getPreferredSize());
    b.addActionListener(this);
    b.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1), BorderFactory
        .createLineBorder(Color.gray)));
    b.setBackground(CSSColours.blanchedAlmond);
    b.setToolTipText(tip);
    return b;
  }

  public JPanel getControls() {
    final JPanel p = new JPanel(new GridLayout(1, 4));
    p.add(getMoreToViewButton());
    p.add(getLessToViewButton());
    p.add(getAllToViewButton());
    p.add(getOneToViewButton());
    return p;
  }

  protected JButton lessToView, allToView, oneToView, moreToView;

  public JScrollPane getParentScrollPane() {
    Component c = this;
    do {
      c = c.getParent();
      if ((c != null) && (c instanceof JScrollPane))
        return (JScrollPane) c;
    } while (c != null);
    return null;
  }

  public int getToView() {
    // All-view wins over one-view; with all-view the count equals the lane count, so
    // getPreferredSize just fills the parent.
    if (allToViewFlag)
      return getComponentCount();
    if (oneToViewFlag)
      return 1;
    return toView;
  }

  public JButton getMoreToViewButton() {
    if (moreToView != null)
      return moreToView;
    moreToView = createButton("+", "show more lanes");
    return moreToView;
  }

  public JButton getAllToViewButton() {
    if (allToView != null)
      return allToView;
    allToView = createButton("*", "display all lanes");
    return allToView;
  }

  public JButton getOneToViewButton() {
    if (oneToView != null)
      return oneToView;
    oneToView = createButton("1", "display the current lane only");
    return oneToView;
  }

  public JButton getLessToViewButton() {
    if (lessToView != null)
      return lessToView;
    lessToView = createButton("-", "show fewer lanes");
    return lessToView;
  }

  @Override
  public Dimension getPreferredSize() {
    int maxY = 0;
    for (Component c : getComponents())
      maxY = Math.max(maxY, c.getPreferredSize().height);
    Container p = getParent();
    if (p == null)
      return new Dimension(320, maxY);
    // If there are no more lanes than the number to show, the lanes just fill the parent.
    if (getComponentCount() <= getToView())
      return new Dimension(p.getWidth(), p.getHeight());
    // Example: a 600 pixel parent with 6 lanes and 3 to view gives a width of 1200, so each 200
    // pixel lane is a third of the view.
    return new Dimension(p.getWidth() * getComponentCount() / getToView(), p.getHeight());
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    int maxY = 0;
    for (Component c : getComponents())
      maxY = Math.max(maxY, c.getPreferredSize().height);
    Container p = getParent();
    if (p == null)
      return new Dimension(320, maxY);
    return new Dimension(p.getWidth() * getComponentCount() / toView, p.getHeight());
  }

  @Override
  public void doLayout() {
    final int W = getWidth();
    final int H = getHeight();
    final Component[] components = getComponents();
    final int n = components.length;
    System.out.println(n);
    for (int i = 0; i < components.length; i++) {
      // Bounds come from cumulative integer division, so rounding leftovers spread out and lanes
      // abut: W 1000 and n 3 give x 0, 333, 666 and widths 333, 333, 334.
      final int x0 = W * i / n;
      final int x1 = W * (i + 1) / n;
      components[i].setBounds(x0, 0, x1 - x0, H);
    }
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return false;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    // Tracking height but not width lets the lanes fill the viewport's height while scrolling
    // sideways.
    return true;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    switch (orientation) {
    case SwingConstants.HORIZONTAL:
      return visibleRect.width;
    case SwingConstants.VERTICAL:
      return 16;
    default:
      throw new RuntimeException("bad argument to scrollable method");
    }
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    switch (orientation) {
    case SwingConstants.HORIZONTAL:
      // One horizontal unit is one lane width, so each scroll arrow step moves by one lane.
      return getWidth() / getComponentCount();
    case SwingConstants.VERTICAL:
      return 16;
    default:
      throw new RuntimeException("bad argument to scrollable method");
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final Object source = e.getSource();
    if (source == moreToView) {
      if (allToViewFlag)
        return;
      // From one-view, plus goes to two lanes. Otherwise it adds one with no upper bound, and once
      // toView reaches the lane count the lanes simply fill the parent.
      if (oneToViewFlag) {
        toView = 2;
        oneToViewFlag = false;
        oneToView.setBorder(null);
      } else
        toView++;
    } else if ((source == lessToView) && (toView > 1)) {
      if (oneToViewFlag)
        return;
      if (allToViewFlag) {
        // Leaving all-view through minus starts from one less than the lane count, never below
        // one.
        toView = Math.max(getComponentCount() - 1, 1);
        allToViewFlag = false;
        allToView.setBorder(null);
      } else
        toView--;
    } else if (source == allToView) {
      if (allToViewFlag) {
        allToViewFlag = false;
        allToView.setBorder(null);
      } else {
        allToViewFlag = true;
        allToView.setBorder(SEL_BORDER);
        oneToViewFlag = false;
        oneToView.setBorder(null);
      }
    } else if (source == oneToView) {
      if (oneToViewFlag) {
        oneToViewFlag = false;
        oneToView.setBorder(null);
      } else {
        oneToViewFlag = true;
        oneToView.setBorder(SEL_BORDER);
        allToViewFlag = false;
        allToView.setBorder(null);
      }
    }
    // revalidate makes the enclosing scroll pane ask getPreferredSize again, so the new lane count
    // takes effect.
    revalidate();
    repaint();
  }
}
