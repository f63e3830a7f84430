/*
 * Read-only model: editing and deletion do nothing, no range has tasks, and only the activity
 * lookup returns data.
 */
package ozoa.calendar.awt;

import gpf.time.TimeUnit;

import java.util.Calendar;

/**
 * demonstration of implementing the {@link ActivityModel} interface;
 * places a single entry in the appropriate date when an activity
 * is longer than twenty hours.
 */
public class DefaultActivityModel implements ActivityModel 
{
	/**
	 * Reset by each getActivity call, so its state is shared between calls.
	 */
	protected Calendar calendar = Calendar.getInstance();
	
	public int getFirstHour()
	{
		return 7;
	}
	
	public int	getLastHour()
	{
		return 20;
	}

	
	public Object getActivity(long start, long end)
	{
		// Ranges longer than 20 hours count as a full day; e.g. a 24-hour day cell yields the day
		// of month of its start, such as 14, while a one-hour slot yields null.
		boolean hasFullDay = (end-start) > (TimeUnit.HOUR.ms()*20);
		if(hasFullDay)
		{
			calendar.setTimeInMillis(start);
			return calendar.get(Calendar.DAY_OF_MONTH);
		}
		return null;
	}
	
	public boolean isEditableActivity(long start, long end)
	{
		return false;
	}
	
	public void setActivity(Object activity, long start, long end)
	{
		
	}
	
	public void deleteActivity(long start, long end)
	{
		
	}
	
	public void deleteTaskObject(Object task)
	{
		
	}
	
	public Object getTaskObject(int index, long start, long end)	
	{
		return null;
	}
	
	public int getTaskCount(long start, long end)
	{
		return 0;
	}
	
	public int[] getMajorTaskAttributeIndices()
	{
		return new int[0];
	}
	
	public Class<?> getTaskAttributeClass(int taskAttr)
	{
		return Object.class;
	}
	
	public int getTaskAttributeCount()
	{
		// Matches the four names in TASK_ATTRIBUTE_NAMES, where index 0 has an empty name.
		return 4;
	}
	
	static protected final String[] TASK_ATTRIBUTE_NAMES = new String[]
        {
			"", "start", "end", "description" 
		};
	
	public String getTaskAttributeName(int taskAttr)
	{
        // Indices outside 0 to 3 throw ArrayIndexOutOfBoundsException.
        return TASK_ATTRIBUTE_NAMES[taskAttr];
	}
	
	public Object getTaskAttributeValue(int taskObjIndex, int taskAttr, long start, long end)
	{
		return null;
	}
	
	public boolean setTaskAttributeValue(Object o, int taskObjIndex, int taskAttr, long start, long end)
	{
		return false;
	}
	
	public boolean isEditableTaskAttribute(int taskObjIndex, int taskAttr, long moment)
	{
		return false;
	}
}
