/*
 * Drives a ModelBrowser the way a user would and checks both the lanes it shows and the models it
 * edits. Before each test, openTree builds a fresh tree (root "main" holding a and c, with b under
 * a) and shows it in a new browser whose scope lives in a temporary folder. The tests then
 * double-click rows, click buttons and send keys on the lanes' components, and check the lane list
 * or the model fields. Clicks are delivered by calling listeners directly, so each one takes
 * effect before the next assertion.
 */
package ozoa.ui;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gpf.awt.JEnumerator;
import gpf.awt.Utilities;
import gpf.awt.collection.JNListTableEditor;
import gpf.awt.icon.ResourceIconFactory;

import ozoa.Model;
import ozoa.Ozoa;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;
import ozoa.WorkMark;
import ozoa.model.DefaultClass;
import ozoa.model.DefaultModel;
import ozoa.ui.datatransfer.ModelTransferHandler;
import ozoa.ui.datatransfer.TransferableModelArray;

/** The browser of the main window: its lanes, and editing a model in a lane. */
public class ModelBrowserTest {

	/**
	 * Gives each test a fresh folder for the scope, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ModelBrowser browser;
	Model root, a, b, c;

	/**
	 * Joins the models' names in list order, as List.toString prints them, e.g. "[a, c, x]".
	 */
	static String names(List<Model> models) {
		List<String> names = new ArrayList<String>();
		for (Model m : models)
			names.add(m.getName());
		return names.toString();
	}

	/** main: a (holding b), c; shown as ApplicationUI.update shows a root. */
	@Before
	public void openTree() {
		// The provider hands the browser this one scope on every call.
		final ScopeModel scope = new ScopeModel(tmp.getRoot());
		browser = new ModelBrowser(new ScopeProvider() {
			public ScopeModel scope() {
				return scope;
			}
		});
		root = new DefaultModel("main", "project");
		a = child(root, "task", "a");
		b = child(a, "task", "b");
		c = child(root, "task", "c");
		browser.open(null, root);
		browser.setRoot(root);
	}

	/**
	 * Lane 0 is the display root; lane i is the i-th model UI in the browser's layout.
	 */
	ModelComponentsUI lane(int i) {
		return browser.getModelUI(i).components;
	}

	List<Model> lanes() {
		List<Model> shown = new ArrayList<Model>();
		for (int i = 0; i < browser.layout.getComponentCount(); i++)
			shown.add(browser.getModelUI(i).getModel());
		return shown;
	}

