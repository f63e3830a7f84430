package ozoa.calendar.awt;

/**
 * Names of months and week days as the calendar views print them. Months count from 0 like
 * Calendar.MONTH and MFDate; days of the week count from 1 (Sunday) like Calendar.DAY_OF_WEEK.
 */
public class CalendarSemantics {
	//////////////////////////////////////////////
	protected final static String[] monthNames = 
	{ "January", "February", "March", "April", "May", "June", "July",
	  "August", "September", "October", "November", "December" };
	protected final static String[] dowNames = 
	{ "Su", "M", "Tu", "W", "Th", "F", "Sa" };
	//////////////////////////////////////////////
	public static String getMonthName(int month) {
		return monthNames[month];
	}
	public static String getDayOfWeekShortHand(int dayOfWeek) {
		return dowNames[dayOfWeek - 1];
	}
}
