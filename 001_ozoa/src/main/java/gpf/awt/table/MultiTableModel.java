/*
 * Stacks several table models vertically into one table: submodel 0 supplies the first rows,
 * submodel 1 follows, and so on. Column names, classes and counts all come from submodel 0. Row
 * reads, writes and editability go through a shared Pointer that maps a global row to a submodel
 * and a local row. Once registerSubModels has subscribed it, it shifts each submodel's row events
 * by that submodel's offset and refires them.
 */
package gpf.awt.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public abstract class MultiTableModel extends AbstractTableModel implements TableModelListener{


	/**
	 * One shared instance that each map call overwrites, so its index and model must be read right
	 * after mapping.
	 */
	protected class Pointer{
		protected int index;
		protected TableModel model;
		
		/**
		 * last tracks the global index of the current submodel's last row and first its first row.
		 * With row counts 3 and 2, index 4 misses submodel 0 (last=2); then first=3 and last=4, so
		 * it maps to submodel 1, local row 1. An index past the total throws
		 * IndexOutOfBoundsException.
		 */
		public void map(int index) throws IndexOutOfBoundsException{
			int first=0,last=0;
			for(int i = 0; i < getSubModelCount(); i++){
				TableModel tm = getSubModel(i);
				last+= tm.getRowCount()-1;
				if(index<=last){
					this.index = index-first;
					this.model = tm;
					return;
				}
				last++;
				first = last;
			}
			throw new IndexOutOfBoundsException("invalid row index:" + index);
		}
	}
	
	protected Pointer pointer = new Pointer();
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {	
		return getPrimaryModel().getColumnClass(columnIndex);
	}

	@Override
	public String getColumnName(int column) {	
		return getPrimaryModel().getColumnName(column);
	}
	
	public int getColumnCount() {	
		return getPrimaryModel().getColumnCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {	
		pointer.map(rowIndex);
		return pointer.model.getValueAt(pointer.index, columnIndex);		
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {	
		pointer.map(rowIndex);
		pointer.model.setValueAt(aValue, pointer.index, columnIndex);

	}

	public int getRowCount() {	
		int count = 0;
		for(int i=0;i<getSubModelCount();i++){
			count+=getSubModel(i).getRowCount();
		}
		return count;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {	
		pointer.map(rowIndex);
		return pointer.model.isCellEditable(pointer.index, columnIndex);
	}
	
	protected abstract TableModel getSubModel(int index);
	protected abstract int getSubModelCount();
	


	
	
	/**
	 * A header-row event from any submodel refires as a structure change. Otherwise rows shift by
	 * the source's offset: an insert of rows 0-1 in the second of submodels with 3 and 2 rows
	 * becomes rows 3-4. A source that is not a submodel makes getFirstIndex throw.
	 */
	public void tableChanged(TableModelEvent e){
		TableModel source = (TableModel) e.getSource();
		int first = e.getFirstRow(),last = e.getLastRow();
		if(first == TableModelEvent.HEADER_ROW){
			fireTableStructureChanged();
		}else{
			int indx = getFirstIndex(source);
			first+=indx;
			// A last row of Integer.MAX_VALUE stands for all rows to the end and is kept as it is.
			if(last != Integer.MAX_VALUE){
				last+=indx;
			}
		
			switch(e.getType()){
			case TableModelEvent.DELETE:
				fireTableRowsDeleted(first, last);
				break;
			case TableModelEvent.UPDATE:
				fireTableRowsUpdated(first, last);
				break;
			case TableModelEvent.INSERT:
				fireTableRowsInserted(first,last);
				break;
				
			}
		}
	}
	
	/**
	 * Without this call, submodel changes never reach this model's listeners;
	 * TableModelListTableModel calls it from its constructor.
	 */
	protected void registerSubModels(){
		for(int i=0;i<getSubModelCount();i++){
			getSubModel(i).addTableModelListener(this);
		}
	}
	
	protected TableModel getPrimaryModel(){
		return getSubModel(0);
	}

	/**
	 * Returns the row index within this model of the first row of the given submodel.
	 * @param model the submodel
	 * @return the row index of the submodel's first row
	 * @throws IllegalArgumentException if the model is no submodel
	 */
	protected int getFirstIndex(TableModel model) throws IllegalArgumentException{
		// Sums the row counts of the submodels before the match, found by identity rather than
		// equals.
		int indx = 0;
		int i=0;
		for(;i<getSubModelCount();i++){
			TableModel tm = getSubModel(i);
			if(tm==model){
				return indx;
			}
			indx+=tm.getRowCount();
		}
		throw new IllegalArgumentException("submodel not found:" + model);
		
	}
}
