/*
 * Edits a table cell by cycling through a fixed array of values on a button: a left click moves to
 * the next value, any other button to the previous one, wrapping at both ends.
 * getTableCellEditorComponent seeds the current value from the cell and getCellEditorValue returns
 * it. The button shows either the value's text, with nullValueLabel for null, or the icon at the
 * value's index, so icons must line up with values.
 */
package gpf.awt.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class EnumTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	
	protected JButton button;
	protected Icon [] icons;
	protected Object[] values;
	protected Object value;
	protected String nullValueLabel = "<null>";
	
	public String getNullValueLabel() {	
		return nullValueLabel;
	}

	public void setNullValueLabel(String nullValueLabel) {	
		this.nullValueLabel = nullValueLabel;
	}

	public class ButtonCycleManager extends MouseAdapter{

		public void mouseClicked(MouseEvent me) {	
			int factor=1;
			if(SwingUtilities.isLeftMouseButton(me)){
				factor = 1;
			}else{
				factor = -1;
			}
			// With 3 values at index 2, a left click gives 3, which wraps to 0; at index 0 a right
			// click gives -1, which wraps to 2. A value not in the array has index -1, so a left
			// click moves to 0 and a right click gives -2, which wraps to the last value.
			int newVal = selectedValueIndex()+(factor);
			if(newVal<0){
				newVal = values.length-1;
			}
			if(newVal>=values.length){
				newVal = 0;
			}
			debug("change value (mouseclick): (" + newVal + ")" + values[newVal]);
			value = values[newVal];
			if(icons==null){
				if(value==null){
					button.setText(nullValueLabel);
				}else{
					button.setText(value.toString());
				}
			}else{
				button.setIcon(icons[newVal]);
			}
			
		}
		
	}
	
	public EnumTableCellEditor(Object[] values){
		this.values = values;
		this.button = new JButton();
		this.button.addMouseListener(new ButtonCycleManager());
	}
	
	public EnumTableCellEditor(Icon[] icons, Object[] values){
		this.icons = icons;
		this.values = values;
		this.button = new JButton();
		this.button.addMouseListener(new ButtonCycleManager());
	}
	
	public Object getCellEditorValue() {	
		return value;
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {	
		this.value = value;
		if(icons == null){
			button.setText(value==null ? nullValueLabel : value.toString());
		}else{
			int valIndx = this.selectedValueIndex();
			// A value not found in values has index -1 and shows no icon.
			button.setIcon(valIndx<0 ? null : icons[valIndx]);
		}
		debug("EnumTableCellEditor value: " + value);
		return button;
	}
	
	/**
	 * Linear search that compares with equals, letting null match a null entry. Returns the first
	 * matching index, or -1 if none matches.
	 */
	public int selectedValueIndex(){
		for(int i=0;i<values.length;i++){
			if(value==null){
				if(values[i]==null){
					return i;
				}
			}else{
				if(value.equals(values[i])){
					return i;
				}
			}
		}
		return -1;
	}
	
	private static void print(String msg){
		_ag_out(msg);
	}
	private static void debug(String msg){
		_ag_out(msg);
	}
	private static void warn(String msg){
		_ag_out(msg);
	}
	/**
	 * Indents the message by one space per stack frame of the current thread, so deeper calls
	 * print further right, then writes it to standard output.
	 */
	private static void _ag_out(String msg){
		int ndepth = Thread.currentThread().getStackTrace().length-1;
		StringBuilder b = new StringBuilder();
		for(int i=0;i<ndepth;i++){
			b.append(' ');
		}
		b.append(msg);
		System.out.println(b);
	}

}
