/*
 * Defines the bookmark kinds: each has an XML code, an icon name and an adjective. NONE has null
 * for all three and stands for an absent or unknown mark. Icons are loaded once into a static
 * array indexed by ordinal and reused after that.
 */
package ozoa;

import gpf.awt.Utilities;

import javax.swing.Icon;

public enum BookMark {
	/**
	 * NONE must stay first: getIcons leaves slot 0 empty and loads icons from index 1 on.
	 */
	NONE(null, null, null), CASUAL("c", "casual", "casual"), GENERAL("g", "general", "general"), INVALIDATE("x", "invalidate", "invalidate");

	protected static Icon[] icons;

	protected String iconName;
	protected String xmlName;
	protected String adjective;

	public String getIconName() {
		return iconName;
	}

	public String getXmlName() {
		return xmlName;
	}

	public String getAdjective() {
		return adjective;
	}

	BookMark(String xmlName, String iconName, String adjective) {
		this.xmlName = xmlName;
		this.iconName = iconName;
		this.adjective = adjective;
	}

	public Icon getIcon() {
		// The first call loads the icons for every constant at once.
		if (icons == null) getIcons();
		return icons[this.ordinal()];
	}

	public String getXMLName() {
		return xmlName;
	}

	/**
	 * A null or unmatched name gives NONE; for example "g" gives GENERAL and "q" gives NONE.
	 * NONE's own null code can never match.
	 */
	public static BookMark forXMLName(String name) {
		if (name == null) return NONE;
		for (BookMark mark : BookMark.values())
			if (name.equals(mark.xmlName)) return mark;
		return NONE;
	}

	public static Icon[] getIcons() {
		if (icons != null) return icons;
		String iconNames[] = getIconNames();
		Icon icons[] = new Icon[iconNames.length];
		icons[0] = null;
		for (int f = 1; f < iconNames.length; f++) {
			icons[f] = Utilities.getIcon(iconNames[f]);
		}
		// The cache is set only after the array is filled.
		BookMark.icons = icons;
		return icons;
	}

	public static String[] getIconNames() {
		BookMark tags[] = BookMark.values();
		String[] names = new String[tags.length];
		for (int f = 0; f < tags.length; f++)
			names[f] = tags[f].iconName;
		return names;
	}

	public static String[] getAdjectives() {
		BookMark tags[] = BookMark.values();
		String[] names = new String[tags.length];
		for (int f = 0; f < tags.length; f++)
			names[f] = tags[f].adjective;
		return names;
	}

	public static String[] getNames() {
		BookMark tags[] = BookMark.values();
		String[] names = new String[tags.length];
		for (int f = 0; f < tags.length; f++)
			names[f] = tags[f].toString().toLowerCase();
		return names;
	}
	public static String[] getXMLNames() {
		BookMark tags[] = BookMark.values();
		String[] names = new String[tags.length];
		for (int f = 0; f < tags.length; f++)
			names[f] = tags[f].xmlName;
		return names;
	}
}