	/**
	 * Double-clicks a row's cell in column 1. The point sits one pixel inside the cell's rectangle
	 * so that it falls in that row.
	 */
	static void doubleClick(JNListTableEditor<Model> list, int row) {
		Rectangle r = list.getView().getCellRect(row, 1, true);
		// Builds a click count of 2 with button 1 and calls the list's handler directly, without
		// dispatching through the event queue.
		list.mouseClicked(new MouseEvent(list.getView(), MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
	}

	@Test
	public void rowsOpenLanesAndTypeButtonsSetTheDisplayRoot() {
		// Row 0 of lane 0 is a and row 0 of lane 1 is b, so each double-click opens one more lane:
		// [root, a, b].
		doubleClick(lane(0).getList(), 0);
		doubleClick(lane(1).getList(), 0);
		assertEquals(Arrays.asList(root, a, b), lanes());
		// a row of the first lane again: the next lane is reused, the rest dropped
		doubleClick(lane(0).getList(), 1);
		assertEquals(Arrays.asList(root, c), lanes());
		// The type button of lane 1 makes c the display root, leaving it as the only lane.
		browser.getModelUI(1).descriptor.getType().doClick();
		assertEquals(Arrays.asList(c), lanes());
		assertSame(c, browser.getViewRoot());
		// the type button of the display root brings back the path from the root
		browser.getModelUI(0).descriptor.getType().doClick();
		assertEquals(Arrays.asList(root, c), lanes());
		browser.getModelUI(0).descriptor.getType().doClick();
		assertEquals(Arrays.asList(root), lanes());
		// + - * 1: lanes in view
		doubleClick(lane(0).getList(), 0);
		doubleClick(lane(1).getList(), 0);
		// With three lanes, "one" gives 1, "more" gives 2, "all" gives 3 (the lane count), and
		// "less" goes back to 2.
		browser.layout.getOneToViewButton().doClick();
		assertEquals(1, browser.layout.getToView());
		browser.layout.getMoreToViewButton().doClick();
		assertEquals(2, browser.layout.getToView());
		browser.layout.getAllToViewButton().doClick();
		assertEquals(3, browser.layout.getToView());
		browser.layout.getLessToViewButton().doClick();
		assertEquals(2, browser.layout.getToView());
		// one lane: all, then fewer, still keeps one in view
		browser.getModelUI(0).descriptor.getType().doClick();
		assertEquals(Arrays.asList(root), lanes());
		browser.layout.getAllToViewButton().doClick();
		browser.layout.getLessToViewButton().doClick();
		assertEquals(1, browser.layout.getToView());
		// With a single lane in view, the layout asks for exactly its parent's width.
		assertEquals(browser.layout.getParent().getWidth(), browser.layout.getPreferredSize().width);
		// no lanes yet, all in view
		ModelBrowser none = new ModelBrowser(browser);
		none.layout.getAllToViewButton().doClick();
		assertEquals(none.layout.getParent().getWidth(), none.layout.getPreferredSize().width);
	}

	@Test
	public void laneEditsNameMarkAndFields() {
		// a new lane's mark, with the program's icons, starts on NONE's shaded icon, not "."
		Utilities.setIconFactory(new ResourceIconFactory(Ozoa.class));
		// The icon factory is set only while this descriptor is built and is reset right after, so
		// later tests see no factory.
		JEnumerator fresh = new ModelDescriptorUI(browser.getModelUI(0)).mark;
		Utilities.setIconFactory(null);
		assertNotNull(fresh.getIcon());
		assertSame(fresh.getValueImage("NONE"), fresh.getIcon());
		ModelDescriptorUI d = browser.getModelUI(0).descriptor;
		d.name.setText("plan");
		all(d.shortFields, JTextField.class).get(0).setText("me");
		d.longField.setText("first text");
		// Switches the long-field selector after typing, and the typed text must still end up in
		// description.
		d.longFieldSelector.setSelectedIndex(1);
		for (MouseListener l : d.mark.getMouseListeners())
			l.mouseClicked(new MouseEvent(d.mark, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		// One click on the mark writes PENDING to the model at once. Name and fields reach the
		// model only through updateModels below.
		assertEquals(WorkMark.PENDING, root.getWorkMark());
		browser.updateModels();
		assertEquals("plan", root.getName());
		assertEquals("me", root.getShortFieldMap().get("owner"));
		assertEquals("first text", root.getLongFieldMap().get("description"));
	}

	/** A lane moved on to a model whose type has no long fields, or no section type, takes nothing of the model shown before. */
	@Test
	public void laneMovedToAnotherTypeTakesNothingOfThePreviousModel() {
		// Registers a memo type with the default package. Root's task list then reads [a, c, memo,
		// old].
		browser.scope().getPackageForName("default").add(new DefaultClass("memo"));
		Model memo = new DefaultModel("memo", "memo"), old = new DefaultModel("old", "milestone");
		root.getComponentList("task").get().add(memo);
		root.getComponentList("task").get().add(old);
		a.getLongFieldMap().put("description", "a text");
		a.getShortFieldMap().put("owner", "ann");
		a.setWorkMark(WorkMark.DONE);
		// Opens a in lane 1, moves that lane to memo, back to a, then on to old, so a's fields
		// were shown in the lane just before memo and before old.
		doubleClick(lane(0).getList(), 0);
		doubleClick(lane(0).getList(), 2);
		doubleClick(lane(0).getList(), 0);
		doubleClick(lane(0).getList(), 3);
		browser.updateModels();
		assertEquals("{}", memo.getLongFieldMap().toString());
		// old keeps empty maps and NONE, so nothing of a's owner, text or DONE mark was carried
		// over.
		assertEquals("{} {} NONE", old.getLongFieldMap() + " " + old.getShortFieldMap() + " " + old.getWorkMark());
		assertEquals("{description=a text}", a.getLongFieldMap().toString());
	}

	/** A name typed and Enter adds a task (an empty one nothing); its row edits mark, date and time. */
	@Test
	public void componentIsAddedByNameAndItsRowEdited() {
		ModelComponentsUI lane = lane(0);
		JTextField input = all(lane.getList().getListActions(), JTextField.class).get(0);
		// With the field empty, Enter adds nothing. Only the "x" typed next becomes a third task.
		input.postActionEvent();
		input.setText("x");
		input.postActionEvent();
		assertEquals("[a, c, x]", names(root.getComponentList("task").get()));
		Model x = root.getComponentList("task").get().get(2);
		assertEquals("task", x.getType());
		// Row 2 is x. Column 0 holds the mark, column 2 the date and column 3 the time.
		lane.getTableModel().setValueAt(WorkMark.DONE, 2, 0);
		lane.getTableModel().setValueAt("20/12/2026", 2, 2);
		lane.getTableModel().setValueAt("14:30", 2, 3);
		assertEquals(WorkMark.DONE, x.getWorkMark());
		assertEquals("20/12/2026 14:30", x.getSetDate().formatDate() + " " + x.getSetDate().formatTime());
	}

	@Test
	public void componentsMoveUpAndDown() {
		JTable t = lane(0).getList().getView();
		List<JButton> buttons = all(lane(0).getList().getListActions(), JButton.class);
		// Row 1 (c) is selected and button 0 moves it up: [c, a]. Then row 0, now c, is selected
		// and button 1 moves it down: [a, c].
		t.setRowSelectionInterval(1, 1);
		buttons.get(0).doClick();
		assertEquals(Arrays.asList(c, a), root.getComponentList("task").get());
		t.setRowSelectionInterval(0, 0);
		buttons.get(1).doClick();
		assertEquals(Arrays.asList(a, c), root.getComponentList("task").get());
	}

	/** Delete removes the row; cut here and paste in the next lane moves it there. */
	@Test
	public void deleteAndCutPasteIntoTheNextLane() {
		JTable t = lane(0).getList().getView();
		t.setRowSelectionInterval(1, 1);
		// Delete on row 1 removes c, leaving [a].
		key(t, KeyEvent.VK_DELETE, 0);
		assertEquals(Arrays.asList(a), root.getComponentList("task").get());
		child(root, "task", "x");
		t.setRowSelectionInterval(1, 1);
		// Ctrl+X on x's row takes it out of root at once.
		key(t, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList(a), root.getComponentList("task").get());
		doubleClick(lane(0).getList(), 0);
		// Ctrl+V in lane 1, which shows a, adds x after a's existing task b.
		key(lane(1).getList().getView(), KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals("[b, x]", names(a.getComponentList("task").get()));
	}

	@Test
	public void rowDraggedIntoAnotherLaneMovesThere() throws Exception {
		doubleClick(lane(0).getList(), 0);
		JTable from = lane(1).getList().getView(), to = lane(0).getList().getView();
		// With linking off, what arrives is a different object from b, as the last assertion
		// checks.
		TransferableModelArray.setLinked(false);
		from.setRowSelectionInterval(0, 0);
		ModelTransferHandler h = (ModelTransferHandler) from.getTransferHandler();
		Transferable drag = h.createTransferable(from);
		// With no row selected in the target, the dropped row goes after the last one: [a, c, b].
		to.clearSelection();
		assertTrue(to.getTransferHandler().importData(to, drag));
		// A MOVE export then removes the row from the source lane, so a is left with no tasks.
		h.exportDone(from, drag, TransferHandler.MOVE);
		assertTrue(a.getComponentList("task").get().isEmpty());
		assertEquals("[a, c, b]", names(root.getComponentList("task").get()));
		assertNotSame(b, root.getComponentList("task").get().get(2));
	}
}
