package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import ozoa.calendar.awt.JCalendar;
import ozoa.calendar.awt.SchedulingTransferHandler;
import ozoa.calendar.model.MFDate;
import ozoa.model.DefaultModel;
import ozoa.ui.OzoaActivityModel;
import ozoa.ui.datatransfer.TransferableModelArray;

/** The calendar tab of the main window over a tree of dated tasks. */
public class CalendarTabTest {

	static final int Y = Calendar.getInstance().get(Calendar.YEAR) + 2, PAST = Y - 4, JUNE = Calendar.JUNE;

	ApplicationUI ui;
	JCalendar cal;
	Model a, b, c, late, undated;

	static MFDate date(int year, int day, int hour) {
		MFDate d = new MFDate();
		d.setYear(year);
		d.setMonth(JUNE);
		d.setDay(day);
		if (hour >= 0) {
			d.setHour(hour);
			d.setMinute(0);
		}
		return d;
	}

	/** In two years: a (pending, 10 June 9:00) holding b (done, 10 June 14:00), c (done, 11 June); late (pending, 10 June four years before); undated. */
	@Before
	public void openTree() {
		Ozoa.instance = new Ozoa();
		ApplicationModel app = Ozoa.getInstance().getModel();
		app.scope = new ScopeModel();
		Model root = new DefaultModel("main", "project");
		a = child(root, "Plan", WorkMark.PENDING, date(Y, 10, 9));
		b = child(a, "Print", WorkMark.DONE, date(Y, 10, 14));
		c = child(root, "File", WorkMark.DONE, date(Y, 11, -1));
		late = child(root, "Late", WorkMark.PENDING, date(PAST, 10, -1));
		undated = child(root, "Undated", WorkMark.NONE, null);
		app.setRoot(root);
		ui = app.getUi();
		cal = ui.calendar;
	}

	/** Moves the calendar to the day and selects that day's month cell. */
	JTable monthCell(int year, int day) {
		cal.set(date(year, day, 12).ms());
		JTable t = cal.getMonthToView().getTable();
		for (int r = 0; r < t.getRowCount(); r++)
			for (int k = 1; k < 8; k++)
				if (cal.getMonthToView().getSchedulingDate(r, k).format().equals(date(year, day, -1).format()))
					t.changeSelection(r, k, false, false);
		return t;
	}

	/** Selects the day's week cell at the hour, adding it to the selection or first moving the calendar to that day. */
	JTable weekCell(int day, int hour, boolean add) {
		if (!add)
			cal.set(date(Y, day, 12).ms());
		JTable t = cal.getWeekToView().getTable();
		for (int k = 1; k < 8; k++)
			if (cal.getWeekToView().getSchedulingDate(1, k).getDay() == day)
				t.changeSelection(hour - 8 + 1, k, add, false);
		return t;
	}

	void selectView(int index) {
		for (Component k : ((Container) cal.getComponent(0)).getComponents())
			if (k instanceof JComboBox)
				((JComboBox<?>) k).setSelectedIndex(index);
	}

	/** Opening another tree tells the shown view that its cells changed. */
	@Test
	public void aNewRootRefreshesTheShownView() {
		final int[] changes = {0};
		cal.getMonthToView().getTable().getModel().addTableModelListener(e -> changes[0]++);
		Ozoa.getInstance().getModel().setRoot(new DefaultModel("other", "project"));
		assertTrue(changes[0] > 0);
	}

	@Test
	public void eachViewListsTheTasksOfItsCells() {
		assertEquals("calendar", ui.calendarAndMail.getTitleAt(0));
		assertSame(cal, ui.calendarAndMail.getComponentAt(0));
		JTable month = monthCell(Y, 10);
		OzoaActivityModel.Activity activity = (OzoaActivityModel.Activity) month.getValueAt(month.getSelectedRow(), month.getSelectedColumn());
		assertEquals(Arrays.asList(a, b), activity.getTasks());
		assertEquals("10 [2]", activity.toString());
		JTable week = weekCell(10, 9, false);
		activity = (OzoaActivityModel.Activity) week.getValueAt(week.getSelectedRow(), week.getSelectedColumn());
		assertEquals(Arrays.asList(a), activity.getTasks());
		JTable day = cal.getDayToView().getTable();
		assertEquals(Arrays.asList("", "time", "task"), Arrays.asList(day.getColumnName(0), day.getColumnName(1), day.getColumnName(2)));
		assertEquals(2, day.getRowCount());
		assertEquals(Arrays.asList(WorkMark.PENDING, "09:00", "Plan"), Arrays.asList(day.getValueAt(0, 0), day.getValueAt(0, 1), day.getValueAt(0, 2)));
		assertEquals("14:00", day.getValueAt(1, 1));
	}

