package ozoa.services.html;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import gpf.util.IO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ozoa.Model;
import ozoa.model.DefaultModel;
import ozoa.services.html.HTMLLink.HTMLFile;

public class HTMLLinkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		IO.saveString(f, text);
		return f;
	}

	@Test
	public void exportLinksLongFieldsOfTreeIntoPagesOfFolder() throws Exception {
		Model root = new DefaultModel("site", "project");
		Model a = child(root, "task", "A");
		a.getLongFieldMap().put("description", "one\ntwo\n\nthree & <four>");
		child(a, "task", "B").getLongFieldMap().put("description", "b");
		File dir = tmp.getRoot();
		File page = write(dir, "a.html", "<html><div class='A'>old</div><p class=\"x B\">old</p><i class='C'>keep</i></html>");
		File sub = new File(dir, "sub");
		sub.mkdir();
		File php = write(sub, "b.PHP", "<?php ?><div class='B'>old</div><div class='C'>keep</div>");
		File txt = write(dir, "c.txt", "<div class='A'>old</div>x");
		// "class" in the text, an apostrophe after a double-quoted class, a closing tag that ends the file
		File htm = write(dir, "d.htm", "<p>first class</p><b class=\"A\">it's</b><i class='B'>old</i>");
		HTMLLink.getParameters(root).setTargetPath(dir.getPath());
		final List<String> statuses = new ArrayList<String>();
		// the export ends with a report dialog
		Answers t = answer(Boolean.TRUE);
		HTMLLink.export(root, () -> statuses.add(HTMLLink.getStatus()));
		t.answered();
		assertEquals("<html><div class='A'><p>one<br/>\ntwo</p>\n<p>three &amp; &lt;four&gt;</p>\n</div>"
				+ "<p class=\"x B\"><p>b</p>\n</p><i class='C'>keep</i></html>", IO.loadString(page));
		assertEquals("<?php ?><div class='B'><p>b</p>\n</div><div class='C'>keep</div>", IO.loadString(php));
		assertEquals("<div class='A'>old</div>x", IO.loadString(txt));
		assertEquals("<p>first class</p><b class=\"A\"><p>one<br/>\ntwo</p>\n<p>three &amp; &lt;four&gt;</p>\n</b>"
				+ "<i class='B'><p>b</p>\n</i>", IO.loadString(htm));
		assertTrue(statuses.containsAll(Arrays.asList("checking: c.txt", "parsing: b.PHP", "processing: B")));
		assertNull(statuses.get(statuses.size() - 1));
	}

	@Test
	public void sectionEndsAtTheMatchingCloseOfNestedSameNameTags() throws Exception {
		HTMLFile f = new HTMLFile(write(tmp.getRoot(), "a.htm",
				"<b><div class='x A'>1<div>2<div />3</div>4</div>5<div class = 'A'>6</div>"));
		assertEquals(3, f.sections.size());
		assertEquals("<b><div class='x A'>", f.sections.get(0).content);
		assertEquals("1<div>2<div />3</div>4", f.sections.get(1).content);
		assertArrayEquals(new String[] {"x", "A"}, f.sections.get(1).classes);
		// a spaced "class = " is not a class, so the rest is fixed text
		assertEquals("</div>5<div class = 'A'>6</div>", f.sections.get(2).content);
		assertNull(f.sections.get(2).classes);
	}

	@Test
	public void filesWithFewerThanThreeSectionsAreLeftAlone() throws Exception {
		File dir = tmp.getRoot();
		write(dir, "open.html", "<div class='A'>never closed");
		write(dir, "plain.html", "<p>no class</p>");
		assertTrue(HTMLLink.parseTargetFolder(dir, new ArrayList<HTMLFile>()).isEmpty());
		// a folder that is not there lists nothing
		assertTrue(HTMLLink.parseTargetFolder(new File(dir, "none"), new ArrayList<HTMLFile>()).isEmpty());
	}

	@Test
	public void onlyAnExistingFolderIsAValidPath() throws Exception {
		File dir = tmp.getRoot();
		assertTrue(HTMLLink.validatePath(dir.getPath()));
		assertFalse(HTMLLink.validatePath(write(dir, "f.html", "").getPath()));
		assertFalse(HTMLLink.validatePath(new File(dir, "none").getPath()));
		assertFalse(HTMLLink.validatePath(null));
	}
}
