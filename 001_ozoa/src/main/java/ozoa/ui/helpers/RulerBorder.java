/*
 * Border that reserves an equal margin on all four sides and draws a single horizontal rule inside
 * the bottom margin.
 */
package ozoa.ui.helpers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

@SuppressWarnings("serial")
public class RulerBorder extends AbstractBorder {
  protected Color colour = Color.black;
  protected Insets insets;
  protected int margin;

  public RulerBorder(int margin) {
    this.insets = new Insets(margin, margin, margin, margin);
    this.margin = margin;
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return insets;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    g.setColor(colour);
    // margin >> 1 is half the margin: with margin 8, height 100 and y 0, the rule sits at y 96 and
    // runs from x+8 to x+w-8.
    int y0 = y + h - (margin >> 1);
    g.drawLine(x + margin, y0, x + w - margin, y0);
  }
}
