package ozoa;

import gpf.collection.NList;

import org.dom4j.Element;

import ozoa.model.ClassModel;

/**
 * A class (section type) of the scope: names the short and long fields of its models and the
 * types of their children.
 */
public interface Class extends ClassModel {

	public String getName();

	public void setName(String name);

	public boolean isValidRoot();

	public void setValidRoot(boolean validRoot);

	public NList<String> getShortFields();

	public Element asXMLElement();

}
