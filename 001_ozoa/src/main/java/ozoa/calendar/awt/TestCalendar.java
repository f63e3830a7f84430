package ozoa.calendar.awt;

import gpf.awt.Utilities;

/**
 * Launcher showing a JCalendar over a new DefaultActivityModel.
 */
public class TestCalendar {
	public static void main(String[] args) {
		DefaultActivityModel defaultActivityModel = new DefaultActivityModel();
		Utilities.frame(new JCalendar(defaultActivityModel),TestCalendar.class);
	}
}
