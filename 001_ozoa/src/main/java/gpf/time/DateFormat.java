/*
 * Formats and parses millisecond times with fixed patterns in the default time zone, using a new
 * SimpleDateFormat per call.
 */
package gpf.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date and time formats of the default time zone.
 */
public enum DateFormat {
	HM("HH:mm"), HMS("HH:mm:ss"), DMY("dd/MM/yyyy");

	protected final String pattern;

	private DateFormat(String pattern) {
		this.pattern = pattern;
	}

	public String format(long time) {
		return new SimpleDateFormat(pattern).format(time);
	}

	public long parse(String text) throws ParseException {
		// Text that does not match throws ParseException; DMY parses to local midnight of that
		// day.
		return new SimpleDateFormat(pattern).parse(text).getTime();
	}
}
