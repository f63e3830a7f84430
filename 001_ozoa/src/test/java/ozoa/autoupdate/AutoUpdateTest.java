package ozoa.autoupdate;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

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

	static final Runnable CHECK = new Runnable() {
		public void run() {
			AutoUpdate.check();
		}
	};

	static final Runnable CHECK_NOW = new Runnable() {
		public void run() {
			new AutoUpdate.CheckActionHandler().actionPerformed(null);
		}
	};

	static volatile boolean done;

	/** Runs the action, answering the dialog it shows with option; returns its first line, or null if none showed. */
	static String answering(final int option, Runnable action) throws InterruptedException {
		final String[] message = {null};
		Thread answerer = new Thread() {
			public void run() {
				try {
					while (!done) {
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing()) {
								final JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
								message[0] = ((Object[]) p.getMessage())[0].toString().split("\n")[0];
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										p.setValue(option);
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
		};
		done = false;
		answerer.start();
		action.run();
		done = true;
		answerer.join();
		return message[0];
	}

	/** J22: the first start asks once, stores the answer and, allowed, checks the url silently. */
	@Test
	public void firstStartAsksOnceAndStoresTheAnswer() throws Exception {
		ResetAutoUpdate.main(null);
		AutoUpdate.url = url;
		served = Ozoa.VERSION;
		assertEquals("Ozoa can check for updates automatically.", answering(JOptionPane.OK_OPTION, CHECK));
		assertTrue(AutoUpdate.getAllowAutoUpdate());
		assertNull(answering(JOptionPane.OK_OPTION, CHECK));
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
		assertNull(answering(JOptionPane.CANCEL_OPTION, CHECK_NOW));
		served = "9.9.9";
		assertEquals("A new version of Ozoa (9.9.9) is available.", answering(JOptionPane.CANCEL_OPTION, CHECK_NOW));
	}

	/** J22 "check for updates now" with no server: the user is told it cannot check. */
	@Test
	public void checkNowWithoutServerCannotCheck() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		AutoUpdate.url = "http://localhost:" + closed.getLocalPort() + "/ozoa/version_re6.php";
		assertEquals("Cannot check for updates now.", answering(JOptionPane.OK_OPTION, CHECK_NOW));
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
