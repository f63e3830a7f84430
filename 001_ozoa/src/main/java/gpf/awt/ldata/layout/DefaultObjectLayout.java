/*
 * Places the eight regions in rows. Tags, name and signature run left to right across the top,
 * with actions pinned to the right edge; attributes and factory each take a full-width row below;
 * content and elements share what is left side by side. Every size comes from getDimensions with
 * preferred sizes, and setBounds skips names with nothing added.
 */
package gpf.awt.ldata.layout;

import gpf.awt.QualifiedSize;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class DefaultObjectLayout extends AbstractObjectLayout
{
	public DefaultObjectLayout()
	{
		
	}
	
	public void layoutContainer(Container container)
	{
		int containerWidth = container.getWidth();
		int containerHeight = container.getHeight();
		Dimension[] dims = getDimensions(QualifiedSize.PREFERRED);
		
		// The top row height comes from gpf.util.Math.max of the four first-row heights; e.g.
		// heights 20, 16, 18 and 22 give line1y 22, and with attributes 30 and factory 25, line2y
		// is 52 and line3y 77.
		int line1y = gpf.util.Math.max(new int[] {
			dims[0].height,
			dims[1].height,
			dims[2].height,
			dims[3].height
		});
		int line2y = line1y + dims[4].height;
		int line3y = line2y + dims[5].height;
		// line1x ends after tags and name, so with tags 30 wide and name 50, name starts at 30 and
		// signature at 80.
		int line1x = 0;
		line1x += dims[0].width;
		line1x += dims[1].width;
		// Actions keep their preferred width flush right: in a 400-wide container a 60-wide
		// actions region starts at 340.
		int line1actionx = containerWidth - dims[3].width;
		// Divides the width between content and elements by their preferred widths; multiplying
		// first keeps precision, e.g. 100*800/(100+300) gives 200. With both at 0 each gets half.
		int contentWidth = dims[6].width + dims[7].width;
		int leftc = contentWidth == 0 ? containerWidth/2 : (dims[6].width*containerWidth)/contentWidth;
		
		setBounds(ObjectLayout.TAGS, 0, 0, dims[0].width, line1y);
		setBounds(ObjectLayout.NAME, dims[0].width, 0, line1x-dims[0].width, line1y);
		setBounds(ObjectLayout.SIGNATURE, line1x, 0, dims[2].width, line1y);
		setBounds(ObjectLayout.ACTIONS, line1actionx, 0, dims[3].width, line1y);
		setBounds(ObjectLayout.ATTRIBUTES, 0, line1y, containerWidth, line2y-line1y);
		setBounds(ObjectLayout.FACTORY, 0, line2y, containerWidth, line3y-line2y);
		setBounds(ObjectLayout.CONTENT, 0, line3y, leftc, containerHeight-line3y);
		setBounds(ObjectLayout.ELEMENTS, leftc, line3y, containerWidth-leftc, containerHeight-line3y);
	}
	
	public Dimension minimumLayoutSize(Container container)
	{
		return null;
	}

	public Dimension preferredLayoutSize(Container container)
	{
		return null;
	}
	
	/**
	 * A missing region is ignored, so a view may leave any of the eight out.
	 */
	public void setBounds(String name, int x, int y, int width, int height)
	{
		Component component = map.get(name);
		if(component == null)
		{
			return;
		}
		component.setBounds(x, y, width, height);
	}
}
