/*
 * Displays one week as a grid of hour slots. Columns 1-7 are the days from the first day of the
 * week, and rows are the model's hours, plus one row before the first hour and one after the last
 * to cover the rest of each day. The inner TableModel turns each cell into the millisecond range
 * of its slot and passes that range to the ActivityModel for values, editability and updates.
 * Headers show day-of-month numbers, so set fires a structure change and then reinstalls the
 * column renderers that the rebuilt columns lose. All date arithmetic uses one shared calendar
 * field, reloaded by each method before use.
 */
package ozoa.calendar.awt;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

////////////////////////////////////////////////////////////////////
public class JWeekToView extends JPanel implements CalendarView {
	///////////////////////////////////////////
	private final Font headerFont =
		new Font("Dialog", Font.PLAIN, 8);
	protected Calendar calendar =
		Calendar.getInstance();
	/**
	 * Any instant inside the viewed week; getStartDate reduces it to the week's first midnight.
	 */
	protected long date = System.currentTimeMillis();
	protected ActivityModel model;
	/**
	 * The last renderer given to setCellRenderer, or null if none was given; set uses it to
	 * restore the day columns.
	 */
	protected TableCellRenderer renderer;	
	///////////////////////////////////////////
	public void setModel(ActivityModel model) {
		// The model is replaced without firing any table event.
		this.model = model;
	}
	////////////////////////////////////////////
	protected TableModel bridge =
		new TableModel();
	public TableModel getBridge() {
		return bridge;
	}
	////////////////////////////////////////////
	protected JTable table;
	public JTable getTable() {
		return table;
	}
	////////////////////////////////////////////
	public JWeekToView(ActivityModel model) {
		super();
		this.model = model;
		initComponents();
		initActions();
		initLayout();
		// initComponents must run first, since the other three steps use the table it creates.
		initAppearance();
	}
	////////////////////////////////////////////
	// force an update of table data
	public void updateData() {
		bridge.fireTableDataChanged();
	}
	///////////////////////////////////////////
	public void setCellRenderer(
			TableCellRenderer r) {
		// Kept so that set can re-apply it after the columns are rebuilt.
		renderer = r;
		int sz = table.getColumnCount();
		////////////////////////////////////////
		// skip the first column
		debug("RESET COLUMN CELL RENDERER:" + r);
		for (int i = 1; i < sz; ++i) {
			table.getColumnModel()
				.getColumn(i)
				.setCellRenderer(r);
		}
	}
	////////////////////////////////////////////
	// the starting day at 0h0m0s of the view period
	public long getStartDate() {
		calendar.setTimeInMillis(date);
		calendar.set(Calendar.DAY_OF_WEEK, 
				calendar.getFirstDayOfWeek());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	////////////////////////////////////////////
	public long add(int amount) {
		calendar.setTimeInMillis(date);
		calendar.add(Calendar.WEEK_OF_YEAR, amount);
		set(calendar.getTimeInMillis());
		return date;
	}
	////////////////////////////////////////////
	public String getPeriodName() {
		int startmonth, endmonth;
		int startday, endday;
		calendar.setTimeInMillis(getStartDate());
		startmonth = calendar.get(Calendar.MONTH);
		startday = calendar.get(Calendar.DAY_OF_MONTH);
		// Six days after the origin is the week's last day.
		calendar.add(Calendar.DAY_OF_WEEK, 6);
		endmonth = calendar.get(Calendar.MONTH);
		endday = calendar.get(Calendar.DAY_OF_MONTH);
		// The month name is given once when both ends share a month. Otherwise each end gets its
		// own month name and the two ends are joined by " - ".
		if (startmonth == endmonth) {
			return CalendarSemantics.
				getMonthName(startmonth) + 
				" " + startday + "-" +
				endday;
		}
		return CalendarSemantics.
				getMonthName(startmonth) + 
				" " + startday + " - " + 
				CalendarSemantics.
					getMonthName(endmonth) + 
					" " + endday;
	}
	///////////////////////////////////////////
	public MFDate getSchedulingDate(
			int row, int column) {
		// For column 0 this throws IndexOutOfBoundsException, since that column holds hour labels
		// and has no range.
		long begin = bridge.getTimeRange(row, column)[0];
		MFDate ret = new MFDate();
		calendar.setTimeInMillis(begin);
		ret.setYear(calendar.get(Calendar.YEAR));
		ret.setMonth(calendar.get(Calendar.MONTH));
		ret.setDay(calendar.get(Calendar.DATE));
		// Unlike the month view, the hour is also set: row 0 gives midnight, and the last row
		// gives the hour after getLastHour.
		ret.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		return ret;
	}
	public List<DateRange> getSelectedDateRanges() {
		int sz = table.getRowCount();
		int cn = table.getColumnCount();
		List<DateRange>  ret = 
			new ArrayList<DateRange>();
		long[] tr;
		DateRange rg = null;
		// first order to traverse is by columns:
		for (int k = 1; k < cn; ++k) {
			for (int i = 0; i < sz; ++i) {
				if (table.isCellSelected(i, k)) {
					tr = bridge.getTimeRange(i, k);
					if (rg == null) {
						rg = new DateRange(tr[0], tr[1]);
					} else {
						rg.setEnd(tr[1]);
					}
				} else if (rg != null) {
					// the run of selected cells ends: its range is complete
					ret.add(rg);
					rg = null;
				}
			}
		}
		if (rg != null) {
			ret.add(rg);
		}
		return ret;
	}
	public void set(long nd) {
		this.date = nd;
		// JTable builds its columns automatically from the model, so a structure change replaces
		// every TableColumn and drops its renderer. initAppearance and setCellRenderer put the
		// renderers back.
		bridge.fireTableStructureChanged();
		initAppearance();
		if (renderer != null) {
			setCellRenderer(renderer);
		}
	}
	////////////////////////////////////////////
	protected void initActions() {
		table.setCellSelectionEnabled(true);
		table.setDragEnabled(true);
	}
	////////////////////////////////////////////
	protected void initComponents() {
		bridge =
			new TableModel();
		table = new JTable(bridge);
	}
	////////////////////////////////////////////
	protected void initAppearance() {
		// The cast needs the header's default renderer to be a JComponent; otherwise it throws
		// ClassCastException.
		TableCellRenderer 
			r = table.getTableHeader()
				.getDefaultRenderer();
		((JComponent)r).setFont(
				headerFont);
		table.getColumnModel().getColumn(0)
			.setCellRenderer(r);
	}
	////////////////////////////////////////////
	protected void initLayout() {
		setLayout(new BorderLayout());
		add (table.getTableHeader(), BorderLayout.NORTH);
		add (table);
	}
	///////////////////////////////////////////
	public class TableModel extends 
			AbstractTableModel {
		@Override
		public int getColumnCount() {
			// Fixed at eight: the hour label column plus seven days.
			return 8;
		}
		@Override
		public String getColumnName(int column) {
			calendar.setTimeInMillis(getStartDate());
			if (column == 0) {
				return "time";
			}
			int k = column - 1;
			calendar.add(Calendar.DAY_OF_WEEK, k);
			k = calendar.get(Calendar.DAY_OF_WEEK);
			int dom = calendar.get(Calendar.DAY_OF_MONTH);
			// Each day header is the weekday short name, then ". " and the day of the month, for
			// example the short name followed by ". 6" for a column falling on the 6th.
			return CalendarSemantics.getDayOfWeekShortHand(k) + ". " + dom;
		}
		@Override
		public int getRowCount() {
			// There is one row per hour from getFirstHour to getLastHour inclusive, plus the two
			// boundary rows. Hours 8 to 18 give 11 + 2 = 13 rows.
			return model.getLastHour() -
				model.getFirstHour() + 3;
		}
		@Override
		public Object getValueAt(
				int row, int column) {
			if (column == 0) {
				// here row corresponds to display hour
				if (row == 0) {
					// The two boundary rows cover several hours, so they get no hour label.
					return "";
				} else if (row == getRowCount() - 1) {
					return "";
				}
				// Row 1 is getFirstHour, so with a first hour of 8, row 3 reads 10h.
				int hr = row - 1 + model.getFirstHour();
				return hr + "h";
			}
			long[] tr = getTimeRange(row, column);
			return model.getActivity(
					tr[0], tr[1]);
		}
		@Override
		public boolean isCellEditable(
				int row, int column) {
			if (column == 0) {
				return false;
			}
			long[] tr = 
				getTimeRange(row, column);
			return model.isEditableActivity(tr[0], tr[1]);
		}
		
		public void setValueAt(Object v, int r, int c) {
			long[] tr = getTimeRange(r, c);
			model.setActivity(v, tr[0], tr[1]);
		}
		protected long[] getTimeRange(
				int row, int column) {
			if (column == 0) {
				throw new IndexOutOfBoundsException(
						"column 0 is reserved for hour display");
			}
			// the actual hour to display is
			// the current row - 1 + the first hour
			int actualHour = 
				row - 1 + model.getFirstHour();
			// if the row number is 0, then we have to 
			// adjust the time range to start from
			// the morning of 0 to the first hour of day
			if (row == 0) {
				// With a first hour of 8, row 0 covers midnight to 7:59:59.999.
				return getTimeRange(column - 1,
						0, model.getFirstHour());
			} else if (row == getRowCount() - 1) {
				// The last row spans from the end of the last hour up to midnight.
				return getTimeRange(column - 1,
						model.getLastHour() + 1, 24);
			}
			return getTimeRange(
					(column - 1), actualHour, actualHour + 1);
		}
		protected long[] getTimeRange(int dayOffset, 
				int firstHour, int lastHour) {
			// dayOffset is an offset in days from the week start (column - 1), not a day of the
			// month.
			calendar.setTimeInMillis(getStartDate());
			// Minutes, seconds and milliseconds are already zero, because the calendar was set
			// from getStartDate.
			calendar.add(Calendar.DAY_OF_MONTH, 
					dayOffset);
			calendar.set(Calendar.HOUR_OF_DAY, 
					firstHour);
			long a = 
				calendar.getTimeInMillis();
			// An hour of 24 rolls over to the next day's midnight under the calendar's default
			// lenient mode, so the last row ends with the day.
			calendar.set(Calendar.HOUR_OF_DAY, 
					lastHour);
			long b = calendar.getTimeInMillis();
			// The end is made inclusive, so one slot ends one millisecond before the next one
			// begins.
			b--;
			return new long[] {a, b};
		}
	}
	///////////////////////////////////////////
	private static void print(String s) {
	}
	private static void debug(String s) {
	}
	private static void warn(String s) {
		_ag_out(s);
	}
	private static void _ag_out(String s) {
		StackTraceElement[] st =
			Thread.currentThread().getStackTrace();
		int sz = st.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sz - 1; ++i) {
			// The message is indented one space per stack frame below the top, so messages from
			// deeper calls print further to the right.
			sb.append(' ');
		}
		sb.append(s);
		System.out.println(sb);
	}
}
