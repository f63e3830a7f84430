/*
 * Exercises the file manager through a save and open round trip to XML, the skeleton that a new
 * file holds, a failed open that keeps the current document, and the file menu and close prompts
 * of a full main window. The first three tests use App, which stores the root without building any
 * UI. The others build a fresh Ozoa instance whose scope is the temporary folder, and answer its
 * dialogs on a helper thread. assertSameTree compares two trees recursively, field by field.
 */
package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gpf.awt.basic.JFileActions;

import gpx.xml.XML;

import ozoa.calendar.model.MFDate;
import ozoa.model.DefaultModel;

public class FileManagerTest {

	/**
	 * TemporaryFolder gives each test a new folder and deletes it afterwards, so saved files and
	 * packages stay apart between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An application model without UI or dialog; newProject makes a "project" root. */
	static class App extends ApplicationModel {
		@Override
		public void setRoot(Model root) {
			// The superclass method is not called, so this only stores the root.
			this.root = root;
		}

		@Override
		public void prepareToSave() {
		}

		@Override
		public void newProject() {
			root = new DefaultModel("main", "project");
		}
	}

	static void click(ApplicationUI ui, String item) {
		// Clicks each file menu item whose text equals the given text; if none matches, nothing
		// happens.
		for (Component c : ui.menus.fileMenu.getMenuComponents())
			if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
				((JMenuItem) c).doClick();
	}

	/** Compares two trees, children per list "task" and "note". */
	static void assertSameTree(Model a, Model b) {
		assertEquals(a.getName(), b.getName());
		assertEquals(a.getType(), b.getType());
		assertEquals(a.getWorkMark(), b.getWorkMark());
		assertEquals(a.getBookMark(), b.getBookMark());
		assertEquals(a.getOrdinal(), b.getOrdinal());
		// Dates are compared as strings, so two null dates match, and two distinct date objects
		// match when they print the same.
		assertEquals(String.valueOf(a.getSetDate()), String.valueOf(b.getSetDate()));
		assertEquals(a.getShortFieldMap(), b.getShortFieldMap());
		assertEquals(a.getLongFieldMap(), b.getLongFieldMap());
		// All children are counted first, but only the task and note lists are then compared in
		// order; a child in any other list is counted without being compared.
		assertEquals(a.getAllComponents().size(), b.getAllComponents().size());
		for (String key : new String[] {"task", "note"}) {
			java.util.List<Model> la = a.getComponentList(key).get(), lb = b.getComponentList(key).get();
			assertEquals(la.size(), lb.size());
			for (int i = 0; i < la.size(); i++)
				assertSameTree(la.get(i), lb.get(i));
		}
	}

	@Test
	public void newSaveOpenGivesSameTree() throws IOException {
		File f = new File(tmp.getRoot(), "p.xml");
		App app = new App();
		app.getFileManager().newFile(f);
		assertTrue(f.exists());
		Model root = app.getRoot();
		// The description mixes newlines, a blank line, leading spaces and XML special characters,
		// to check that the saved text comes back unchanged.
		root.getLongFieldMap().put("description", "line one\nline two\n\n  indented <&> \"quoted\"");
		root.getShortFieldMap().put("owner", "me");
		Model t = child(root, "task", "first");
		t.setWorkMark(WorkMark.PENDING);
		t.setBookMark(BookMark.GENERAL);
		t.setOrdinal(3);
		MFDate d = new MFDate();
		d.setYear(2024);
		d.setMonth(1);
		d.setDay(29);
		d.setHour(9);
		t.setSetDate(d);
		t.getShortFieldMap().put("due date", "soon");
		child(t, "task", "sub").setWorkMark(WorkMark.DONE);
		child(t, "note", "remark").getLongFieldMap().put("text", "a\nb");
		child(root, "note", "n");
		// a copy dropped into another type's list keeps its type and list
		root.getComponentList("task").get().add(child(root, "note", "moved").copy());
		app.getFileManager().saveFile(f);

		App app2 = new App();
		app2.getFileManager().openFile(f);
		assertEquals(f, app2.getFileManager().getFile());
		assertSameTree(root, app2.getRoot());
		// The copied note sits second in the task list, after first; the open keeps it there as
		// type note with no ordinal.
		Model moved = app2.getRoot().getComponentList("task").get().get(1);
		assertEquals("note", moved.getType());
		assertFalse(moved.hasOrdinal());
	}

	@Test
	public void newFileSkeletonOpensAsEmptyTask() throws IOException {
		File f = new File(tmp.getRoot(), "n.xml");
		App app = new App();
		app.getFileManager().newFile(f);
		// The root read back is an empty task, not the main project root that newProject builds.
		app.getFileManager().openFile(f);
		Model root = app.getRoot();
		assertEquals("task", root.getType());
		assertNull(root.getName());
		assertEquals(WorkMark.NONE, root.getWorkMark());
		assertNull(root.getSetDate());
		assertFalse(root.hasOrdinal());
		assertTrue(root.getAllComponents().isEmpty());
	}

