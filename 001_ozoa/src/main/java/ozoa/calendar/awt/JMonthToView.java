/*
 * Displays one month as a grid of day cells and maps each cell to the millisecond range of its
 * day. The ActivityModel is queried with that range for values, editability and updates.
 * getStartDate gives the grid origin, and each cell's range is that origin plus row*7 + column-1
 * days; column 0 shows week numbers and has no range. add and set change only the date and fire a
 * data change, so the header labels and the per-column renderers installed by initAppearance stay
 * in place. A RowSizeControl on the table keeps rows about as tall as a column is wide. All date
 * arithmetic shares one calendar field, which each method reloads before use.
 */
package ozoa.calendar.awt;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

/**
 * Month grid of 5 or 6 week rows by 8 columns. Column 0 holds the week number, and columns 1-7
 * hold the days starting from the first day of the week that contains the 1st of the month.
 */
public class JMonthToView extends JPanel implements CalendarView {
	//////////////////////////////////////////////
	protected final static String[] dowNames = 
	{ "M", "Tu", "W", "Th", "F", "Sa", "Su" };
	//////////////////////////////////////////////
	protected Calendar calendar = Calendar.getInstance();
	/**
	 * Any instant inside the viewed month; only its month and year decide the grid.
	 */
	protected long date = System.currentTimeMillis();
	protected ActivityModel model;
	//////////////////////////////////////////////
	public long getDate() {
		return date;
	}
	public void setDate(long time) {
		// Unlike set, this fires no table event.
		this.date = time;
	}
	public void setModel(ActivityModel model) {
		// The model is replaced without firing any table event.
		this.model = model;
	}
	//////////////////////////////////////////////
	protected TableModel bridge =
		new TableModel();
	public TableModel getBridge() {
		return bridge;
	}
	//////////////////////////////////////////////
	protected JTable table;
	public JTable getTable () {return table;}
	//////////////////////////////////////////////
	public JMonthToView(ActivityModel model) {
		super();
		this.model = model;
		this.initComponents();
		this.initActions();
		this.initLayout();
		this.initAppearance();
	}
	public void setCellRenderer(
			TableCellRenderer renderer) {
		// Starting at 1 leaves the week-number column with the header-style renderer from
		// initAppearance.
		int sz = table.getColumnCount();
		////////////////////////////////////////
		// skip the first column
		for (int i = 1; i < sz; ++i) {
			table.getColumnModel()
				.getColumn(i)
				.setCellRenderer(renderer);
		}
	}
	/////////////////////////////////////////
	public void updateData() {
		bridge.fireTableDataChanged();
		System.out.println("update month to view data");
	}
	/////////////////////////////////////////
	// the starting date of the view period
	public long getStartDate() {
		long time;
		time = date;
		calendar.setTimeInMillis(time);
		//////////////////////////////////////////
		// fix it to be the first day of the month
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		////////////////////////////////////////////
		// reset hour/minute/sec/millisec to 0
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		time = calendar.getTimeInMillis();
		////////////////////////////////////////////
		// get the begin of calendar view: 
		calendar.setTimeInMillis(time);
		// Setting DAY_OF_WEEK after the fields were computed from the 1st moves within the 1st's
		// week, so the origin can fall in the previous month. With Monday as the first day of the
		// week and the 1st on a Wednesday, the origin is two days earlier. The first day of the
		// week follows the calendar's locale.
		calendar.set(Calendar.DAY_OF_WEEK, 
				calendar.getFirstDayOfWeek());
		return calendar.getTimeInMillis();
	}
	///////////////////////////////////////////
	public int getCurrentMonth() {
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.MONTH);
	}
	public int getCurrentDay() {
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	///////////////////////////////////////////
	public long add(int amount) {
		calendar.setTimeInMillis(date);
		// Adding months clamps the day of the month: one month after the 31st is the last day of a
		// 30-day month. The grid depends only on the month, so this does not shift the view.
		calendar.add(Calendar.MONTH, amount);
		date = calendar.getTimeInMillis();
		bridge.fireTableDataChanged();
		return date;
	}
	///////////////////////////////////////////
	public String getPeriodName() {
		int monthNumber;
		int yearNumber;
		calendar.setTimeInMillis(date);
		monthNumber = calendar.get(Calendar.MONTH);
		yearNumber = calendar.get(Calendar.YEAR);
		return CalendarSemantics.getMonthName(
				monthNumber) + " " +
					yearNumber;
	}
	public MFDate getSchedulingDate(int row, int column) {
		// For column 0 this throws IndexOutOfBoundsException, since getTimeRange has no range for
		// the week column.
		long begin = bridge.getTimeRange(row, column)[0];
		MFDate ret = new MFDate();
		calendar.setTimeInMillis(begin);
		ret.setYear(calendar.get(Calendar.YEAR));
		ret.setMonth(calendar.get(Calendar.MONTH));
		ret.setDay(calendar.get(Calendar.DATE));
		return ret;
	}
	public List<DateRange> getSelectedDateRanges() {
		int sz = table.getRowCount();
		int cn = table.getColumnCount();
		List<DateRange>  ret = 
			new ArrayList<DateRange>();
		long[] tr;
		DateRange rg = null;
		// Cells are scanned row by row over columns 1-7, and a run is not closed at the end of a
		// row. A selection from the last column of one week into the first column of the next,
		// which are consecutive days, therefore gives a single range. Each range starts at its
		// first cell's start and ends at its last cell's inclusive end.
		for (int i = 0; i < sz; ++i) {
			for (int k = 1; k < cn; ++k) {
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
			// A run that reaches the last scanned cell is still open here and is added now.
			ret.add(rg);
		}
		return ret;
	}
	public void set(long nd) {
		this.date = nd;
		bridge.fireTableDataChanged();
	}
	///////////////////////////////////////////
	protected void initActions() {
		// Cell selection lets any set of days be chosen, not only whole weeks, and
		// getSelectedDateRanges reads it cell by cell.
		table.setCellSelectionEnabled(true);
		table.setDragEnabled(true);
		// Row height is adjusted on every event from the table component; see RowSizeControl.
		table.addComponentListener(new RowSizeControl());
	}
	///////////////////////////////////////////
	protected void initComponents() {
		bridge =
			new TableModel();
		table = new JTable(bridge);
	}
	///////////////////////////////////////////
	protected void initLayout() {
		setLayout(new BorderLayout());
		add (table.getTableHeader(), BorderLayout.NORTH);
		add (table);
	}
	///////////////////////////////////////////
	protected void initAppearance() {
		TableCellRenderer r = 
			table.getTableHeader().getDefaultRenderer();
		table.getColumnModel().getColumn(0)
			.setCellRenderer(r);
		setCellRenderer(new MonthToViewCellRenderer());
	}
	///////////////////////////////////////////
	public class TableModel extends 
			AbstractTableModel {
		@Override
		public int getColumnCount() {
			// Fixed at eight, the week column plus seven days, whatever the model holds.
			return 8;
		}
		@Override
		public String getColumnName(int column) {
			if (column == 0) {
				return "week";
			}
			int k = column - 1;
			// remember to reset the calendar
			calendar.setTimeInMillis(getStartDate());
			// Column 1 is the origin's weekday, so the labels follow the calendar's first day of
			// the week.
			calendar.add(Calendar.DAY_OF_WEEK, k);
			k = calendar.get(Calendar.DAY_OF_WEEK);
			return CalendarSemantics
				.getDayOfWeekShortHand(k);
		}
		@Override
		public int getRowCount() {
			// Five weeks, that is 35 days from getStartDate, or six when the 36th day is still in the
			// month, as for a 31-day month whose 1st is one of the last two days of the week.
			calendar.setTimeInMillis(getStartDate());
			calendar.add(Calendar.DAY_OF_YEAR, 35);
			int month = calendar.get(Calendar.MONTH);
			// A 30-day month whose 1st is the last day of the week also needs six rows: 35 days
			// after the origin is its 30th.
			return month == getCurrentMonth() ? 6 : 5;
		}
		@Override
		public Object getValueAt(
				int row, int column) {
			// the first column must be 
			// reserved for the week number
			if (column == 0) {
				// This is the week number of the row's first cell; see getWeekOfYear.
				return getWeekOfYear(row);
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
		///////////////////////////////////////////
		// the table model can be used to tell
		// whether the given cell is
		// for the current date/(current month/other month)
		public boolean isCurrentMonthCell(
				int row, int column) {
			if (column == 0) {
				// the week column
				return false;
			}
			long[] ra = getTimeRange(row, column);
			// Only the month field of the cell's first instant is compared. Leading and trailing
			// days from the neighbouring months therefore give false, even in a grid that crosses
			// a year end.
			calendar.setTimeInMillis(ra[0]);
			int thisMonth = 
				calendar.get(Calendar.MONTH);
			if (thisMonth == getCurrentMonth()) {
				return true;
			}
			return false;
		}
		public boolean isCurrentDayCell(
				int row, int column) {
			if (column == 0) {
				// the week column
				return false;
			}
			long[] ra = getTimeRange(row, column);
			long now = System.currentTimeMillis();
			// Both bounds are inclusive, matching the end that getTimeRange gives, the day's last
			// millisecond.
			if (ra[0] > now) {
				return false;
			}
			if (ra[1] < now) {
				return false;
			}
			return true;
		}
		public boolean isPastDayCell(
				int row, int column) {
			if (column == 0) {
				// the week column
				return false;
			}
			long[] ra = getTimeRange(row, column);
			long now = System.currentTimeMillis();
			// True only once the whole day has passed, so today is not counted as past.
			if (now > ra[1]) {
				return true;
			}
			return false;
		}
		//////////////////////////////////////////
		public void setValueAt(Object v, int r, int c) {
			long[] tr = getTimeRange(r, c);
			model.setActivity(v, tr[0], tr[1]);
		}
		////////////////////////////////////////////
		protected int getWeekOfYear(int row) {
			// A separate Calendar instance is used, so the shared calendar is not moved. The week
			// number follows this instance's week rules.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(getStartDate());
			cal.add(Calendar.DAY_OF_YEAR, row * 7);
			return cal.get(Calendar.WEEK_OF_YEAR);
		}
		protected long[] getTimeRange(
				int row, int column) {
			long a, b;
			if (column == 0) {
				throw new IndexOutOfBoundsException(
						"column 0 is reserved");
			}
			calendar.setTimeInMillis(getStartDate());
			// Days from the origin: row 2, column 3 gives 2*7 + 2 = 16, the seventeenth cell of
			// the grid.
			int k = row * 7 + (column - 1);
			calendar.add(Calendar.DAY_OF_YEAR, k);
			a = calendar.getTimeInMillis();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			b = calendar.getTimeInMillis();
			// The end is made inclusive, one millisecond before the next midnight, so adjacent
			// cells never share an instant.
			--b;
			return new long[] {a, b};
		}
	}
	protected class RowSizeControl 
			implements ComponentListener,
				    ActionListener {
		protected int lastRowHeight =
			-1;
		public RowSizeControl() {
		}
		public void actionPerformed(
				ActionEvent evt) {
			// With eight equal columns, width/8 makes day cells roughly square: a 560-pixel table
			// gives rows 70 pixels high. An unchanged height is skipped, and heights under 16
			// pixels are ignored.
			int r = table.getWidth() / 8;
			if (r == lastRowHeight) {
				return;
			} else if (r < 16) {
				debug("w param too small:" + r);
				return;
			}
			debug("reset row height:" + r);
			table.setRowHeight(r);
			lastRowHeight = r;
		}
		public void componentResized(
				ComponentEvent e) {
			// The event argument is never read, so every component event simply rechecks the width
			// with null.
			actionPerformed(null);
		}
		@Override
		public void componentHidden(
				ComponentEvent e) {
			actionPerformed(null);
		}
		@Override
		public void componentShown(ComponentEvent e) {
			actionPerformed(null);
		}
		public void componentMoved(ComponentEvent e) {
			actionPerformed(null);
		}
	}
	///////////////////////////////////////////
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
