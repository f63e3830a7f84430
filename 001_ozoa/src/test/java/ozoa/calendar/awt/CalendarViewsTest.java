package ozoa.calendar.awt;

import static org.junit.Assert.*;
import static ozoa.Helper.doubleClick;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ozoa.calendar.model.MFDate;

/** The calendar test mains, and the month, week and day views over DefaultActivityModel. */
public class CalendarViewsTest {

	Locale locale;

	@Before
	public void weeksStartOnSunday() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void restore() {
		Locale.setDefault(locale);
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	static long at(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, 0);
		return c.getTimeInMillis();
	}

	static <T> T framed(Class<T> type) {
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && type.isInstance(((JFrame) f).getContentPane()))
				return type.cast(((JFrame) f).getContentPane());
		return null;
	}

	static String[] headers(JTable t) {
		String[] names = new String[t.getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = String.valueOf(t.getColumnModel().getColumn(i).getHeaderValue());
		return names;
	}

	@Test
	public void mainsFrameEachViewOverTheDefaultModel() throws Exception {
		TestCalendar.main(null);
		TestMonthToView.main(null);
		TestWeekToView.main(null);
		TestDayToView.main(null);
		SwingUtilities.invokeAndWait(() -> {});
		Calendar now = Calendar.getInstance();
		JCalendar calendar = framed(JCalendar.class);
		assertEquals(CalendarSemantics.getMonthName(now.get(Calendar.MONTH)) + " " + now.get(Calendar.YEAR), calendar.period.getText());
		JTable month = framed(JMonthToView.class).getTable();
		assertEquals(Arrays.asList("week", "Su", "M", "Tu", "W", "Th", "F", "Sa"), Arrays.asList(headers(month)));
		// the default model answers a whole day with its day of month, an hour with nothing
		MFDate first = framed(JMonthToView.class).getSchedulingDate(0, 1);
		assertEquals(first.getDay(), month.getValueAt(0, 1));
		JTable week = framed(JWeekToView.class).getTable();
		assertEquals("time", headers(week)[0]);
		assertEquals("7h", week.getValueAt(1, 0));
		assertNull(week.getValueAt(1, 1));
		JTable day = framed(JDayToView.class).getTable();
		assertEquals(Arrays.asList("", "start", "end", "description"), Arrays.asList(headers(day)));
		assertEquals(0, day.getRowCount());
	}

	@Test
	public void labelsAndCellRangesAtAFixedDate() {
		JCalendar calendar = new JCalendar(new DefaultActivityModel());
		calendar.set(at(2027, Calendar.JANUARY, 13, 10));
		assertEquals("January 2027", calendar.getMonthToView().getPeriodName());
		assertEquals("January 10-16", calendar.getWeekToView().getPeriodName());
		assertEquals("13.1.2027", calendar.getDayToView().getPeriodName());
		// the month grid starts on the Sunday before the 1st; cell ends are the next start - 1 ms
		long[] cell = calendar.getMonthToView().getBridge().getTimeRange(0, 1);
		assertArrayEquals(new long[] {at(2026, Calendar.DECEMBER, 27, 0), at(2026, Calendar.DECEMBER, 28, 0) - 1}, cell);
		// the 1st is a Friday, so the 31st needs a sixth week row
		assertEquals(6, calendar.getMonthToView().getTable().getRowCount());
		assertEquals("31/01/2027", calendar.getMonthToView().getSchedulingDate(5, 1).format());
		assertEquals("Su. 10", headers(calendar.getWeekToView().getTable())[1]);
		JWeekToView.TableModel week = calendar.getWeekToView().getBridge();
		assertArrayEquals(new long[] {at(2027, 0, 11, 0), at(2027, 0, 11, 7) - 1}, week.getTimeRange(0, 2));
		assertArrayEquals(new long[] {at(2027, 0, 11, 7), at(2027, 0, 11, 8) - 1}, week.getTimeRange(1, 2));
		assertArrayEquals(new long[] {at(2027, 0, 11, 21), at(2027, 0, 12, 0) - 1}, week.getTimeRange(15, 2));
		// drops land on the cell's day, the week adds its hour, the day view ignores the cell
		assertEquals("27/12/2026", calendar.getMonthToView().getSchedulingDate(0, 1).format());
		assertEquals("11/01/2027, 07:00", calendar.getWeekToView().getSchedulingDate(1, 2).format());
		assertEquals("13/01/2027", calendar.getDayToView().getSchedulingDate(-1, -1).format());
		try {
			week.getTimeRange(1, 0);
			fail();
		} catch (IndexOutOfBoundsException e) {
		}
		calendar.set(at(2027, Calendar.JANUARY, 31, 10));
		assertEquals("January 31 - February 6", calendar.getWeekToView().getPeriodName());
	}

	@Test
	public void navigationMovesEveryViewAndDoubleClickOpensTheDay() {
		JCalendar calendar = new JCalendar(new DefaultActivityModel());
		calendar.set(at(2027, Calendar.JANUARY, 13, 10));
		calendar.next.doClick();
		assertEquals("February 2027", calendar.period.getText());
		assertEquals(5, calendar.getMonthToView().getTable().getRowCount());
		calendar.viewSelector.setSelectedIndex(1);
		assertSame(calendar.getWeekToView(), calendar.getCalendarView());
		assertEquals("February 7-13", calendar.period.getText());
		assertEquals("Su. 7", headers(calendar.getWeekToView().getTable())[1]);
		calendar.next.doClick();
		assertEquals("February 14-20", calendar.period.getText());
		assertEquals("Su. 14", headers(calendar.getWeekToView().getTable())[1]);
		calendar.viewSelector.setSelectedIndex(2);
		calendar.previous.doClick();
		assertEquals("19.2.2027", calendar.period.getText());
		calendar.viewSelector.setSelectedIndex(0);
		assertEquals("February 2027", calendar.period.getText());
		JTable month = calendar.getMonthToView().getTable();
		doubleClick(month, 2, 4);
		assertSame(calendar.getDayToView(), calendar.getCalendarView());
		assertEquals("17.2.2027", calendar.period.getText());
	}
}
