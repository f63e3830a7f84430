/*
 * Keeps the components of an object view in a map keyed by the region names of ObjectLayout, and
 * reads their sizes in one fixed order for subclasses that place them. Components arrive through
 * addLayoutComponent and leave through removeLayoutComponent. getDimensions turns the eight
 * entries into an array indexed in the order TAGS, NAME, SIGNATURE, ACTIONS, ATTRIBUTES, FACTORY,
 * CONTENT, ELEMENTS.
 */
package gpf.awt.ldata.layout;

import gpf.awt.QualifiedSize;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Map;

public abstract class AbstractObjectLayout implements ObjectLayout
{
	/**
	 * A Hashtable rejects null keys and values, so each component must be added under a non-null
	 * name.
	 */
	protected Map<String, Component> map = new Hashtable<String,Component>();
	
	/**
	 * A later add under the same name replaces the earlier component.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
		map.put(name, comp);
	}
	
	public void removeLayoutComponent(Component comp)
	{
		String name = null;
		// Matches by identity and stops at the first hit, so a component stored under two names
		// loses only one of them.
		for(Map.Entry<String,Component> entry : map.entrySet())
		{
			if(entry.getValue() == comp)
			{
				name = entry.getKey();
				break;
			}
		}
		map.remove(name);
	}
	
	public Dimension[] getDimensions(QualifiedSize qualifiedSize)
	{
		// A region with no component passes null to qualifiedSize.get; subclasses rely on index i
		// meaning the i-th name above.
		Dimension[] dims = new Dimension[8];
		dims[0] = qualifiedSize.get( map.get(ObjectLayout.TAGS) );
		dims[1] = qualifiedSize.get( map.get(ObjectLayout.NAME) );
		dims[2] = qualifiedSize.get( map.get(ObjectLayout.SIGNATURE) );
		dims[3] = qualifiedSize.get( map.get(ObjectLayout.ACTIONS) );
		dims[4] = qualifiedSize.get( map.get(ObjectLayout.ATTRIBUTES) );
		dims[5] = qualifiedSize.get( map.get(ObjectLayout.FACTORY) );
		dims[6] = qualifiedSize.get( map.get(ObjectLayout.CONTENT) );
		dims[7] = qualifiedSize.get( map.get(ObjectLayout.ELEMENTS) );
		return dims;
	}
}
