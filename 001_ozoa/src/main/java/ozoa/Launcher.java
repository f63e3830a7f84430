/*
 * Starts a new Java process running one of two jars, chosen by the current Java version, then
 * returns without waiting for it.
 */
package ozoa;

import java.io.IOException;

public class Launcher {
	private static final String JAVA_VERSION = "java.version";
	private static final String JRE6_PREFIX = "1.6";

	public static void main(String[] args) {
		String version = System.getProperty(JAVA_VERSION);
		System.out.println(version);
		try {
			// For example, "1.6.0_45" selects the re6 jar, while "1.7.0" or "1.5.0" selects the
			// re5 jar.
			if (version.startsWith(JRE6_PREFIX)) {
				Runtime.getRuntime().exec("java -jar ozoa_re6.jar");
			} else {
				Runtime.getRuntime().exec("java -jar ozoa_re5.jar");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
