package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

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
		scope(dir).getPackageForName("broken");
	}
}
