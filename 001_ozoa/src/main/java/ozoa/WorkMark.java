/*
 * Defines the status marks that can be put on a work item, each with an XML name for storage, an
 * icon resource name, a display adjective and a priority. forXMLName turns a stored XML name back
 * into a mark. The static get* methods return arrays parallel to values(), so index i describes
 * the mark with ordinal i. Icons are loaded on first use and cached in one shared static array
 * indexed by ordinal.
 */
package ozoa;

import gpf.awt.Utilities;

import javax.swing.Icon;

public enum WorkMark 
{
	/**
	 * NONE must stay first, because ordinal 0 is the icon slot getIcons leaves null.
	 */
	NONE(null, 	    null, 		 	null,		    0), 
	PENDING("p",	"tmark",		"pending",		3), 
	CURRENT("c", 	"wmark",   		"current", 		4), 
	DONE("v",		"v",			"complete",   	1), 
	IDEA("i",		"idea",			"proposed",  	2),
	QUESTION("q",	"question",		"query", 		5);
	
	public int getPriority() 
	{
		return priority;
	}
	
	public String getAdjective() 
	{
		return adjective;
	}
	
	public String getIconName() 
	{
		return iconName;
	}
	
	public String getXmlName() 
	{
		return xmlName;
	}

	protected int priority;
	protected String adjective;
	protected String iconName;
	protected String xmlName;
	
	private WorkMark(String xmlName, String iconName, String adjective, int priority)
	{
		this.xmlName = xmlName;
		this.iconName = iconName;
		this.adjective = adjective;
		this.priority = priority;
	}
	
	
	protected static Icon[] icons = null;
	
	public Icon getIcon()
	{
		// Loads and caches every icon on the first call, after which lookups are plain array
		// reads.
		if(icons == null) getIcons();
		return icons[this.ordinal()];
	}
	
	public String getXMLName()
	{
		return xmlName;
	}
	
	public static WorkMark forXMLName(String xmlName)
	{
		// A null name, or any name matching no mark, gives NONE; e.g. "q" yields QUESTION while
		// "x" yields NONE.
		if(xmlName == null) return NONE;
		
		for(WorkMark mark : WorkMark.values())
		{
			if(xmlName.equals(mark.xmlName)) return mark;
		}
		return NONE;
	}
	
	public static Icon[] getIcons()
	{
		if(icons != null) return icons;
		String[] iconNames = getIconNames();
		
		Icon[] icons = new Icon[iconNames.length];
		// Slot 0 belongs to NONE, which has no icon name, so no lookup is made for it.
		icons[0] = null;
		for(int i=1; i<iconNames.length; ++i)
		{
			icons[i] = Utilities.getIcon(iconNames[i]);
		}
		WorkMark.icons = icons;
		return icons;
	}
	
	public static String[] getIconNames()
	{
		WorkMark[] values = WorkMark.values();
		
		String[] names = new String[values.length];
		for(int i=0; i<values.length; ++i) names[i] = values[i].iconName;
		
		return names;
	}

	public static String[] getAdjectives()
	{
		WorkMark[] values = WorkMark.values();
		
		String[] names = new String[values.length];
		for(int i=0; i<values.length; ++i) names[i] = values[i].adjective;
		
		return names;
	}

	public static String[] getNames()
	{
		WorkMark[] values = WorkMark.values();
		
		String[] names = new String[values.length];
		// Lower-cased constant names, e.g. "done" for DONE, which differ from the adjectives
		// ("complete").
		for(int i=0; i<values.length; ++i) names[i] = values[i].toString().toLowerCase();
		
		return names;
	}

	public static String[] getXMLNames()
	{
		WorkMark[] values = WorkMark.values();
		
		String[] names = new String[values.length];
		for(int i=0; i<values.length; ++i) names[i] = values[i].xmlName;
		
		return names;
	}

}
