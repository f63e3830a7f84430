package ozoa.model;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.model.MFDate;

public class ModelQueriesTest {

	static Model child(Model parent, String name, WorkMark mark) {
		Model m = new DefaultModel(name, "task");
		m.setWorkMark(mark);
		parent.getComponentList("task").get().add(m);
		return m;
	}

	static MFDate daysFromNow(int days) {
		return new MFDate(System.currentTimeMillis() + days * 86400000L);
	}

	@Test
	public void markModelListsMarkedModelsBelowRoot() {
		Model root = new DefaultModel("root", "project");
		root.setWorkMark(WorkMark.PENDING);
		Model a = child(root, "a", WorkMark.PENDING);
		Model b = child(a, "b", WorkMark.DONE);
		Model c = child(root, "c", WorkMark.CURRENT);
		child(root, "d", WorkMark.NONE);
		MarkModel mm = new MarkModel();
		mm.search(new WorkMark[] {WorkMark.PENDING});
		assertTrue(mm.getList().isEmpty());
		mm.setTarget(root);
		java.util.List<Model> list = mm.getList();
		mm.search(new WorkMark[] {WorkMark.PENDING, WorkMark.CURRENT});
		assertSame(list, mm.getList());
		assertEquals(Arrays.asList(a, c), list);
		mm.search(a, new WorkMark[] {WorkMark.DONE});
		assertEquals(Arrays.asList(b), list);
		mm.search(null, new WorkMark[] {WorkMark.DONE});
		assertTrue(list.isEmpty());
	}

	@Test
	public void searchModelMatchesNameAndFieldsIgnoringCase() {
		Model root = new DefaultModel("alpha root", "project");
		Model a = child(root, "Alpha", WorkMark.NONE);
		Model b = child(a, "b", WorkMark.NONE);
		b.getLongFieldMap().put("text", "first line\nsecond ALPHA line");
		Model c = child(root, "c", WorkMark.NONE);
		c.getShortFieldMap().put("owner", "alphonse");
		child(root, "d", WorkMark.NONE);
		SearchModel sm = new SearchModel();
		java.util.List<Model> results = sm.getResults();
		sm.search("alpha");
		assertTrue(results.isEmpty());
		sm.setTarget(root);
		sm.search("alpha");
		assertEquals(Arrays.asList(a, b), results);
		sm.search("ALPH");
		assertEquals(Arrays.asList(a, c, b), results);
		sm.search("");
		assertTrue(results.isEmpty());
		sm.search("alpha");
		sm.setTarget(null);
		assertTrue(results.isEmpty());
	}

	@Test
	public void overdueTasksArePastAndNotDone() {
		Model root = new DefaultModel("root", "project");
		root.setSetDate(daysFromNow(-9));
		Model late = child(root, "late", WorkMark.PENDING);
		late.setSetDate(daysFromNow(-1));
		Model later = child(late, "later", WorkMark.NONE);
		later.setSetDate(daysFromNow(-3));
		child(root, "done", WorkMark.DONE).setSetDate(daysFromNow(-2));
		child(root, "future", WorkMark.PENDING).setSetDate(daysFromNow(2));
		child(root, "undated", WorkMark.PENDING);
		OverdueTasks ot = new OverdueTasks();
		final int[] calls = {0};
		ot.setListener(new OverdueTasksListener() {
			public void overdueTasksChanged() {
				calls[0]++;
			}
		});
		ot.setTarget(null);
		assertEquals(0, ot.size());
		assertEquals(0, calls[0]);
		ot.setTarget(root);
		assertEquals(2, ot.size());
		assertSame(later, ot.get(0));
		assertSame(late, ot.get(1));
		assertEquals(1, calls[0]);
		ot.setTarget(root);
		assertEquals(1, calls[0]);
		later.setWorkMark(WorkMark.DONE);
		ot.setTarget(root);
		assertEquals(1, ot.size());
		assertEquals(2, calls[0]);
	}
}
