/*
 * A Swing panel that shows one folder of a MailboxModel as a two-column table of title and status,
 * under a toolbar holding an inbox button and a contacts combo box. The inner TableModel reads
 * rows straight from the model each time it is asked, keyed by the folder field and the row index.
 * The constructor's init steps must run in their shown order, because later steps use the
 * components the first one creates.
 */
package ozoa.mail.awt;

import gp.jrs.JTableR6;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;

public class JMailbox extends JPanel {

	public static final String[] COLUMN_NAMES = { "task", "sent/received" };

	protected MailboxModel model;
	protected String folder;

	// View
	protected JComboBox contacts;
	protected JButton inbox;
	protected JTable table;
	protected TableModel tableModel;

	protected JToolBar header;
	protected JScrollPane scroll;

	/**
	 * initComponents has to come first: initActions needs table, and initLayout needs header and
	 * table.
	 */
	public JMailbox() {
		initComponents();
		initActions();
		initLayout();
		initAppearance();
	}

	public String formatMessageInfo(int index) {
		return model.status(folder, index);
	};

	public String formatMessageTitle(int index) {
		return model.title(folder, index);
	};

	/**
	 * Forces height to a third of the width, so a width of 300 gives height 100.
	 */
	@Override
	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		System.out.println("MIN:"+d.height);
		d.height = d.width * 1 / 3;
		return d;
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension d = super.getMaximumSize();
		System.out.println("MAX:"+d.height);
		d.height = d.width * 1 / 3;
		return d;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		System.out.println("PREF:"+d.height);
		d.height = d.width * 1 / 3;
		return d;
	}

	public MailboxModel getModel() {
		return model;
	}

	public void setModel(MailboxModel model) {
		this.model = model;
	}

	protected void initActions() {
		
		// transferHandler is declared below but is a field initializer, so Java sets it before the
		// constructor body calls this method.
		table.setTransferHandler(transferHandler);
		table.setDragEnabled(true);
		table.setDropMode(DropMode.INSERT_ROWS);
	}	
	protected final TransferHandler transferHandler = new MailBoxTransferHandler();

	protected void initComponents() {
		tableModel = new TableModel();
		contacts = new JComboBox();
		inbox = new JButton("inbox");
		table = new JTableR6(tableModel);
		header = new JToolBar();
		header.setFloatable(false);
	}

	protected void initLayout() {
		setLayout(new BorderLayout());
		header.add(inbox);
		header.add(contacts);
		add(header, BorderLayout.NORTH);

		scroll = new JScrollPane(table);
		add(scroll);
	}

	protected void initAppearance() {

		header.add(inbox);
		header.add(contacts);
		add(header, BorderLayout.NORTH);

	}

	public class TableModel extends AbstractTableModel {

		public int getColumnCount() {
			return COLUMN_NAMES.length;
		}

		public String getColumnName(int col) {
			return COLUMN_NAMES[col];
		}

		/**
		 * With no model set the table is empty rather than failing.
		 */
		public int getRowCount() {
			if (model == null)
				return 0;
			return model.size(folder);
		}

		/**
		 * Column 0 is the title and column 1 the status, both looked up in the current folder at
		 * this row; any other column gives null.
		 */
		public Object getValueAt(int row, int column) {
			switch (column) {
			case 0:
				return formatMessageTitle(row);
			case 1:
				return formatMessageInfo(row);
			default:
				return null;
			}
		}

	}
}
