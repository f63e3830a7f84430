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

	/** ScopeModel keeps packages in ./ozoa_packages; point it at a temp folder instead. */
	public static ScopeModel scope(final File dir) {
		return new ScopeModel(dir) {
			@Override
			public File getClassPath() {
				return dir;
			}
		};
	}

	@Test(expected = RuntimeException.class)
	public void unparsablePackageFails() throws IOException {
		File dir = tmp.newFolder("pk");
		FileWriter w = new FileWriter(new File(dir, "broken.xml"));
		w.write("<package><class");
		w.close();
		scope(dir).getPackageForName("broken");
	}
}
