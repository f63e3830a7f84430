package ozoa.autoupdate;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ozoa.Helper;
import ozoa.Helper.Answers;
import ozoa.Ozoa;

public class AutoUpdateTest {

	static HttpServer server;

	/** What the local update server answers. */
	static volatile String served;

	static String url;

	@BeforeClass
	public static void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/ozoa/version_re6.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] body = served.getBytes("ISO-8859-1");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/ozoa/version_re6.php";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** Runs check now, answering its dialog with answer; returns the first lines of the dialogs shown. */
	static List<String> checkNow(Object answer) throws InterruptedException {
		Answers t = Helper.answer(answer);
		new AutoUpdate.CheckActionHandler().actionPerformed(null);
		return t.messages();
	}

	/** J22: the first start asks once, stores the answer and, allowed, checks the url silently. */
	@Test
	public void firstStartAsksOnceAndStoresTheAnswer() throws Exception {
		ResetAutoUpdate.main(null);
		AutoUpdate.url = url;
		served = Ozoa.VERSION;
		Answers t = Helper.answer(Boolean.TRUE);
		AutoUpdate.check();
		assertEquals(Arrays.asList("Ozoa can check for updates automatically."), t.messages());
		assertTrue(AutoUpdate.getAllowAutoUpdate());
		t = Helper.answer(Boolean.TRUE);
		AutoUpdate.check();
		assertEquals(0, t.messages().size());
	}

	/** J22: the check box choice is stored and shown by the menu of the next start. */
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

	/** J22 "check for updates now": the same version says nothing, another one offers the download. */
	@Test
	public void checkNowAsksOnlyForAnotherVersion() throws Exception {
		AutoUpdate.url = url;
		served = Ozoa.VERSION;
		assertEquals(0, checkNow(null).size());
		served = "9.9.9";
		assertEquals(Arrays.asList("A new version of Ozoa (9.9.9) is available."), checkNow(null));
	}

	/** J22 "check for updates now" with no server: the user is told it cannot check. */
	@Test
	public void checkNowWithoutServerCannotCheck() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		AutoUpdate.url = "http://localhost:" + closed.getLocalPort() + "/ozoa/version_re6.php";
		assertEquals(Arrays.asList("Cannot check for updates now."), checkNow(Boolean.TRUE));
	}

	/** J6: both keys are removed, so the next start asks again. */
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
