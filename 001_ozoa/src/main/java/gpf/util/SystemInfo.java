package gpf.util;

/**
 * Access to the system properties.
 */
public class SystemInfo {

	public static String getProperty(String key) {
		return System.getProperty(key);
	}
}
