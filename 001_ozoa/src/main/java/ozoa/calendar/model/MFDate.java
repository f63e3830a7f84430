/*
 * A date and time made of five optional fields (year, month, day, hour, minute), each holding
 * UNSET until it is given a value. The month is zero-based like Calendar.MONTH, so 0 is january in
 * formatMonth. Conversions go through a default-zone Calendar: assignTo and assignFrom copy fields
 * to and from a Calendar, and ms, add, partOf and the format methods all go through ms. The string
 * constructor and parse read '|'-separated numbers, and the field-number accessors take Calendar
 * field constants.
 */
package ozoa.calendar.model;

import gpf.time.DateFormat;
import gpf.util.Parser;

import java.text.ParseException;
import java.util.Calendar;

public class MFDate implements Comparable<MFDate> {
	
	/**
	 * Marks a field as absent; isDefined looks only at the year.
	 */
	public static final int UNSET = Integer.MAX_VALUE;
	
	protected int     year = UNSET;
	public int getYear() { return year; }
	public void setYear(int year) { this.year = year; }

	protected int    month = UNSET;
	public int getMonth() { return month; }
	public void setMonth(int month) { this.month = month; }

	protected int      day = UNSET;
	public int getDay() { return day; }
	public void setDay(int day) { this.day = day; }

