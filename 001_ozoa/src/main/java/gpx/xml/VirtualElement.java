package gpx.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.tree.DefaultElement;

/**
 * A read-only element whose content is a list of nodes that keep their own
 * parents, e.g. the result of an XPath query. Its name may be any string,
 * such as the XPath itself.
 */
public class VirtualElement extends DefaultElement {

	private static final long serialVersionUID = 0L;

	protected String name;
	protected String xpath;
	protected List<Node> nodes;

	@SuppressWarnings("unchecked")
	public VirtualElement(String name, String xpath, List nodes) {
		// dom4j rejects names such as XPaths, so the real element gets a fixed one
		super("virtual");
		this.name = name;
		this.xpath = xpath;
		this.nodes = Collections.unmodifiableList(nodes);
	}

	public String getName() { return name; }

	public List<Node> content() { return nodes; }

	public List<Element> elements() {
		List<Element> elements = new ArrayList<Element>();
		for (Node node : nodes)
			if (node instanceof Element) elements.add((Element) node);
		return elements;
	}
}
