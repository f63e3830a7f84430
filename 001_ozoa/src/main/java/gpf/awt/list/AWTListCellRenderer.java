package gpf.awt.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The superclass configures itself; this returns that same label.
 */
public class AWTListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(
			JList objer,
			Object object,
			int row,
			boolean isSelected,
			boolean hasFocus)
	{
		super.getListCellRendererComponent(
			objer,
			object,
			row,
			isSelected,
			hasFocus
		);
		return this;
	}
}
