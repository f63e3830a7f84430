package gpf.awt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Switches the Swing look and feel and updates the registered frames.
 */
public class LookAndFeel {

	protected static Set<JFrame> frames = Collections.newSetFromMap(new WeakHashMap<JFrame, Boolean>());

	public static void register(JFrame frame) {
		frames.add(frame);
	}

	/**
	 * @param name "xplatform" for the cross-platform look, "system" for the platform one, or a
	 *            look and feel class name
	 */
	public static void set(String name) {
		String className = name;
		if (name.equals("xplatform")) {
			className = UIManager.getCrossPlatformLookAndFeelClassName();
		} else if (name.equals("system")) {
			className = UIManager.getSystemLookAndFeelClassName();
		}
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception ex) {
			JModal.warn("cannot set look and feel " + name + ": " + ex.getMessage());
			return;
		}
		for (JFrame frame : new ArrayList<JFrame>(frames)) {
			SwingUtilities.updateComponentTreeUI(frame);
		}
	}
}
