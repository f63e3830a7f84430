/*
 * Names the eight regions an object view is split into; components are added under these strings
 * and layouts look them up by the same keys.
 */
package gpf.awt.ldata.layout;

import java.awt.LayoutManager;

public interface ObjectLayout extends LayoutManager
{
	public static final String TAGS = "tags";
	public static final String NAME = "name";
	public static final String SIGNATURE = "signature";
	public static final String ACTIONS = "actions";
	public static final String ATTRIBUTES = "attributes";
	public static final String FACTORY = "factory";
	public static final String CONTENT = "content";
	public static final String ELEMENTS = "elements";
}
