package ozoa;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J3: the launcher prints the Java version and starts java -jar c:/windows/ozoa/ozoa_re6.jar from its working folder. */
public class LauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The main of the small jar the test writes: it writes the path the jar ran as into "ran". */
	public static class Ran {
		public static void main(String[] args) throws IOException {
			FileWriter w = new FileWriter("ran");
			w.write(System.getProperty("java.class.path"));
			w.close();
		}
	}

	@Test
	public void startsTheRe6JarOfTheWindowsFolder() throws Exception {
		File dir = tmp.getRoot(), prefs = new File(dir, "prefs");
		File jar = new File(dir, "c:/windows/ozoa/ozoa_re6.jar");
		jar.getParentFile().mkdirs();
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Ran.class.getName());
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m);
		String entry = Ran.class.getName().replace('.', '/') + ".class";
		out.putNextEntry(new JarEntry(entry));
		out.write(Ran.class.getClassLoader().getResourceAsStream(entry).readAllBytes());
		out.close();
		// outside Windows java splits the path at the colon: the class path "c" must be the jar too (README)
		Files.createSymbolicLink(new File(dir, "c").toPath(), jar.toPath());
		new File(prefs, "system/.systemPrefs").mkdirs();
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.util.prefs.userRoot=" + new File(prefs, "user"), "-Djava.util.prefs.systemRoot=" + new File(prefs, "system"),
				"-cp", Launcher.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "ozoa.Launcher")
				.directory(dir).redirectErrorStream(true).start();
		assertEquals(System.getProperty("java.version"), new String(p.getInputStream().readAllBytes()).trim());
		File ran = new File(dir, "ran");
		for (int i = 0; i < 100 && ran.length() == 0; i++)
			Thread.sleep(100);
		assertTrue("the jar did not run", ran.exists());
		assertEquals("c:/windows/ozoa/ozoa_re6.jar", new String(Files.readAllBytes(ran.toPath())));
	}
}
