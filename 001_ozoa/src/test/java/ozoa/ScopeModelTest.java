package ozoa;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ozoa.model.DefaultClass;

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

	@Test
	public void defaultPackageLoads() {
		ScopeModel s = scope(tmp.getRoot());
		assertTrue(s.getPackageNames().contains("default"));
		assertFalse(s.getAllRootClasses().isEmpty());
		Class task = s.getClassForName("TASK");
		assertNotNull(task);
		assertTrue(task.getChildrenTypes().contains("task"));
		assertFalse(task.getLongFields().isEmpty());
	}

	@Test
	public void savedPackageLoadsAgain() throws IOException {
		File dir = tmp.newFolder("ozoa_packages");
		ScopeModel s = scope(dir);
		s.getPackageNames().add("mine");
		DefaultClass idea = new DefaultClass("idea");
		idea.setValidRoot(true);
		idea.getShortFields().add("source");
		idea.getLongFields().add("text");
		idea.getChildrenTypes().add("idea");
		s.getPackageForName("mine").add(idea);
		s.savePackages();
		assertTrue(new File(dir, "mine.xml").exists());

		ScopeModel s2 = scope(dir);
		assertTrue(s2.getPackageNames().contains("mine"));
		Class c = s2.getClassForName("idea");
		assertNotNull(c);
		assertTrue(c.isValidRoot());
		assertEquals("[source]", c.getShortFields().toString());
		assertEquals("[text]", c.getLongFields().toString());
		assertEquals("[idea]", c.getChildrenTypes().toString());
		assertNotNull(s2.getClassForName("project"));
		assertEquals(2, s2.getAllPackages().size());
	}

	@Test
	public void packageNameWithoutFileIsEmpty() {
		ScopeModel s = scope(tmp.getRoot());
		Package p = s.getPackageForName("none");
		assertTrue(p.isEmpty());
		assertSame(p, s.getPackageForName("none"));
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