	@Test
	public void unparsableFileLeavesDocument() throws IOException {
		File good = new File(tmp.getRoot(), "g.xml");
		App app = new App();
		app.getFileManager().newFile(good);
		app.getFileManager().openFile(good);
		Model before = app.getRoot();
		File bad = tmp.newFile("bad.xml");
		FileWriter w = new FileWriter(bad);
		// The element is left unclosed, so the parse fails with a runtime exception.
		w.write("<model name='x'><list>");
		w.close();
		try {
			app.getFileManager().openFile(bad);
			fail();
		} catch (RuntimeException ex) {
			// expected
		}
		// A failed open keeps both the previous root and the previous file.
		assertSame(before, app.getRoot());
		assertEquals(good, app.getFileManager().getFile());
	}

	ApplicationModel app;

	/** A new main window showing root (null: none), its packages kept in the temp folder. */
	ApplicationUI window(Model root) {
		// Each window gets a fresh Ozoa instance, so one test's model and window do not carry into
		// the next.
		Ozoa.instance = new Ozoa();
		app = Ozoa.getInstance().getModel();
		// The scope points at the temporary folder, where the closing test later finds
		// default.xml.
		app.scope = new ScopeModel(tmp.getRoot());
		if (root != null)
			app.setRoot(root);
		return app.getUi();
	}

	/** main: a (holding the note b), the note c. */
	static Model tree() {
		Model root = new DefaultModel("main", "project");
		child(child(root, "task", "a"), "note", "b");
		child(root, "note", "c");
		return root;
	}

	@Test
	public void newFileMakesAMainRootOfTheChosenType() throws Exception {
		ApplicationUI ui = window(null);
		// The answerer picks project in the type dialog that the new file item opens.
		Answers t = answer("project");
		click(ui, "new file");
		t.answered();
		assertEquals("main", app.getRoot().getName());
		assertEquals("project", app.getRoot().getType());
		// no path yet: no file listed, and save all has nothing to write
		assertTrue(app.getFileManager().getFiles().isEmpty());
		app.getFileManager().saveAll();
	}

	@Test
	public void saveAsAddsTheXmlExtension() throws Exception {
		ApplicationUI ui = window(tree());
		// The chosen path has no extension, and the file manager saves it as doc.xml.
		Answers t = answer(new File(tmp.getRoot(), "doc"));
		click(ui, "save_as");
		t.answered();
		File saved = new File(tmp.getRoot(), "doc.xml");
		assertEquals(saved, app.getFileManager().getFile());
		assertTrue(saved.exists());
	}

	/** "save new document before closing?" yes, then no path: the window stays. */
	@Test
	public void closingCancelledKeepsTheWindow() throws Exception {
		ApplicationUI ui = window(tree());
		// TRUE answers the save prompt, then null cancels the file chooser, which the file actions
		// report as CancelFileActionException.
		Answers t = answer(Boolean.TRUE, null);
		try {
			ui.getFileActions().maybeSaveCurrentDocumentBeforeClosing();
			fail();
		} catch (JFileActions.CancelFileActionException ex) {
			// kept open
		}
		t.answered();
	}

	/** Closing a saved document: yes saves it in place, then the recent file and the packages are kept. */
	@Test
	public void closingSavesTheFileTheRecentFileAndPackages() throws Exception {
		Model root = tree();
		ApplicationUI ui = window(root);
		File saved = new File(tmp.getRoot(), "doc.xml");
		app.getFileManager().saveFile(saved);
		// A child is added after the first save, so the reopened tree shows that closing wrote the
		// file again.
		child(root, "task", "d");
		Answers t = answer(Boolean.TRUE);
		ui.getFileActions().maybeSaveCurrentDocumentBeforeClosing();
		t.answered();
		// The asserts below check that this stores the recent file in the user preferences and
		// writes default.xml into the scope folder.
		app.saveConfiguration();
		App reopened = new App();
		reopened.getFileManager().openFile(saved);
		assertSameTree(root, reopened.getRoot());
		assertEquals(saved.toString(), Preferences.userNodeForPackage(Ozoa.class).get("file", null));
		assertTrue(new File(tmp.getRoot(), "default.xml").exists());
	}

	@Test
	public void openShowsTheSavedTree() throws Exception {
		Model root = tree();
		window(root);
		File saved = new File(tmp.getRoot(), "doc.xml");
		app.getFileManager().saveFile(saved);
		// The second window starts with no root, so the tree can only come from the opened file.
		ApplicationUI ui = window(null);
		Answers t = answer(saved);
		click(ui, "open");
		t.answered();
		assertEquals(saved, app.getFileManager().getFile());
		assertSameTree(root, app.getRoot());
		// Pins the element layout of the saved file through XML.toShortText, so any change to how
		// the file is written fails here.
		assertEquals(".var.var.tex.lis{.mod{.lis{.mod}}}.lis{.mod}", XML.toShortText(XML.load(saved).getRootElement(), null));
	}
}
