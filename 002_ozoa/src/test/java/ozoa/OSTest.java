package ozoa;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class OSTest {

	private final String osName = System.getProperty("os.name");

	@After
	public void restore() {
		System.setProperty("os.name", osName);
	}

	@Test
	public void choosesTheClassByOsName() {
		String[][] cases = { { "Mac OS X", "mac" }, { "Windows 10", "windows" }, { "Linux", "unix" }, { "SunOS", "unix" } };
		for (String[] c : cases) {
			System.setProperty("os.name", c[0]);
			OS expected = c[1].equals("mac") ? OS.mac_os : c[1].equals("windows") ? OS.windows : OS.unix;
			assertSame(c[0], expected, OS.get());
		}
	}
}
