package ozoa;

import gpf.collection.DNList;
import gpf.collection.NList;

/** The children of a model for one child type. */
public class ComponentList {

	protected NList<Model> list = new DNList<Model>();

	/** @return the live list, changes go straight to the model */
	public NList<Model> get() {
		return list;
	}

}
