package ozoa;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScopeModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(expected = RuntimeException.class)
	public void unparsablePackageFails() throws IOException {
		File dir = tmp.newFolder("pk");
		FileWriter w = new FileWriter(new File(dir, "broken.xml"));
		w.write("<package><class");
		w.close();
		new ScopeModel(dir).getPackageForName("broken");
	}

	/** A scope made on a folder reads the packages it lists from that folder. */
	@Test
	public void packagesAreReadFromTheGivenFolder() throws IOException {
		File dir = tmp.newFolder("own");
		FileWriter w = new FileWriter(new File(dir, "mine.xml"));
		w.write("<package name='mine'><class name='meeting'><text>agenda</text><vars></vars><types></types></class></package>");
		w.close();
		assertEquals("meeting", new ScopeModel(dir).getClassForName("meeting").getName());
	}
}
