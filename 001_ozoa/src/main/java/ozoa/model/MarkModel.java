package ozoa.model;

import gpf.collection.DNList;
import gpf.collection.NList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ozoa.Model;
import ozoa.WorkMark;

/**
 * The models below a root that carry one of the selected work marks, in a single list that each
 * search updates. The root itself is left out.
 */
public class MarkModel {

	protected Model target;
	protected NList<Model> list = new DNList<Model>();

	public void setTarget(Model target) {
		this.target = target;
	}

	public NList<Model> getList() {
		return list;
	}

	/** Searches below the target. */
	public void search(WorkMark[] marks) {
		search(target, marks);
	}

	/** A null root gives no result. The list is rewritten only if the result changed. */
	public void search(Model root, WorkMark[] marks) {
		List<Model> found = new ArrayList<Model>();
		List<WorkMark> selected = Arrays.asList(marks);
		for (Model m : Tools.getDescendants(root))
			if (selected.contains(m.getWorkMark()))
				found.add(m);
		if (list.equals(found))
			return;
		list.clear();
		list.addAll(found);
	}

}
