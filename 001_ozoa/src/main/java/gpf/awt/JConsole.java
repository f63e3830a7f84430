package gpf.awt;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps always-on-top windows from covering modal dialogs.
 */
public class JConsole {

	protected static List<Window> lowered = new ArrayList<Window>();

	/**
	 * true lowers every always-on-top window, false puts them back on top.
	 */
	public static void overrideAlwaysOnTop(boolean override) {
		if (override) {
			for (Window window : Window.getWindows()) {
				if (window.isAlwaysOnTop()) {
					window.setAlwaysOnTop(false);
					lowered.add(window);
				}
			}
		} else {
			for (Window window : lowered) {
				window.setAlwaysOnTop(true);
			}
			lowered.clear();
		}
	}
}
