/*
 * Supplies calendar views with data for time ranges given as start and end milliseconds. Each
 * range has one activity object, and within it an indexed list of task objects. Task attributes
 * are read and written by task index and attribute index, with the names and classes of those
 * attributes described separately.
 */
package ozoa.calendar.awt;

public interface ActivityModel 
{	
	/* 
	 * return a list of the attributes
	 * which identify an activity
	 */
	public abstract int[] getMajorTaskAttributeIndices();
	
	public abstract int getFirstHour();
	
	public abstract int	getLastHour();
	
	public abstract Object getActivity(long start, long end);
	
	public abstract void setActivity(Object activity, long start, long end);
	
	public abstract boolean isEditableActivity(long start, long end);
	
	public abstract void deleteActivity(long start, long end);
	
	public abstract Object getTaskObject(int index, long start, long end);
	
	public abstract void deleteTaskObject(Object task);
	
	public abstract int getTaskCount(long start, long end);
	
	public int getTaskAttributeCount();
	
	public Class<?> getTaskAttributeClass(int index);
	
	public String getTaskAttributeName(int index);
	
	public Object getTaskAttributeValue(int index, int taskAttrIndex, long start, long end);
	
	public boolean isEditableTaskAttribute(int index, int taskAttrIndex, long start);
	
	/**
	 * Returns whether the value was taken; DefaultActivityModel always returns false.
	 */
	public boolean setTaskAttributeValue(Object value, int index, int taskAttrIndex, long start, long end);	
}
