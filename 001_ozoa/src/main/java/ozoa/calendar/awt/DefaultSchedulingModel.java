/*
 * Accepts every activity and only reports schedule and reschedule requests in information dialogs,
 * changing no data.
 */
package ozoa.calendar.awt;

import gpf.awt.JModal;

import java.util.List;

import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;

public class DefaultSchedulingModel implements SchedulingModel
{
	public boolean canSchedule(Object activity)
	{
		return true;
	}
	
	public String formatDateRangeList(List<DateRange> dateRangeList)
	{
		StringBuilder sb = new StringBuilder();
		// One line per range, each ended by a newline; an empty list gives an empty string.
		for(DateRange dateRange : dateRangeList)
		{
			sb.append(dateRange.toString() + "\n");
		}
		return sb.toString();
	}
	
	public void reschedule(List<DateRange> dateRanges, MFDate date)
	{
		JModal.info(
			"reschedule\n" +
			formatDateRangeList(dateRanges) +
			"at\n"+
			date.format() 
		);
	}

	public void schedule(Object activity, MFDate date)
	{
		JModal.info(
			"schedule\n" + activity + 
			"\nat\n"+ date.format()
		);
	}
}
