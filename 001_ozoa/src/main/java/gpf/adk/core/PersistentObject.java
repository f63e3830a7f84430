package gpf.adk.core;

import java.io.File;

/**
 * A document: its data, the file it is saved to (null until it has one) and a display name.
 */
public class PersistentObject {

	protected File path;

	protected Object data;

	protected String name;

	public File getPath() {
		return path;
	}

	public void setPath(File path) {
		this.path = path;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * The name set, or else the file name, or null if there is neither.
	 */
	public String getName() {
		if (name == null && path != null) {
			return path.getName();
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
