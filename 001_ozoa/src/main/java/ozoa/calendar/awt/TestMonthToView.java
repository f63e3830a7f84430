/*
 * Entry point passing a new JMonthToView over a DefaultActivityModel to Utilities.frame.
 */
package ozoa.calendar.awt;

import gpf.awt.Utilities;

public class TestMonthToView {
	public static void main(String[] args) {
		Utilities.frame(new JMonthToView(new DefaultActivityModel()),TestMonthToView.class);
	}
}
