package ozoa;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

import org.junit.Before;
import org.junit.Test;

import ozoa.calendar.model.MFDate;
import ozoa.model.DefaultModel;
import ozoa.ui.TaskQueue;
import ozoa.ui.datatransfer.QueuingTransferHandler;
import ozoa.ui.datatransfer.TransferableModelArray;

/** The filters, queue, search, overdue and mail views of the main window over one tree. */
public class TaskViewsTest {

	ApplicationUI ui;
	Model a, b, c, d;

	static MFDate days(int days) {
		return new MFDate(System.currentTimeMillis() + days * 86400000L);
	}

	/** main: a (current, late, queued 3rd) holding b (pending, late) and c (current, due, queued 1st); d (pending, queued 2nd); a late task done. */
	@Before
	public void openTree() {
		Ozoa.instance = new Ozoa();
		ApplicationModel app = Ozoa.getInstance().getModel();
		app.scope = new ScopeModel();
		Model root = new DefaultModel("main", "project");
		a = child(root, "Write report", WorkMark.CURRENT, days(-3));
		b = child(a, "Collect figures", WorkMark.PENDING, days(-1));
		c = child(a, "Draw charts", WorkMark.CURRENT, days(2));
		d = child(root, "Buy printer", WorkMark.PENDING, null);
		child(root, "Old bug", WorkMark.DONE, days(-5));
		a.setOrdinal(2);
		c.setOrdinal(0);
		d.setOrdinal(1);
		app.setRoot(root);
		ui = app.getUi();
	}

	@Test
	public void filtersListMarkedTasksAndOpenOne() {
		List<Model> list = ui.markNavigation.getModel().getList();
		List<JToggleButton> marks = all(ui.markNavigation, JToggleButton.class);
		// pending on, current preselected
		marks.get(0).doClick();
		assertEquals(Arrays.asList(a, d, b, c), list);
		boolean counted = false;
		for (JLabel l : all(ui.markNavigation, JLabel.class))
			counted |= "4 tasks.".equals(l.getText());
		assertTrue(counted);
		marks.get(1).doClick();
		assertEquals(Arrays.asList(d, b), list);
		all(ui.markNavigation, JList.class).get(0).setSelectedIndex(1);
		assertSame(b, ui.getBrowser().getModelUI(2).getModel());
	}

	@Test
	public void queueTakesDropsReordersAndUnqueues() {
		TaskQueue q = ui.taskQueue;
		assertEquals(Arrays.asList(c, d, a), q.getQueue());
		JTable t = (JTable) ((JScrollPane) q.getView()).getViewport().getView();
		QueuingTransferHandler h = (QueuingTransferHandler) t.getTransferHandler();
		// a drop from a lane table, no row selected: appended and numbered
		assertTrue(h.importData(t, new TransferableModelArray(new Model[] {b})));
		assertEquals(Arrays.asList(c, d, a, b), q.getQueue());
		assertEquals(3, b.getOrdinal());
		// a drag inside the queue from the last row onto the first
		t.setRowSelectionInterval(3, 3);
		Transferable x = h.createTransferable(t);
		t.setRowSelectionInterval(0, 0);
		assertTrue(h.importData(t, x));
		h.exportDone(t, x, TransferHandler.MOVE);
		assertEquals(Arrays.asList(b, c, d, a), q.getQueue());
		assertEquals(Arrays.asList(3, 4, 5, 6), Arrays.asList(b.getOrdinal(), c.getOrdinal(), d.getOrdinal(), a.getOrdinal()));
		t.setRowSelectionInterval(1, 1);
		key(t, KeyEvent.VK_DELETE, 0);
		assertFalse(c.hasOrdinal());
		q.updateView();
		assertEquals(Arrays.asList(b, d, a), q.getQueue());
		assertEquals(3, t.getRowCount());
	}

	/** Search covers the whole file, so a result opens even outside the view root (here d, as its type button sets). */
	@Test
	public void searchListsMatchesAndOpensOne() {
		ui.getBrowser().open(null, d);
		all(ui.searchUI, JTextField.class).get(0).setText("FIGURES");
		all(ui.searchUI, JTextField.class).get(0).postActionEvent();
		JList results = all(ui.searchUI, JList.class).get(0);
		assertEquals(1, results.getModel().getSize());
		results.setSelectedIndex(0);
		assertSame(ui.getBrowser().getRoot(), ui.getBrowser().getViewRoot());
		assertSame(b, ui.getBrowser().getModelUI(2).getModel());
	}

	@Test
	public void overdueViewListsLateUndoneTasksAndDoubleClickOpensOne() {
		JTable t = all(ui.overdue, JTable.class).get(0);
		assertEquals(2, t.getRowCount());
		assertEquals("Write report", t.getValueAt(0, 1));
		assertEquals("Collect figures", t.getValueAt(1, 1));
		doubleClick(t, 1, 1);
		assertSame(b, ui.getBrowser().getModelUI(2).getModel());
	}

	@Test
	public void mailTabIsDisabledAndShowsTheMailbox() {
		assertEquals("mail", ui.calendarAndMail.getTitleAt(1));
		assertFalse(ui.calendarAndMail.isEnabledAt(1));
		assertSame(Ozoa.getMail().getView(), ui.calendarAndMail.getComponentAt(1));
		JTable t = all(ui.mailbox, JTable.class).get(0);
		assertEquals(Arrays.asList("task", "sent/received"), Arrays.asList(t.getColumnName(0), t.getColumnName(1)));
		assertEquals(0, t.getRowCount());
	}
}
