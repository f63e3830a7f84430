/*
 * Orders models by ordinal; Integer.compare avoids the overflow a plain subtraction could give.
 */
package ozoa.model;

import java.util.Comparator;

import ozoa.Model;

/** Ascending ordinals; UNDEFINED_ORDINAL comes first. */
public class ModelComparatorByOrdinal implements Comparator<Model> {

	public int compare(Model a, Model b) {
		return Integer.compare(a.getOrdinal(), b.getOrdinal());
	}

}