	protected int     hour = UNSET;
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }

	protected int   minute = UNSET;
	public int getMinute() { return minute; }
	public void setMinute(int minute) { this.minute = minute; }

	public MFDate() {}

	/**
	 * Fills all five fields from the default-zone Calendar, so seconds and milliseconds in the
	 * given time are dropped.
	 */
	public MFDate(long ms) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms);
		assignFrom(calendar);
	}
	
	/**
	 * The first five parts of the split go, in order, to year, month, day, hour and minute; fields
	 * past the number of parts stay UNSET, and a non-numeric part makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public MFDate(String string) {
		String[] split = Parser.split(string,'|');
		if (split.length > 0) year   = Integer.valueOf(split[0]);
		if (split.length > 1) month  = Integer.valueOf(split[1]);
		if (split.length > 2) day    = Integer.valueOf(split[2]);
		if (split.length > 3) hour   = Integer.valueOf(split[3]);
		if (split.length > 4) minute = Integer.valueOf(split[4]);
	}

	/**
	 * Shifts the time by the given milliseconds, working from ms() where unset fields count as 0.
	 * Only fields that were already set are written back, so unset ones stay unset. For example
	 * day 5, 23:30 plus 3,600,000 ms gives day 6, 0:30.
	 */
	public void add(long ms) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms()+ms);
		if (year   != UNSET) year   = calendar.get(Calendar.YEAR);
		if (month  != UNSET) month  = calendar.get(Calendar.MONTH);
		if (day    != UNSET) day    = calendar.get(Calendar.DAY_OF_MONTH);
		if (hour   != UNSET) hour   = calendar.get(Calendar.HOUR_OF_DAY);
		if (minute != UNSET) minute = calendar.get(Calendar.MINUTE);
		
	}
	
	/**
	 * Unset month, day, hour and minute are written as 0 and the year as it is; seconds and
	 * milliseconds are cleared so equal fields always give equal ms().
	 */
	public void assignTo(Calendar calendar) {
		calendar.set(Calendar.YEAR,   year);
		calendar.set(Calendar.MONTH,  month  != UNSET ? month  : 0);
		calendar.set(Calendar.DATE,   day    != UNSET ? day    : 0);
		calendar.set(Calendar.HOUR_OF_DAY, hour != UNSET ? hour : 0);
		calendar.set(Calendar.MINUTE, minute != UNSET ? minute : 0);
		calendar.set(Calendar.SECOND,    0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Overwrites all five fields, including any that were UNSET.
	 */
	public void assignFrom(Calendar calendar) {
		year   = calendar.get(Calendar.YEAR);
		month  = calendar.get(Calendar.MONTH);
		day    = calendar.get(Calendar.DATE);
		hour   = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	/**
	 * Compares field by field from year down to minute and returns the difference of the first
	 * field that differs; only its sign matters, for example month 3 against month 5 gives -2.
	 */
	public int compareTo(MFDate other) {
		int result;
		result = year - other.year; if (result != 0) return result;
		result = month - other.month; if (result != 0) return result;
		result = day - other.day; if (result != 0) return result;
		result = hour - other.hour; if (result != 0) return result;
		result = minute - other.minute; if (result != 0) return result;
		return 0;
	}

	public boolean isDefined() {
		return year != UNSET;
	}

	/**
	 * Calendar.DAY_OF_MONTH and Calendar.DATE are the same constant, so get and isSet, which test
	 * DATE, agree with this method.
	 */
	public void set(int field, int value) {
		switch (field) {
			case Calendar.YEAR:
				year = value;
				break;
			case Calendar.MONTH:
				month = value;
				break;
			case Calendar.DAY_OF_MONTH:
				day = value;
				break;
			case Calendar.HOUR_OF_DAY:
				hour = value;
				break;
			case Calendar.MINUTE:
				minute = value;
				break;
			default:
				throw new IllegalArgumentException("unsupported calendar field: "+field);
		}
	}

	/**
	 * Only hour and minute change; the date fields keep their values.
	 */
	public void setTime(String string) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DateFormat.HM.parse(string));
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	/**
	 * Only day, month and year change; hour and minute keep their values.
	 */
	public void setDate(String string) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DateFormat.DMY.parse(string));
		day      = c.get(Calendar.DATE);
		month    = c.get(Calendar.MONTH);
		year     = c.get(Calendar.YEAR);
	}

	/**
	 * The fields are primitives, so the copy can change without affecting this object.
	 */
	public MFDate copy() {
		MFDate date = new MFDate();
		date.year = year;
		date.month = month;
		date.day = day;
		date.hour = hour;
		date.minute = minute;
		return date;		
	}

	public long ms() {
		Calendar calendar = Calendar.getInstance();
		assignTo(calendar);
		return calendar.getTimeInMillis();
	}

	/**
	 * A date is shown only when the year is set, so a time with no year gives "MFDate:UNDEF". With
	 * a year but neither hour nor minute only the date is shown; otherwise the result is "date,
	 * time".
	 */
	public String format() {
		String date = formatDate();
		String time = formatTime();
		if (date == null)
			return "MFDate:UNDEF";
		if (time == null)
			return date;
		return date+", "+time;
	}

	/**
	 * Returns null only when both hour and minute are unset; if just one is set, the other is
	 * formatted as 0.
	 */
	public String formatTime() {
		if (hour == UNSET
		&&  minute == UNSET)
			return null;
		return DateFormat.HM.format(ms());
	}

	public String formatDate() {
		if (year == UNSET)
			return null;
		return DateFormat.DMY.format(ms());
	}

	public int get(int field) {
		switch (field) {
			case Calendar.YEAR:
				return year;
			case Calendar.MONTH:
				return month;
			case Calendar.DATE:
				return day;
			case Calendar.HOUR_OF_DAY:
				return hour;
			case Calendar.MINUTE:
				return minute;
			default:
				throw new IllegalArgumentException("unsupported calendar field: "+field);
		}
	}

	public boolean isSet(int field) {
		switch (field) {
			case Calendar.YEAR:
				return year != UNSET;
			case Calendar.MONTH:
				return month != UNSET;
			case Calendar.DATE:
				return day != UNSET;
			case Calendar.HOUR_OF_DAY:
				return hour != UNSET;
			case Calendar.MINUTE:
				return minute != UNSET;
			default:
				throw new IllegalArgumentException("unsupported calendar field: "+field);
		}
	}

	/**
	 * The range is half-open: with start 1000 and end 2000, a time of 1000 is inside and 2000 is
	 * not.
	 */
	public boolean partOf(long start, long end) {
		long ms = ms();
		if (ms < start) return false;
		if (ms >= end)  return false;
		return true;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("|");
		// Each value is followed by '|' after a leading '|'; -1 leaves its slot empty, while UNSET
		// prints as 2147483647.
		for (int value: new int[]{year,month,day,hour,minute}) {
			if (value != -1) b.append(Integer.toString(value));
			b.append("|");
		}
		return b.toString();
	}
	
	/**
	 * Returns null for null input; any other string goes to the string constructor.
	 */
	public static MFDate parse(String string) {
		if (string == null)
			return null;
		return new MFDate(string);		
	}

	/**
	 * Gives the name of a zero-based month; UNSET and any value outside 0..11 give "?month".
	 */
	protected String formatMonth() {
		switch(month) {
			case 0: return "january";
			case 1: return "february";
			case 2: return "march";
			case 3: return "april";
			case 4: return "may";
			case 5: return "june";
			case 6: return "july";
			case 7: return "august";
			case 8: return "september";
			case 9: return "october";
			case 10: return "november";
			case 11: return "december";
		}
		return "?month";
	}
}
