package ozoa.model;

import gpf.collection.NList;

/** What the model tools need from a class: its children types and long fields. */
public interface ClassModel {

	public NList<String> getChildrenTypes();

	public NList<String> getLongFields();

}
