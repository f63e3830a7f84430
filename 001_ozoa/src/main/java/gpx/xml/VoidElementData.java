package gpx.xml;

import org.dom4j.Element;
import org.dom4j.VisitorSupport;

/**
 * Clears the user data of every element visited. Elements that keep no data
 * (e.g. DefaultElement) ignore it.
 */
public class VoidElementData extends VisitorSupport {

	public void visit(Element element) { element.setData(null); }
}
