/*
 * Gives a JHList the component that draws one cell.
 */
package gpf.awt.list;

import gpf.awt.JHList;

import java.awt.Component;

public interface HListCellRenderer
{
	public Component getHListCellRendererComponent(
		JHList list,
		Object object,
		int row,
		boolean isSelected,
		boolean hasFocus
	);
}
