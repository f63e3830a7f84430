package gpx.xml;

import gpi.search.Criterion;

import org.dom4j.Node;

/**
 * Accepts non-element nodes whose text is empty or only whitespace.
 */
public class BlankTextNodeCriterion implements Criterion<Node> {

	public boolean accept(Node node) { return XML.isBlankText(node); }
}
