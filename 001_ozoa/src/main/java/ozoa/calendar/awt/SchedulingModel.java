/*
 * Contract used to place a new object, or move existing date ranges, onto a date.
 */
package ozoa.calendar.awt;

import java.util.List;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

public interface SchedulingModel {
	boolean     canSchedule(Object object);
	void        schedule(Object object,  MFDate date);
	void        reschedule(List<DateRange> ranges, MFDate date);	
}
