package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ozoa.autoupdate.AutoUpdate;

/** What the main window opens when the program starts. */
public class StartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Preferences prefs = Preferences.userNodeForPackage(ApplicationModel.class);

	/** With no recent file after the first use, "Create a new file?" yes starts a new "main" root. */
	@Test
	public void neitherRecentFileNorFirstUseAsksForANewFile() throws Exception {
		prefs.remove("file");
		Ozoa.setFirstUse(false);
		// the once-only auto-update question was answered "no" before
		Preferences.userNodeForPackage(AutoUpdate.class).putBoolean("requestAllowAutoUpdate", false);
		Preferences.userNodeForPackage(AutoUpdate.class).putBoolean("allowAutoUpdate", false);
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
