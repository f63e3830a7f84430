/*
 * Edits JHList cells with one reused text field that shows the value's string form and reports the
 * typed text back.
 */
package gpf.awt.list;

import gpf.awt.JHList;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;

public class DefaultHListCellEditor extends AbstractCellEditor
	implements HListCellEditor
{
	/**
	 * Shared by every edit, so each call to getHListCellEditorComponent overwrites its text.
	 */
	protected JTextField field;
	
	public DefaultHListCellEditor()
	{
		field = new JTextField();
	}

	/**
	 * Returns a String, whatever type the edited value had.
	 */
	public Object getCellEditorValue()
	{
		return field.getText();
	}

	@Override
	public Component getHListCellEditorComponent(
			JHList list,
			Object value,
			boolean isSelected,
			int index)
	{
		String text = "";
		if(value != null)
		{
			text = value.toString();
		}
		field.setText(text);
		return field;
	}
}
