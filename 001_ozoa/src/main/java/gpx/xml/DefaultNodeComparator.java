package gpx.xml;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Branch;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Orders nodes in document order: a parent before its attributes, its
 * attributes before its content, siblings by position.
 */
public class DefaultNodeComparator implements Comparator<Node> {

	public int compare(Node a, Node b) {
		List<Integer> pa = path(a), pb = path(b);
		for (int i = 0; i < Math.min(pa.size(), pb.size()); i++) {
			int c = Integer.compare(pa.get(i), pb.get(i));
			if (c != 0) return c;
		}
		return Integer.compare(pa.size(), pb.size());
	}

	/**
	 * Index of each node from the top branch down to node. An attribute gets a
	 * negative index, so it comes before the content of its element.
	 */
	protected static List<Integer> path(Node node) {
		LinkedList<Integer> path = new LinkedList<Integer>();
		for (Node n = node; n != null; n = n.getParent()) {
			Branch branch = (n.getParent() != null) ? n.getParent() : n.getDocument();
			if (branch == null || branch == n) break;
			if (n instanceof Attribute) {
				Element e = (Element) branch;
				path.addFirst(e.attributes().indexOf(n) - e.attributeCount());
			}
			else path.addFirst(branch.indexOf(n));
		}
		return path;
	}
}
