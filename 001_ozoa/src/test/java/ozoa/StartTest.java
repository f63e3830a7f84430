package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import gpx.trial.JTrialScreen;

import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ozoa.autoupdate.AutoUpdate;

/** What the main window opens when the program starts. */
public class StartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final long DAY = 24 * 60 * 60 * 1000L;

	static final Runnable NOTHING = new Runnable() {
		public void run() {
		}
	};

	Preferences prefs = Preferences.userNodeForPackage(ApplicationModel.class);

	/** The once-only auto-update question was answered "no" before. */
	@Before
	public void noUpdateQuestion() {
		Preferences.userNodeForPackage(AutoUpdate.class).putBoolean("requestAllowAutoUpdate", false);
		Preferences.userNodeForPackage(AutoUpdate.class).putBoolean("allowAutoUpdate", false);
	}

	/** ozoa_re6's main shows the trial screen with the days left; "continue trial" opens the main window. */
	@Test
	public void trialScreenShowsTheDaysLeftAndContinueOpensTheMainWindow() throws Exception {
		prefs.remove("file");
		Ozoa.setFirstUse(true);
		// a trial started at least three days ago (never a later start)
		Preferences trial = Preferences.systemNodeForPackage(Ozoa.class);
		long start = Math.min(trial.getLong("trial_start_date", Long.MAX_VALUE), System.currentTimeMillis() - 3 * DAY);
		trial.putLong("trial_start_date", start);
		OzoaRE6.main(new String[0]);
		JTrialScreen screen = shown(JTrialScreen.class);
		long left = (Ozoa.TRIAL_PERIOD - (System.currentTimeMillis() - start)) / DAY;
		assertEquals("Trial: " + left + " days remaining", all(screen, JProgressBar.class).get(0).getString());
		// continue trial, the last button
		final List<JButton> buttons = all(screen, JButton.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				buttons.get(buttons.size() - 1).doClick();
			}
		});
		SwingUtilities.invokeAndWait(NOTHING);
		SwingUtilities.invokeAndWait(NOTHING);
		assertFalse(screen.isShowing());
		JFrame main = Ozoa.getInstance().getView().getMainFrame();
		assertTrue(main.isShowing());
		assertTrue(main.getTitle().endsWith("re6"));
		assertEquals("Ozoa tutorial", Ozoa.getInstance().getModel().getRoot().getName());
		main.dispose();
	}

	/** With no recent file after the first use, "Create a new file?" yes starts a new "main" root. */
	@Test
	public void neitherRecentFileNorFirstUseAsksForANewFile() throws Exception {
		prefs.remove("file");
		Ozoa.setFirstUse(false);
		Answers t = answer(Boolean.TRUE, "project");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Ozoa.init();
			}
		});
		t.answered();
		Model root = Ozoa.getInstance().getModel().getRoot();
		assertEquals("main", root.getName());
		assertEquals("project", root.getType());
		assertSame(root, Ozoa.getInstance().getView().getBrowser().getViewRoot());
		Ozoa.getInstance().getView().getMainFrame().dispose();
	}

	/** The first use opens the tutorial; once a recent file is stored it is reopened; one that no longer opens is warned about. */
	@Test
	public void loadConfigurationOpensTutorialThenRecentFile() throws Exception {
		prefs.remove("file");
		Ozoa.setFirstUse(true);
		Ozoa.instance = new Ozoa();
		ApplicationModel app = Ozoa.getInstance().getModel();
		assertTrue(app.loadConfiguration());
		assertEquals("Ozoa tutorial", app.getRoot().getName());
		assertNull(app.getFileManager().getFile());

		File f = new File(tmp.getRoot(), "recent.xml");
		app.getFileManager().saveFile(f);
		prefs.put("file", f.toString());
		Ozoa.instance = new Ozoa();
		app = Ozoa.getInstance().getModel();
		assertTrue(app.loadConfiguration());
		assertEquals(f, app.getFileManager().getFile());
		assertEquals("Ozoa tutorial", app.getRoot().getName());
		assertFalse(Ozoa.getFirstUse());

		f.delete();
		Answers t = answer(Boolean.TRUE);
		assertFalse(new Ozoa().getModel().loadConfiguration());
		t.answered();
	}
}
