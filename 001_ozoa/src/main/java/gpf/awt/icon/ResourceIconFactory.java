package gpf.awt.icon;

import java.net.URL;

/**
 * Loads icons from the class path: name.png in the folder "icons" beside the given class, e.g.
 * ozoa/icons/logo.png for ozoa.Ozoa.
 */
public class ResourceIconFactory extends FileIconFactory {

	protected Class<?> base;

	public ResourceIconFactory(Class<?> base) {
		super("icons");
		this.base = base;
	}

	@Override
	protected URL locate(String fileName) {
		return base.getResource("icons/" + fileName);
	}
}
