/*
 * Entry point passing a new JWeekToView over a DefaultActivityModel to Utilities.frame.
 */
package ozoa.calendar.awt;

import gpf.awt.Utilities;

public class TestWeekToView {
	public static void main(String[] args) {
		Utilities.frame(new JWeekToView(new DefaultActivityModel()),TestWeekToView.class);
	}
}
