package ozoa.model;

import gpf.collection.DNList;
import gpf.collection.NList;

import java.util.ArrayList;
import java.util.List;

import ozoa.Model;

/**
 * Text search below the target, ignoring case, in the name and in the short and long field
 * values. The target itself is left out. Each search updates the same result list.
 */
public class SearchModel {

	protected Model target;
	protected NList<Model> results = new DNList<Model>();

	/** Clears the results, which belong to the previous tree. */
	public void setTarget(Model target) {
		this.target = target;
		results.clear();
	}

	public NList<Model> getResults() {
		return results;
	}

	/** An empty text or a null target gives no result. */
	public void search(String text) {
		List<Model> found = new ArrayList<Model>();
		if (target != null && text != null && text.length() > 0) {
			String s = text.toLowerCase();
			for (Model m : Tools.getDescendants(target))
				if (matches(m, s))
					found.add(m);
		}
		if (results.equals(found))
			return;
		results.clear();
		results.addAll(found);
	}

	protected boolean matches(Model m, String s) {
		List<String> texts = new ArrayList<String>(m.getShortFieldMap().values());
		texts.addAll(m.getLongFieldMap().values());
		texts.add(m.getName());
		for (String t : texts)
			if (t != null && t.toLowerCase().contains(s))
				return true;
		return false;
	}

}
