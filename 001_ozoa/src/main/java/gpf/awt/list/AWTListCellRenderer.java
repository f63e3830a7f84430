/*
 * Renders list cells as DefaultListCellRenderer does, configuring the label through the superclass
 * and then handing back this same instance.
 */
package gpf.awt.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class AWTListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(
			JList list,
			Object object,
			int row,
			boolean isSelected,
			boolean hasFocus)
	{
		super.getListCellRendererComponent(
			list,
			object,
			row,
			isSelected,
			hasFocus
		);
		return this;
	}
}
