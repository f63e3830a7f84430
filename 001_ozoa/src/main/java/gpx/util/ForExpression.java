package gpx.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Node;

/**
 * Evaluates the XPath 2 expression <code>for $v in SEQUENCE return EXPR</code>
 * with XPath 1: SEQUENCE is selected from the context, then EXPR is evaluated
 * on each item, with <code>$v</code> read as the item itself (".").
 */
public class ForExpression {

	protected static final Pattern FOR = Pattern.compile("\\s*for\\s+\\$(\\w+)\\s+in\\s+(.+?)\\s+return\\s+(.+)", Pattern.DOTALL);

	/**
	 * Returns the items, or null if expr is not a for expression.
	 */
	public static List<Object> parse(String expr, Node context) {
		Matcher m = FOR.matcher(expr);
		if (!m.matches()) return null;
		String body = m.group(3).replaceAll("\\$" + m.group(1) + "\\b", ".");
		List<Object> items = new ArrayList<Object>();
		for (Node item : context.selectNodes(m.group(2))) {
			Object result = item.selectObject(body);
			if (result instanceof List) items.addAll((List<?>) result);
			else items.add(result);
		}
		return items;
	}
}
