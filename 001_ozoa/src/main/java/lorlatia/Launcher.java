/*
 * Prints the running JVM's version and starts a separate java process on one of two jars, chosen
 * by that version.
 */
package lorlatia;

import java.io.IOException;

public class Launcher {

	private static final String JRE6_PREFIX = "1.6";
	private static final String JAVA_VERSION = "java.version";

	public static void main(String[] args) {
		String javaVersion = System.getProperty(JAVA_VERSION);
		System.out.println(javaVersion);

		try {
			// Only versions beginning with "1.6" pick the re6 jar; every other version falls
			// through to re5.
			if (javaVersion.startsWith(JRE6_PREFIX)) {
				Runtime.getRuntime().exec("java -jar ozoa_lib/ozoa_re6.jar");
			} else {
				Runtime.getRuntime().exec("java -jar ozoa_lib/ozoa_re5.jar");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
