/*
 * Draws a JHList cell as a label showing the value's text, with cyan behind selected cells and the
 * list's background otherwise.
 */
package gpf.awt.list;

import gpf.awt.JHList;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;

public class DefaultHListCellRenderer extends DefaultListCellRenderer
	implements HListCellRenderer
{

	@Override
	public Component getHListCellRendererComponent(
		JHList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
		{
			// A null value shows one space instead of empty text.
			String stext = " ";
			if(value != null)
				stext = value.toString();
			setText(stext);
			setBackground( isSelected ? Color.cyan : list.getBackground() );
			return this;
		}
}
