/*
 * Lays out a container's children in a fixed rows-by-cols grid, filling cells row by row in child
 * order. Each child keeps its preferred size and is centred on the centre point of its cell rather
 * than stretched. The minimum and preferred container sizes make every cell as large as the
 * largest child. Each placement is echoed to standard output, indented by call depth.
 */
package gpf.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class GridLayout2 implements LayoutManager{
	/**
	 * Set only in the constructor; a zero count leaves every child unplaced, since the loops never
	 * run.
	 */
	protected int cols,rows;
	public GridLayout2(int rows,int cols){
		this.rows=rows;this.cols=cols;
	}
	public void addLayoutComponent(String name,Component c){}
	public void layoutContainer(Container con){
		Component[] c=con.getComponents();
		final int width=con.getWidth(),height=con.getHeight();
		int i=0;
		for(int row=0;row<rows;row++){
			// Row centre as a fraction of the height, truncated to int: height 100 with 2 rows
			// puts row 1 at 1.5*100/2 = 75.
			final int y=(int)((row+0.5f)*height/rows);
			for(int col=0;col<cols;col++){
				// Cells past the last component stay empty; any extra components are never placed.
				if(i>=c.length)return;
				final Component cc=c[i++];
				final int x=(int)((col+0.5f)*width/cols);
				Dimension d=cc.getPreferredSize();
				debug("cell["+row+","+col+"] layout:"+x+","+y);
				// Subtracting half the preferred size centres the child: width 300, 3 cols, col 0
				// centre 50, preferred width 41 gives x = 50-20 = 30.
				cc.setBounds(
					x-(d.width>>1),y-(d.height>>1),
					d.width,d.height
				);
			}
		}
	}
	public Dimension minimumLayoutSize(Container con){
		int w=0,h=0;
		for(Component c:con.getComponents()){
			Dimension d=c.getMinimumSize();
			if(d.width>w)w=d.width;
			if(d.height>h)h=d.height;
		}
		// Uses the largest minimum width and height among the children, times the grid size; with
		// no children the result is 0x0.
		return new Dimension(cols*w,rows*h);
	}
	public Dimension preferredLayoutSize(Container con){
		int w=0,h=0;
		for(Component c:con.getComponents()){
			Dimension d=c.getPreferredSize();
			if(d.width>w)w=d.width;
			if(d.height>h)h=d.height;

		}
		return new Dimension(cols*w,rows*h);
	}
	public void removeLayoutComponent(Component c){}
	private static void print(String msg){
		_ag_out(msg);
	}
	private static void debug(String msg){
		_ag_out(msg);
	}
	private static void warn(String msg){
		_ag_out(msg);
	}
	//prints the message indented by the current call depth
	private static void _ag_out(String msg){
		// The indent grows with the number of frames on the current thread's stack, so deeper
		// calls print further right.
		int depth=Thread.currentThread().getStackTrace().length-1;
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<depth;i++)sb.append(' ');
		sb.append(msg);
		System.out.println(sb);
	}
}
