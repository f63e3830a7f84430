/*
 * Adapts a Table<?> to a Swing table model, forwarding column names, counts and cell values to it.
 * With no Table set, both counts report zero, so a JTable shows an empty grid.
 */
package gpf.awt.table;

import gpi.pattern.Table;

import javax.swing.table.AbstractTableModel;

/**Default implementation for <code>Table<?></code>
 * 
 *
 */
public class DefaultTableModel extends AbstractTableModel {
	
	protected Table<?> model;
	
	public Table<?> getModel() {	
		return model;
	}

	public void setModel(Table<?> model) {	
		this.model = model;
	}
	
	/**
	 * Leaves the model null until setModel is called.
	 */
	public DefaultTableModel(){
		
	}
	
	public DefaultTableModel(Table<?> model){
		this.model = model;
	}
	
	public int getColumnCount() {	
		if(model == null){
			return 0;
		}
		return model.getColumnCount();
	}
	
	@Override
	public String getColumnName(int column) {	
		return model.getColumnName(column);
	}
	
	public int getRowCount() {	
		if(model == null){
			return 0;
		}
		return model.getRowCount();
	}
	
	public Object getValueAt(int row, int column) {	
		
		return model.get(row, column);
	}

	
}
