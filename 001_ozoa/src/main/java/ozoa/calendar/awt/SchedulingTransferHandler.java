/*
 * Handles drag and drop for a calendar view. A drag exports the enclosing CalendarView's selected
 * date ranges as a move. A drop reads the data of the first advertised flavour and takes the date
 * of the table's selected cell. It then either reschedules the dropped ranges or schedules a new
 * object through the SchedulingModel, and refreshes the view. setSchedulingModel has to be called
 * before a drop reaches the scheduling step, since importData uses the field without a null check.
 */
package ozoa.calendar.awt;

import gpf.awt.TransferableObject;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;
import ozoa.ui.datatransfer.TransferableModelArray;

public class SchedulingTransferHandler extends TransferHandler {

	protected SchedulingModel schedulingModel;

	public void setSchedulingModel(SchedulingModel schedulingModel) {
		this.schedulingModel = schedulingModel;
	}

	@Override
	public int   getSourceActions(JComponent c) {
		// Only moves are offered, never copies or links.
		return MOVE;
	}

	@Override
	public Transferable createTransferable(JComponent c) {
		CalendarView calendarView = getCalendarView(c);
		return new TransferableObject(calendarView.getSelectedDateRanges());
	}

	@Override
	public void exportDone(JComponent c, Transferable t, int action) {
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] f) {
		// Every drop is accepted here; a drop is refused only later, in importData, when reading
		// the data fails or yields null.
		return true;
	}

	@Override
	public boolean importData(JComponent c, Transferable t) {
		TransferableModelArray.setLinked(true);
		Object object = null;
		try {
			// Only the first advertised flavour is read; any other flavours are ignored.
			object = t.getTransferData(t.getTransferDataFlavors()[0]);
		} catch (UnsupportedFlavorException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		System.out.println(object);
		if (object == null) {
			return false;
		}
		// c must be a JTable. The target is the table's selected cell, not the pointer position.
		JTable       table = ((JTable)c);
		int          row = table.getSelectedRow();
		int          column = table.getSelectedColumn();
		CalendarView calendarView = getCalendarView(c);
		// The table's current selection decides the target date, so the selected cell must be set
		// before this call.
		MFDate       date = calendarView.getSchedulingDate(row,column);
		// a list of date ranges comes from the calendar itself, anything else is a new item
		if (isDateRangeList(object))
			schedulingModel.reschedule(toDateRanges(object),date);		
		else
			schedulingModel.schedule(object,date);
		// The view is refreshed after the model changes so the moved or new item shows up at once.
		calendarView.updateData();
		return true;
	}

	/**
	 * Callers check isDateRangeList first; the elements are copied into a new list, so the
	 * caller's list is not changed.
	 */
	protected List<DateRange> toDateRanges(Object any) {
		List<?>            list = (List<?>)any;
		List<DateRange> ranges = new ArrayList<DateRange>();		
		for (Object o:list) {
			ranges.add((DateRange)o);
		}
		return ranges;
	}

	/**
	 * Walks up the parent chain, starting with the component itself, and returns the first
	 * CalendarView it meets.
	 */
	protected CalendarView getCalendarView(Component c) {
		while (!(c instanceof CalendarView)) {
			c = c.getParent();
		}
		return (CalendarView)c;
	}
	
	/**
	 * An empty list passes this test, so dropping one leads to reschedule with no ranges rather
	 * than to schedule.
	 */
	protected boolean isDateRangeList(Object any) {
		if ( ! (any instanceof List<?>))
			return false;
		List<?> list = (List<?>)any;
		for (Object o:list) {
			if (! (o instanceof DateRange)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * print, debug and warn all write the same way through out.
	 */
	private static void print(String message) {
		out(message);
	}

	private static void debug(String message) {
		out(message);
	}

	private static void warn(String message) {
		out(message);
	}

	private static void out(String message) {
		// The message is indented one space for each stack frame beyond the first, so deeper calls
		// print further to the right.
		int depth = Thread.currentThread().getStackTrace().length - 1;
		StringBuilder b = new StringBuilder();
		for (int i=0; i<depth; i++)
			b.append(' ');
		b.append(message);
		System.out.println(b);
	}

}
