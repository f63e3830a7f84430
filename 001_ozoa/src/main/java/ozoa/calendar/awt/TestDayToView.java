package ozoa.calendar.awt;

import gpf.awt.Utilities;

/**
 * Launcher showing a JDayToView over a new DefaultActivityModel.
 */
public class TestDayToView {
	public static void main(String[] args) {
		DefaultActivityModel defaultActivityModel = new DefaultActivityModel();
		Utilities.frame(new JDayToView(defaultActivityModel),TestDayToView.class);
	}
}
