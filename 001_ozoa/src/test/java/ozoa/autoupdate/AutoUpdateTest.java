package ozoa.autoupdate;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ozoa.Helper;
import ozoa.Helper.Answers;
import ozoa.Ozoa;

/** Help menu updates, reaching the update server stand-in of stubs/ as an HTTP proxy, as the README runs it. */
public class AutoUpdateTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static Process same, newer;

	static int samePort, newerPort;

	static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	/** Starts java stubs/UpdateServer.java PORT VERSION and waits until it listens. */
	static Process stub(int port, String version) throws Exception {
		Process p = Helper.java(tmp.newFolder(), new File("../stubs/UpdateServer.java").getAbsolutePath(), "" + port, version);
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("update server stand-in"))
			System.out.println(line);
		assertNotNull("the stand-in did not start", line);
		return p;
	}

	@BeforeClass
	public static void startStandIns() throws Exception {
		same = stub(samePort = freePort(), Ozoa.VERSION);
		newer = stub(newerPort = freePort(), "9.9.9");
		System.setProperty("http.proxyHost", "localhost");
	}

	@AfterClass
	public static void stopStandIns() {
		same.destroy();
		newer.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The address OzoaRE6.main sets, unchanged; the proxy is the stand-in answering the same version. */
	@Before
	public void productAddress() {
		AutoUpdate.url = "http://updates.example/ozoa/version_re6.php";
		System.setProperty("http.proxyPort", "" + samePort);
	}

	/** Runs check now, answering its dialog with answer; returns the first lines of the dialogs shown. */
	static List<String> checkNow(Object answer) throws InterruptedException {
		Answers t = Helper.answer(answer);
		new AutoUpdate.CheckActionHandler().actionPerformed(null);
		return t.messages();
	}

	/** The first start asks once, stores the answer and, allowed, checks the url silently. */
	@Test
	public void firstStartAsksOnceAndStoresTheAnswer() throws Exception {
		ResetAutoUpdate.main(null);
		Answers t = Helper.answer(Boolean.TRUE);
		AutoUpdate.check();
		assertEquals(Arrays.asList("Ozoa can check for updates automatically."), t.messages());
		assertTrue(AutoUpdate.getAllowAutoUpdate());
		t = Helper.answer(Boolean.TRUE);
		AutoUpdate.check();
		assertEquals(0, t.messages().size());
	}

	/** The check box choice is stored and shown by the menu of the next start. */
	@Test
	public void checkBoxKeepsTheChoice() {
		AutoUpdate.setAllowAutoUpdate(false);
		JMenu menu = new JMenu();
		AutoUpdate.setupEnableAutoUpdateMenuItem(menu);
		((JCheckBoxMenuItem) menu.getItem(0)).doClick();
		assertTrue(AutoUpdate.getAllowAutoUpdate());
		AutoUpdate.setupEnableAutoUpdateMenuItem(menu = new JMenu());
		assertTrue(menu.getItem(0).isSelected());
	}

	/** "check for updates now": the same version says nothing, another one offers the download. */
	@Test
	public void checkNowAsksOnlyForAnotherVersion() throws Exception {
		assertEquals(0, checkNow(null).size());
		System.setProperty("http.proxyPort", "" + newerPort);
		assertEquals(Arrays.asList("A new version of Ozoa (9.9.9) is available."), checkNow(null));
	}

	/** "check for updates now" with no server: the user is told it cannot check. */
	@Test
	public void checkNowWithoutServerCannotCheck() throws Exception {
		System.setProperty("http.proxyPort", "" + freePort());
		assertEquals(Arrays.asList("Cannot check for updates now."), checkNow(Boolean.TRUE));
	}

	/** Both keys are removed, so the next start asks again. */
	@Test
	public void resetAutoUpdateClearsTheChoice() {
		AutoUpdate.setAllowAutoUpdate(true);
		AutoUpdate.setRequestAllowAutoUpdate(false);
		ResetAutoUpdate.main(null);
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		assertNull(prefs.get("allowAutoUpdate", null));
		assertNull(prefs.get("requestAllowAutoUpdate", null));
	}
}
