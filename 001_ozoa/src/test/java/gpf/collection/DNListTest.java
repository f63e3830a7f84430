package gpf.collection;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class DNListTest {

	/** Records each event with the list contents seen when it arrives. */
	static class Recorder implements ListListener2<String> {
		List<String> events = new ArrayList<String>();
		void log(String event, Object source) { events.add(event + ((List<?>) source)); }
		public void added(String e, Object s) { log("added " + e, s); }
		public void added(int i, String e, Object s) { log("added " + i + " " + e, s); }
		public void allAdded(Collection<? extends String> c, Object s) { log("allAdded", s); }
		public void allAdded(int i, Collection<? extends String> c, Object s) { log("allAdded " + i, s); }
		public void removed(Object e, Object s) { log("removed " + e, s); }
		public void removed(int i, Object s) { log("removed " + i, s); }
		public void allRemoved(Collection<?> c, Object s) { log("allRemoved", s); }
		public void allRetained(Collection<?> c, Object s) { log("allRetained", s); }
		public void set(int i, String e, Object s) { log("set " + i + " " + e, s); }
		public void cleared(Object s) { log("cleared", s); }
	}

	@Test
	public void changesReachListenersAfterTheChange() {
		DNList<String> list = new DNList<String>();
		Recorder r = new Recorder();
		list.addListListener(r);
		list.add("a");
		list.add(0, "b");
		list.set(1, "c");
		list.remove("b");
		list.addAll(Arrays.asList("d", "e"));
		list.remove(0);
		list.clear();
		list.removeListListener(r);
		list.add("f");
		assertEquals(Arrays.asList("added a[a]", "added 0 b[b, a]", "set 1 c[b, c]", "removed b[c]",
				"allAdded[c, d, e]", "removed 0[d, e]", "cleared[]"), r.events);
	}
}
