package gpf.awt.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Paints a background over the whole border area, then a rounded rectangle inset by outerMargin.
 * The insets are outerMargin plus innerMargin on every side.
 */
public class RoundedBorder extends AbstractBorder
  {
    protected Color background, fill, line;
    protected int outerMargin, innerMargin;
    protected Insets insets;
    
    public Color getBackground() {return background;}
    public void setBackground(final Color background) {this.background = background;}
    public Color getFill() {return fill;}
    public void setFill(final Color fill) {this.fill = fill;}
    public Color getLine() {return line;}
    public void setLine(final Color line) {this.line = line;}
    
    public int getInnerMargin() {return innerMargin;}
    public int getOuterMargin() {return outerMargin;}
    /**
     * Constructor.
     * 
     * @param outerMargin   The gap between the border area and the rounded
     *                      line.
     * @param innerMargin   The arc size of the rounded line, also added to the
     *                      outer margin to give the insets.
     * @param background    The colour filling the whole border area, may be
     *                      null.
     * @param line          The colour of the rounded line.
     * @param fill          The colour filling the rounded rectangle, may be
     *                      null.
     */
    public RoundedBorder(final int outerMargin,
                         final int innerMargin,
                         final Color background,
                         final Color line,
                         final Color fill)
    {
      super();
      
      this.outerMargin = outerMargin;
      this.innerMargin = innerMargin;
      this.background = background;
      this.fill = fill;
      this.line = line;
      
      // Computed once here, and no setter changes either margin. For example, outerMargin 2 and
      // innerMargin 6 give insets of 8 on all four sides.
      int inset = this.outerMargin + this.innerMargin;
      
      this.insets = new Insets(inset,inset,inset,inset);
    }
    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    @Override
    public Insets getBorderInsets(final Component c)
    {
      // Every call returns the same Insets object, so a caller that changes it changes this
      // border's insets too.
      return (this.insets);
    }
    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.border.Border#paintBorder(java.awt.Component,
     * java.awt.Graphics, int, int, int, int)
     */
    @Override
    public void paintBorder(final Component c,
                            final Graphics g,
                            final int x,
                            final int y,
                            final int w,
                            final int h)
    {
      // x & y given to us indicate top left corner of the border area.
      int x2 = x + this.outerMargin;
      int y2 = y + this.outerMargin;
      // The margin is removed from both sides: w 100 with outerMargin 4 gives w2 92. The result is
      // negative when w is less than twice the margin.
      int w2 = w - (this.outerMargin << 1);
      int h2 = h - (this.outerMargin << 1);
      
      // Background first, so the rounded fill and line paint over it.
      if (this.background != null)
      {
        g.setColor(this.background);
        g.fillRect(x, y, w, h);
      }
      
      if (this.fill != null)
      {
        g.setColor(this.fill);
        g.fillRoundRect(x2,y2,w2,h2,this.innerMargin,this.innerMargin);
      }
      
      // Drawn last and always, so the outline stays on top of the fill.
      g.setColor(this.line);
      g.drawRoundRect(x2,y2,w2,h2,this.innerMargin,this.innerMargin);
    }
  }
