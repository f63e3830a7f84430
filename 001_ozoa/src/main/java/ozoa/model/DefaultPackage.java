package ozoa.model;

import gpf.collection.DNList;

import gpx.xml.XML;

import java.io.File;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * A package read from and written to a file holding one class element per class. Equality is
 * identity, so two packages with the same classes stay distinct in sets.
 */
public class DefaultPackage extends DNList<ozoa.Class> implements ozoa.Package {

	protected static final String PACKAGE = "package";
	protected static final String CLASS = "class";

	protected String name;

	/** An empty package. */
	public DefaultPackage(String name) {
		this.name = name;
	}

	public DefaultPackage(File f) throws DocumentException {
		this(f.getName().replaceAll("\\.xml", ""));
		// XML.load(File) returns null when the file cannot be read.
		Document d = XML.load(f);
		if (d == null)
			throw new DocumentException("cannot read package: " + f);
		read(d.getRootElement());
	}

	/** Named by its root element, since a resource's file name is not the package's name. */
	public DefaultPackage(URL u) throws DocumentException {
		Element root = XML.load(u).getRootElement();
		name = root.attributeValue("name");
		read(root);
	}

	/** Each class is read into a fresh DefaultClass, since reading appends to its lists. */
	protected void read(Element root) {
		for (Element e : root.elements(CLASS)) {
			DefaultClass c = new DefaultClass();
			c.readXMLElement(e);
			add(c);
		}
	}

	public Element asXMLElement() {
		Element e = DocumentHelper.createElement(PACKAGE);
		e.addAttribute("name", name);
		for (ozoa.Class c : this)
			e.add(c.asXMLElement());
		return e;
	}

	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

}
