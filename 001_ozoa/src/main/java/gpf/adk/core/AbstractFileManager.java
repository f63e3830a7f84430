package gpf.adk.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the listeners of a file manager.
 */
public abstract class AbstractFileManager implements FileManager {

	protected Set<FileManagerListener> listeners = new LinkedHashSet<FileManagerListener>();

	/**
	 * null is ignored, and a listener added twice is notified once.
	 */
	public void addFileManagerListener(FileManagerListener fml) {
		if (fml != null) {
			listeners.add(fml);
		}
	}

	public void removeFileManagerListener(FileManagerListener fml) {
		listeners.remove(fml);
	}
}
