package ozoa.model;

import java.util.Comparator;

import ozoa.Model;
import ozoa.calendar.model.MFDate;

/** Earliest set date first; models without a set date come last. */
public class ModelComparatorBySetDate implements Comparator<Model> {

	public int compare(Model a, Model b) {
		MFDate da = a.getSetDate();
		MFDate db = b.getSetDate();
		if (da == null || db == null)
			return (da == null ? 1 : 0) - (db == null ? 1 : 0);
		return da.compareTo(db);
	}

}
