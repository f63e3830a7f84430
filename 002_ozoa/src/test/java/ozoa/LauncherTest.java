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

/** The launcher prints the Java version and starts java -jar ozoa_re6.jar, outside Windows from its working folder. */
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

	/** Runs the launcher in the folder; returns what it and the program it starts print. */
	String launch(File dir) throws Exception {
		File prefs = new File(dir, "prefs");
		new File(prefs, "system/.systemPrefs").mkdirs();
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.util.prefs.userRoot=" + new File(prefs, "user"), "-Djava.util.prefs.systemRoot=" + new File(prefs, "system"),
				"-cp", Launcher.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "ozoa.Launcher")
				.directory(dir).redirectErrorStream(true).start();
		return new String(p.getInputStream().readAllBytes()).trim();
	}

	@Test
	public void startsTheRe6JarOfTheWorkingFolder() throws Exception {
		File dir = tmp.getRoot();
		// no jar there yet: java's own message tells so
		String said = launch(dir);
		assertTrue(said, said.startsWith(System.getProperty("java.version")) && said.contains("ozoa_re6.jar"));
		File jar = new File(dir, "ozoa_re6.jar");
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Ran.class.getName());
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m);
		String entry = Ran.class.getName().replace('.', '/') + ".class";
		out.putNextEntry(new JarEntry(entry));
		out.write(Ran.class.getClassLoader().getResourceAsStream(entry).readAllBytes());
		out.close();
		assertEquals(System.getProperty("java.version"), launch(dir));
		File ran = new File(dir, "ran");
		assertTrue("the jar did not run", ran.exists());
		assertEquals("ozoa_re6.jar", new String(Files.readAllBytes(ran.toPath())));
	}
}
