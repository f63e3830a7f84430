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

/** The launchers of this part start ozoa_re5.jar / ozoa_lib/ozoa_re5.jar from the working folder. */
public class LaunchersTest {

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

	/** Writes the small jar at path in a new folder, runs the launcher there; returns the path the jar ran as. */
	String launch(java.lang.Class<?> launcher, String path) throws Exception {
		File dir = tmp.newFolder();
		File jar = new File(dir, path);
		jar.getParentFile().mkdirs();
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Ran.class.getName());
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m);
		String entry = Ran.class.getName().replace('.', '/') + ".class";
		out.putNextEntry(new JarEntry(entry));
		out.write(Ran.class.getClassLoader().getResourceAsStream(entry).readAllBytes());
		out.close();
		Process p = Helper.java(dir, "-cp", launcher.getProtectionDomain().getCodeSource().getLocation().getPath(), launcher.getName());
		assertEquals(System.getProperty("java.version"), new String(p.getInputStream().readAllBytes()).trim());
		File ran = new File(dir, "ran");
		for (int i = 0; i < 100 && ran.length() == 0; i++)
			Thread.sleep(100);
		assertTrue("the jar did not run", ran.exists());
		return new String(Files.readAllBytes(ran.toPath()));
	}

	@Test
	public void launchersStartTheRe5JarOfTheWorkingFolder() throws Exception {
		assertEquals("ozoa_re5.jar", launch(Launcher.class, "ozoa_re5.jar"));
		assertEquals("ozoa_lib/ozoa_re5.jar", launch(lorlatia.Launcher.class, "ozoa_lib/ozoa_re5.jar"));
	}
}
