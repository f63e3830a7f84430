package ozoa.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Timer;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.model.MFDate;

/**
 * The tasks below the target whose set date has passed and that are not DONE, earliest first. The
 * target itself is left out. Once started, the list is evaluated again every minute on the event
 * dispatch thread; the listener is told only when the list changed.
 */
public class OverdueTasks implements ActionListener {

	protected static final int UPDATE_DELAY = 60000;

	protected Model target;
	protected OverdueTasksListener listener;
	protected List<Model> tasks = new ArrayList<Model>();

	public void start() {
		new Timer(UPDATE_DELAY, this).start();
	}

	public void setTarget(Model target) {
		this.target = target;
		update();
	}

	public void setListener(OverdueTasksListener listener) {
		this.listener = listener;
	}

	public int size() {
		return tasks.size();
	}

	public Model get(int i) {
		return tasks.get(i);
	}

	public void actionPerformed(ActionEvent e) {
		update();
	}

	protected void update() {
		List<Model> found = new ArrayList<Model>();
		long now = System.currentTimeMillis();
		for (Model m : Tools.getDescendants(target)) {
			MFDate d = m.getSetDate();
			if (d != null && m.getWorkMark() != WorkMark.DONE && d.ms() < now)
				found.add(m);
		}
		Collections.sort(found, new ModelComparatorBySetDate());
		if (found.equals(tasks))
			return;
		tasks = found;
		if (listener != null)
			listener.overdueTasksChanged();
	}

}
