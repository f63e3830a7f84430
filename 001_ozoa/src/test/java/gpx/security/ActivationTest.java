package gpx.security;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ActivationTest {

	static final long DAY = 24 * 60 * 60 * 1000L;

	/** Answers the next code dialog with the code, or cancels it for null. */
	static void answer(final String code) {
		new Thread() {
			public void run() {
				try {
					while (true) {
						for (final Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing()) {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
										if (code != null)
											p.setInputValue(code);
										p.setValue(code == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
									}
								});
								return;
							}
						Thread.sleep(50);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Refused: a code that is no date, the code of a date long past, and no code (cancel). */
	@Test
	public void wrongCodesAreRefused() {
		TrialAndActivation trial = new TrialAndActivation(ActivationTest.class, 10 * DAY, DAY);
		for (String code : new String[] {"WRONGCODE", "A00A00A00A", null}) {
			answer(code);
			assertFalse(trial.activate());
		}
		assertFalse(trial.isActivated());
	}
}
