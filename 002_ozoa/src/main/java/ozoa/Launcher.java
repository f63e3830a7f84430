package ozoa;

import java.io.IOException;
import java.util.prefs.Preferences;

public class Launcher {
	
	private static final String JAVA_VERSION = "java.version";
	private static final String JRE4_PREFIX = "1.4";
	private static final String JRE5_PREFIX = "1.5";
	// Windows keeps the jars in c:/windows/ozoa; Mac and Unix take them from the working folder.
	private static final String JAR_FOLDER = OS.get() == OS.windows ? "c:/windows/ozoa/" : "";

	/**
	 * Returns true if this program has already notified the user to
	 * upgrade their java.
	 */
	protected static boolean getUpgradeNotified() {
		// The flag lives in the per-user preferences node of package ozoa, so it persists across runs.
		Preferences root = Preferences.userNodeForPackage(Launcher.class);
		return root.getBoolean("upgradeNotified", false);
	}
	
	/**
	 * Sets whether this program has already notified the user to
	 * upgrade their java.
	 */
	protected static void setUpgradeNotified(boolean notified) {
		Preferences root = Preferences.userNodeForPackage(Launcher.class);
		root.putBoolean("upgradeNotified", notified);
	}
	
	/**
	 * Sends the browser to the java download page.
	 */
	public static void downloadJava() {
		try {
			OS.get().browse("http://www.java.com");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		String strJavaVersion = System.getProperty(JAVA_VERSION);
		System.out.println(strJavaVersion);
		// Prefix match, e.g. "1.4.2_19" matches "1.4". Any version that starts with neither prefix
		// is treated as Java 6 or later.
		if (strJavaVersion.startsWith(JRE4_PREFIX)) {
			JModal.info(new Object[]{"This machine is using Java 4.\n" +
					"You need Java 5 or later to run Ozoa.\n" +
			"Please download and install the latest version of java"});
			downloadJava();
		} else if (strJavaVersion.startsWith(JRE5_PREFIX)) {
			// Mac skips the prompt. Returning when the user chose to download keeps the older
			// launch from starting.
			if ((OS.get() != OS.mac_os)&&(maybeUpgrade())) {
				return;
			}
			try {
				new ProcessBuilder("java", "-jar", JAR_FOLDER + "ozoa_re5.jar").inheritIO().start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Java 6 or later
			try {
				new ProcessBuilder("java", "-jar", JAR_FOLDER + "ozoa_re6.jar").inheritIO().start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/* Here we make sure we don't notify the user twice.
	 */
	public static boolean maybeUpgrade() {
		// Only a refusal sets the flag, so a user who accepted is asked again on the next Java 5
		// run.
		if (getUpgradeNotified()) {
			return false;
		}
		if (JModal.ask(new Object[]{"This machine is using Java 5.\n" +
				"Ozoa works best with Java 6 or later.\nDo you wish to download the latest version of java?"})) {
			downloadJava();
			return true;
		}
		setUpgradeNotified(true);
		return false;
	}
}
