package gpf.adk.core;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the listeners of a file manager; subclasses fire the events.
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

	protected void fireFileAdded(File file) {
		for (FileManagerListener l : new ArrayList<FileManagerListener>(listeners)) {
			l.fileAdded(file);
		}
	}

	protected void fireFileRemoved(File file) {
		for (FileManagerListener l : new ArrayList<FileManagerListener>(listeners)) {
			l.fileRemoved(file);
		}
	}

	protected void fireFileOpened(File file) {
		for (FileManagerListener l : new ArrayList<FileManagerListener>(listeners)) {
			l.fileOpened(file);
		}
	}

	protected void fireFileClosed(File file) {
		for (FileManagerListener l : new ArrayList<FileManagerListener>(listeners)) {
			l.fileClosed(file);
		}
	}
}
