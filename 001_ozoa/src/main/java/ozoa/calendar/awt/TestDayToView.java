/*
 * Entry point passing a new JDayToView over a DefaultActivityModel to Utilities.frame.
 */
package ozoa.calendar.awt;

import gpf.awt.Utilities;

public class TestDayToView {
	public static void main(String[] args) {
		Utilities.frame(new JDayToView(new DefaultActivityModel()),TestDayToView.class);
	}
}
