package gpf.adk;

import gpf.awt.Utilities;

import java.util.prefs.Preferences;

import javax.swing.JFrame;

/**
 * Exit behaviour of a frame: saves the frame bounds, then hands over to the delegate, which ends
 * the program or cancels. Without a delegate the program ends at once. The frame no longer hides
 * itself on close, so a cancelled exit keeps it open.
 */
public class StandardExitBehaviour implements ExitBehaviour {

	protected ExitBehaviour dub;

	protected Preferences preferences;

	protected JFrame frame;

	public StandardExitBehaviour(ExitBehaviour dub, Preferences p, JFrame f) {
		this.dub = dub;
		this.preferences = p;
		this.frame = f;
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public StandardExitBehaviour(ExitBehaviour dub, Class<?> cls, JFrame f) {
		this(dub, Preferences.userNodeForPackage(cls), f);
	}

	public void exit() {
		Utilities.saveFrameConfiguration(frame, preferences);
		if (dub == null) {
			System.exit(0);
		}
		dub.exit();
	}
}
