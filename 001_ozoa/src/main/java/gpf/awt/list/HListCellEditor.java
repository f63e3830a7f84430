/*
 * Gives a JHList the component that edits the value of one cell at an index.
 */
package gpf.awt.list;

import gpf.awt.JHList;

import java.awt.Component;

import javax.swing.CellEditor;

public interface HListCellEditor extends CellEditor
{
	public Component getHListCellEditorComponent(
		JHList list,
		Object value,
		boolean isSelected,
		int index);
}
