package ozoa.model;

import java.util.Comparator;

import ozoa.Model;

/** Earliest set date first; both models must have a set date. */
public class ModelComparatorBySetDate implements Comparator<Model> {

	public int compare(Model a, Model b) {
		return a.getSetDate().compareTo(b.getSetDate());
	}

}
