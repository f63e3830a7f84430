package gpf.awt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * JProportionalSplitPane solves a very simple problem: automatically setting
 * the proportioning of the left and right panes of a split pane when
 * the total area is changed. In addition, the model of the proportioning
 * is set when the user moves the divider themsef. Or in the case of
 * a layout, when the boundary of the divider is set by the user.
 */

public class JProportionalSplitPane extends JSplitPane {
  
  /**
   * Double.MIN_VALUE is the smallest positive double, so a real ratio of 0.0 stays distinct from
   * "not yet established".
   */
  private static final double INVALID_RATIO = Double.MIN_VALUE;
  
  protected double ratio = INVALID_RATIO;
  /**
   * Get the ratio of the left component width to the total component width.
   */
  public double getRatio() {
    return ratio;
  }
  
  /**
   * false until the first layout, so divider moves before it leave the ratio alone.
   */
  protected boolean updateRatio = false;

	// Constructors

	/**
	 * Construct a default split pane.
	 */
	public JProportionalSplitPane() {
		super();		
		addComponentListener(new ProportionalLocationEnforcement());
	}
	 
	/**
	 * As standard like other JSplitPane objects, but accept the following orientations:
	 * 
	 * JSplitPane.HORIZONTAL_SPLIT
	 * JSplitPane.VERTICAL_SPLIT
	 * 
	 */
	public JProportionalSplitPane(int newOrientation) {
		super(newOrientation);
		addComponentListener(new ProportionalLocationEnforcement());
	}
	 
	/**
	 * As standard like other JSplitPane objects, but accept the following orientations:
	 * 
	 * JSplitPane.HORIZONTAL_SPLIT
	 * JSplitPane.VERTICAL_SPLIT
	 * 	 
	 */
	public JProportionalSplitPane( int newOrientation, boolean newContinuousLayout ) {
		super(newOrientation, newContinuousLayout);
		addComponentListener(new ProportionalLocationEnforcement());
	 }
	
	/**
	 * As standard like other JSplitPane objects, but accept the following orientations:
	 * 
	 * JSplitPane.HORIZONTAL_SPLIT
	 * JSplitPane.VERTICAL_SPLIT 	 
	 */
	public JProportionalSplitPane( int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation,newContinuousLayout,newLeftComponent,newRightComponent);
		addComponentListener(new ProportionalLocationEnforcement());
	}
	
	// Overrides
	
	/**
	 * Establish the divider ratio when first shown.
	 */
	public void paint(Graphics g) {
		if( this.ratio == INVALID_RATIO ) {			
			// The first paint adopts whatever divider position layout produced: a divider at 150
			// in a 600-pixel width gives 0.25.
			int size = getMajorSize();
			// careful with divide-by-zero here.
			if( size != 0 ) {
				this.ratio = ((double)getDividerLocation())/((double)size);
				System.out.println("ratio established during paint: "+ratio);
			}
		}
		super.paint(g);
	}
	
	/**
	 * Do *not* update the ratio during layout.
	 */
	public void layout() {
		// Layout repositions the divider through setDividerLocation(int). The flag keeps those
		// moves from overwriting the ratio.
		updateRatio = false;
		super.layout();
		updateRatio = true;
	}
	
	/**
	 * Store the ratio every time this method is called. {@inheritDoc}
	 */
	public void setDividerLocation( double newRatio) {
		// Stored before super, which throws for a ratio outside 0.0 to 1.0.
		this.ratio = newRatio;
		super.setDividerLocation(newRatio);
	}
	
	/**
	 * Store the ratio every time this method is called. {@inheritDoc}
	 */
	public void setDividerLocation( int newMinimumLocation ) {
		int size = getMajorSize();
		// careful with divide-by-zero here.
		if( size != 0 && updateRatio ) {
			this.ratio = ((double)newMinimumLocation)/((double)size);
			System.out.println("ratio updated:"+ratio);
		}
		super.setDividerLocation(newMinimumLocation);
	}

	/**
	 * The major size is the extent of the pane along which the divider moves:
	 * the height for a vertical split, the width for a horizontal split.
	 */
	protected int getMajorSize() {
		switch(orientation) {
			case JSplitPane.VERTICAL_SPLIT:
				return getHeight();
			case JSplitPane.HORIZONTAL_SPLIT:
				return getWidth();
			default:
				throw new RuntimeException("undefined orientation for split pane");
		}
		
	}
	
	public class ProportionalLocationEnforcement extends ComponentAdapter {
		public void componentResized(ComponentEvent e) {
			// current ratio not yet established
			if( ratio == INVALID_RATIO ) return;
			// Applied with updates off so that truncation does not drift the ratio. A ratio of
			// 0.25 on 801 pixels places the divider at 200, and the ratio stays 0.25 rather than
			// 200/801.
			updateRatio = false;
			setDividerLocation((int)(ratio*getMajorSize()));
			// Left true afterwards, even if it was false before the resize.
			updateRatio = true;
		}
	}
  
}
