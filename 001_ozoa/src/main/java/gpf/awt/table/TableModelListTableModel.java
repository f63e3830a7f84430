/*
 * Supplies MultiTableModel's submodels from a List in list order and subscribes to each one during
 * construction; models added to the list later are not subscribed.
 */
package gpf.awt.table;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * A MultiTableModel backed by a table store as <code>List</code>
 */
public class TableModelListTableModel extends MultiTableModel{

	protected List<TableModel> models;
	
	@Override
	protected TableModel getSubModel(int index) {
		return models.get(index);
	}

	@Override
	protected int getSubModelCount() {	
		return models.size();
	}

	public TableModelListTableModel(List<TableModel> models){
		this.models = models;
		registerSubModels();
	}
	
	
}
