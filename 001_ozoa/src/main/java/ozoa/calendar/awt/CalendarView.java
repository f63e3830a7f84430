/*
 * One period view of JCalendar; add returns the date n periods away in milliseconds, which
 * JCalendar passes to set.
 */
package ozoa.calendar.awt;

import java.util.List;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

public interface CalendarView
{
	public long add(int n);
	
	public List<DateRange> getSelectedDateRanges();

	public String getPeriodName();
	
	public void updateData();
	
	public void set(long dateMs);
	
	public MFDate getSchedulingDate(int row, int column);
}
