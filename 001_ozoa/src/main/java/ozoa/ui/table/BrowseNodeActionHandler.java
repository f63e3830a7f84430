/*
 * Opens a table row's model in the application browser when the row is double-clicked with the
 * left mouse button. mouseClicked records the source table, and openTask maps the click point to a
 * row.
 */
package ozoa.ui.table;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ozoa.Model;
import ozoa.Ozoa;

public class BrowseNodeActionHandler extends MouseAdapter {

	protected JTable table;
	

	protected void openTask(int x, int y) {
		int row = table.rowAtPoint(new Point(x, y));

		ModelTableModel modelTableModel = (ModelTableModel)table.getModel();
		Model model = (Model)modelTableModel.getElementAt(row);
		// Rows with no element are ignored.
		if (model == null) return;
		
		Ozoa.getInstance().getView().getBrowser().openPathFromRoot(model);
	}


	@Override
	public void mouseClicked(MouseEvent e) {
		
		try {
			// Keeping the last table lets openTask still read a model if a later event comes from
			// a non-table source.
			table = (JTable)e.getSource();
		} catch (ClassCastException ex) {
			// keep the previously known table
		}

		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1) {
			openTask(e.getX(), e.getY());
		}		
	}
	
}
