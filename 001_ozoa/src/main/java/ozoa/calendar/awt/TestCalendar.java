/*
 * Entry point passing a new JCalendar over a DefaultActivityModel to Utilities.frame.
 */
package ozoa.calendar.awt;

import gpf.awt.Utilities;

public class TestCalendar {
	public static void main(String[] args) {
		Utilities.frame(new JCalendar(new DefaultActivityModel()),TestCalendar.class);
	}
}
