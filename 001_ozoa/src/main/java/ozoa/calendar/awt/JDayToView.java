/*
 * Shows the tasks of one day in a table whose columns, rows and cells all come from the
 * ActivityModel. The inner TableModel turns every cell request into a model call bounded by the
 * viewed day, from its midnight to the next midnight. The viewed instant is held in date. add, set
 * and setModel change it or the model and then fire a structure change, so the table asks again
 * for both columns and rows. All day arithmetic goes through the one shared calendar field, so
 * each method reloads it from date and none relies on what another left there.
 */
package ozoa.calendar.awt;

import gpf.awt.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

// a day to view component: a table of the tasks of a single day

public class JDayToView extends JPanel implements CalendarView {
	/////////////////////////////////////
	// common properties
	protected Calendar calendar = 
		Calendar.getInstance();
	/**
	 * Any instant inside the viewed day; only its date part matters, because every range is found
	 * by truncating it to midnight.
	 */
	protected long date = 
		System.currentTimeMillis();
	protected ActivityModel model;
	/**
	 * Optional; while it is null, getPreferredSize returns the panel's own preferred size
	 * unchanged.
	 */
	protected JComponent referenceComponent;
	/////////////////////////////////////
	public long getDate() {
		return date;
	}
	public ActivityModel getModel() {
		return model;
	}
	public void setReferenceComponent(
			JComponent referenceComponent) {
		this.referenceComponent = referenceComponent;
	}
	/////////////////////////////////////
	protected TableModel bridge = 
		new TableModel();
	/////////////////////////////////////
	protected JTable table;
	public JTable getTable() {
		return table;
	}
	/////////////////////////////////////
	public JDayToView(ActivityModel model) {
		super();
		this.model = model;
		// initComponents must run first, because initLayout adds the table and its header that it
		// creates.
		initComponents();
		initActions();
		initLayout();
	}
	public void setDefaultRenderer(Class<?> clx, TableCellRenderer ren) {
		debug("set default renderer in day view");
		table.setDefaultRenderer(clx, ren);
	}
	/////////////////////////////////////
	public void updateData() {
		// Only cell values are reloaded here; the columns stay as they are, unlike set, add and
		// setModel, which fire a structure change.
		bridge.fireTableDataChanged();
	}
	/////////////////////////////////////
	// the starting day at 0h0m0s of the view period
	public long getStartDate() {
		calendar.setTimeInMillis(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	/////////////////////////////////////
	// the end of the view period: the next day at 0h0m0s
	public long getEndDate() {
		calendar.setTimeInMillis(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// The end is exclusive, so start and end span exactly one calendar day. Adding a calendar
		// day keeps the wall-clock midnight, so this holds even on a 23- or 25-hour
		// daylight-saving day.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		return calendar.getTimeInMillis();
	}
	/////////////////////////////////////
	public Object getTaskAtIndex(int i) {
		// i indexes the tasks the model reports for the viewed day, the same set over which the
		// table counts its rows.
		return this.model.getTaskObject(i, getStartDate(), getEndDate());
	}
	
	/////////////////////////////////////
	@Override
	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		if (referenceComponent == null) {
			return ret;
		}
		// The result grows to at least the reference component's size in each dimension. For
		// example, 200x50 against 150x80 gives 200x80.
		Dimension pref = referenceComponent.getPreferredSize();
		ret.width = Math.max(ret.width, pref.width);
		ret.height = Math.max(ret.height, pref.height);
		return ret;
	}
	/////////////////////////////////////
	public class TableModel extends AbstractTableModel {
		public Class<?> getColumnClass(int column) {
			// Each column is one task attribute, so its type, count and name all come from the
			// model.
			return model.getTaskAttributeClass(column);
		}
		public int getColumnCount() {
			return model.getTaskAttributeCount();
		}
		public String getColumnName(int column) {
			return model.getTaskAttributeName(column);
		}
		public int getRowCount() {
			// getTimeRange yields the same pair as getStartDate and getEndDate, so row counts and
			// cell values are asked over one range.
			long[] rg = getTimeRange();
			return model.getTaskCount(rg[0], rg[1]);
		}
		public Object getValueAt(int row, int column) {
			return model.getTaskAttributeValue(
					row, column, getStartDate(),
					getEndDate());
		}
		public boolean isCellEditable(int row, int column) {
			// Only the day's start is passed here, while reads and writes also pass the end.
			return model.isEditableTaskAttribute(
					row, column, getStartDate());
		}
		public void setValueAt(Object value, int row, int column) {
			// Data is refreshed only when the model reports a change, but the columns are re-laid
			// out either way.
			if (model.setTaskAttributeValue(value, row, column, 
					getStartDate(), getEndDate())) {
				fireTableDataChanged();
			}
			updateTableLayout();
		}
		protected long[] getTimeRange() {
			long time;
			// the time range of the viewed day
			calendar.setTimeInMillis(getStartDate());
			time = calendar.getTimeInMillis();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			long te = calendar.getTimeInMillis();
			return new long[] { time, te };
		}
	}
	public long add(int amount) {
		calendar.setTimeInMillis(date);
		calendar.add(Calendar.DAY_OF_YEAR, amount);
		// Stepping by calendar days keeps the time of day, so an amount of -1 moves to the same
		// clock time on the previous day.
		date = calendar.getTimeInMillis();
		bridge.fireTableStructureChanged();
		return date;
	}
	public String getPeriodName() {
		int monthNumber;
		int dayNumber;
		int yearNumber;
		calendar.setTimeInMillis(date);
		dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1: the fifth day of the third month gives 5.3
		// followed by the year.
		monthNumber = calendar.get(Calendar.MONTH) + 1;
		yearNumber = calendar.get(Calendar.YEAR);
		return dayNumber + "." +
			monthNumber + "." + yearNumber;
	}
	public MFDate getSchedulingDate(int row, int column) {
		// Row and column are not read: every cell schedules on the viewed day itself, and the
		// month is Calendar's zero-based value.
		MFDate ret = new MFDate();
		calendar.setTimeInMillis(date);
		ret.setYear(calendar.get(Calendar.YEAR));
		ret.setMonth(calendar.get(Calendar.MONTH));
		ret.setDay(calendar.get(Calendar.DATE));
		return ret;
	}
	public List<DateRange> getSelectedDateRanges() {
		return null;
	}
	public void set(long time) {
		// The time is stored as given; later calls to getStartDate truncate it to its day.
		date = time;
		bridge.fireTableStructureChanged();
		debug("date set in day to view");
		// Columns are laid out again after the structure change because the table has just rebuilt
		// them.
		Utilities.layoutTableColumnsWithPadding(
				table, 8, model.getMajorTaskAttributeIndices());
	}
	public void updateTableLayout() {
		Utilities.layoutTableColumnsWithPadding(
				table, 8, model.getMajorTaskAttributeIndices());
	}
	public void setModel(ActivityModel model) {
		this.model = model;
		bridge.fireTableStructureChanged();
		debug("activity model set in day to view");
		Utilities.layoutTableColumnsWithPadding(
				table, 8, model.getMajorTaskAttributeIndices());
	}
	/////////////////////////////////////
	protected void initActions() {
	}
	/////////////////////////////////////
	protected void initComponents() {
		bridge = new TableModel();
		table = new JTable(bridge);
	}
	/////////////////////////////////////
	protected void initLayout() {
		setLayout(new BorderLayout());
		add (table.getTableHeader(), BorderLayout.NORTH);
		add (table);
	}
	/////////////////////////////////////
	
	/////////////////////////////////////
	private static void print(String s) {
		_ag_out(s);
	}
	private static void debug(String s) {
		_ag_out(s);
	}
	private static void warn(String s) {
		_ag_out(s);
	}
	private static void _ag_out(String s) {
		StackTraceElement[] st =
			Thread.currentThread().getStackTrace();
		int sz = st.length;
		StringBuilder sb = new StringBuilder();
		// The message is indented one space per stack frame below the top, so messages from deeper
		// calls print further to the right.
		for (int i = 0; i < sz - 1; ++i) {
			sb.append(' ');
		}
		sb.append(s);
		System.out.println(sb);
	}
}
