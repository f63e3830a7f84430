/*
 * Opens a URI in the system browser through OS.get().browse. The plain forms turn a failure into
 * an IOException, or a URISyntaxException for a malformed string. The forms that take a message
 * catch everything, print the trace and show the message in a dialog.
 */
package gpf.awt;

import gpf.util.OS;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * static utilities for desktop capabilities
 */
public class Desktop {

	protected String browserPath;

	protected static Desktop instance;

	public static void browse(String uri) throws IOException, URISyntaxException {
		browse(new URI(uri));
	}

	public static void browse(URI uri, String message) {
		try {
			browse(uri);
		} catch (Throwable any) {
			any.printStackTrace();
			JModal.info(message);
		}
	}

	public static void browse(String uri, String message) {
		try {
			browse(uri);
		} catch (Throwable any) {
			any.printStackTrace();
			JModal.info(message);
		}
	}

	public static void browse(URI uri) throws IOException {
		try {
			OS.get().browse(uri.toString());
			return;
		} catch (Exception unx) {
			unx.printStackTrace();
			throw new IOException("could not open browser");
		}
	}

}