	/** A task in the last hour (18h) is counted in that row only; the row after starts at 19h. */
	@Test
	public void weekRowsOfTheLastHourAndAfterDoNotOverlap() {
		b.setSetDate(date(Y, 10, 18));
		JTable week = weekCell(10, 18, false);
		int row = week.getSelectedRow(), col = week.getSelectedColumn();
		assertEquals(Arrays.asList(b), ((OzoaActivityModel.Activity) week.getValueAt(row, col)).getTasks());
		assertEquals(row + 2, week.getRowCount());
		assertEquals(0, ((OzoaActivityModel.Activity) week.getValueAt(row + 1, col)).getTaskCount());
	}

	@Test
	public void deleteClearsTheDatesOfTheSelectedRowsOrCells() {
		selectView(2);
		cal.set(date(Y, 10, 12).ms());
		JTable day = cal.getDayToView().getTable();
		day.setRowSelectionInterval(0, 0);
		key(day, KeyEvent.VK_DELETE, 0);
		assertNull(a.getSetDate());
		assertEquals(1, day.getRowCount());
		selectView(0);
		key(monthCell(Y, 11), KeyEvent.VK_DELETE, 0);
		assertNull(c.getSetDate());
		assertNotNull(b.getSetDate());
	}

	@Test
	public void dropsScheduleTasksAndMoveRanges() {
		JTable month = monthCell(Y, 20);
		SchedulingTransferHandler handler = (SchedulingTransferHandler) month.getTransferHandler();
		// tasks dragged from a lane table or the queue get the cell's day and stay in their table
		assertTrue(handler.importData(month, new TransferableModelArray(new Model[] {undated})));
		assertEquals(date(Y, 20, -1).format(), undated.getSetDate().format());
		assertTrue(TransferableModelArray.getLinked());
		// two week cells dropped on 12 June 10:00 shift by the same amount
		weekCell(10, 9, false);
		JTable week = weekCell(10, 14, true);
		Transferable ranges = handler.createTransferable(week);
		weekCell(12, 10, false);
		assertTrue(handler.importData(week, ranges));
		assertEquals(date(Y, 12, 10).format(), a.getSetDate().format());
		assertEquals(date(Y, 12, 15).format(), b.getSetDate().format());
		// a task moved into a later dragged cell moves once: 10h and 12h dropped on 12h
		weekCell(12, 10, false);
		ranges = handler.createTransferable(weekCell(12, 12, true));
		weekCell(12, 12, false);
		assertTrue(handler.importData(week, ranges));
		assertEquals(date(Y, 12, 12).format(), a.getSetDate().format());
		// a day dropped two days later keeps a date without time
		ranges = handler.createTransferable(monthCell(Y, 11));
		monthCell(Y, 13);
		assertTrue(handler.importData(month, ranges));
		assertEquals(date(Y, 13, -1).format(), c.getSetDate().format());
	}

	@Test
	public void dayViewEditsMarkAndTimeAndDoubleClickOpensTheTask() {
		cal.set(date(Y, 10, 12).ms());
		JTable day = cal.getDayToView().getTable();
		day.setValueAt(WorkMark.CURRENT, 0, 0);
		assertEquals(WorkMark.CURRENT, a.getWorkMark());
		day.setValueAt("16:30", 0, 1);
		MFDate moved = date(Y, 10, 16);
		moved.setMinute(30);
		assertEquals(moved.format(), a.getSetDate().format());
		// the new time sorts a after b
		assertEquals("Print", day.getValueAt(0, 2));
		doubleClick(day, 0, 2);
		assertSame(b, ui.getBrowser().getModelUI(2).getModel());
		// a day without tasks has no row to open
		cal.set(date(Y, 12, 12).ms());
		doubleClick(day, 0, 2);
		assertSame(b, ui.getBrowser().getModelUI(2).getModel());
	}

	@Test
	public void monthCellsColourOverdueOverPendingOverDone() {
		Color overdue = new Color(1f, 0.8f, 0.4f), pending = new Color(1f, 1f, 0.6f), done = new Color(0.8f, 1f, 0.7f);
		for (Object[] cell : new Object[][] {{PAST, 10, overdue, "Late."}, {Y, 10, pending, "Plan."}, {Y, 11, done, null}}) {
			JTable t = monthCell((Integer) cell[0], (Integer) cell[1]);
			int row = t.getSelectedRow(), col = t.getSelectedColumn();
			t.clearSelection();
			JComponent painted = (JComponent) t.prepareRenderer(t.getCellRenderer(row, col), row, col);
			assertEquals(cell[2], painted.getBackground());
			assertEquals(cell[3], painted.getToolTipText());
		}
		// a selected week cell without tasks shows the selection
		JTable week = weekCell(12, 10, false);
		int row = week.getSelectedRow(), col = week.getSelectedColumn();
		assertEquals(week.getSelectionBackground(), week.prepareRenderer(week.getCellRenderer(row, col), row, col).getBackground());
	}
}
