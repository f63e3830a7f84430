package gpf.adk.core;

import gpf.dm.DocumentPool;
import gpf.dm.DocumentPoolListener;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Bridges DocumentPool events to the listeners registered on this manager.
 */
public class DefaultFileManager extends AbstractFileManager implements DocumentPoolListener {
	protected DocumentPool pool;
	public DefaultFileManager(DocumentPool pool) {
		super();
		// A null pool fails here, before the field is set.
		pool.addListener(this);
		this.pool = pool;
	} 
	public PersistentObject getCurrentDocument() {
		throw new UnsupportedOperationException();
	}
	public boolean isMultiFileManager() {
		return true;
	}
	public void newFile(File file, String extension) throws IOException {
		throw new UnsupportedOperationException();
	}
	public void newFile(File file) throws IOException {
		throw new UnsupportedOperationException();
	}
	public void openFile(File file) throws IOException {
		// Directories are not loaded into the pool, yet listeners still get the opened event.
		if (!file.isDirectory()) {
			this.pool.load(file);
		}
		this.fireFileOpened(file);
	}
	public void saveFile(File file) throws IOException {
		// Directories are skipped silently.
		if (!file.isDirectory()) {
			pool.save(file);
		}
	}
	public void saveAll() throws IOException {
		pool.saveAll();
	}
	public File importFile(File file) throws IOException {
		throw new UnsupportedOperationException();
	}
	public boolean hasOpenDocument() {
		throw new UnsupportedOperationException();
	}
	public Collection<File> getFiles() {
		return this.pool.getOpenFiles();
	}
	public void fileAdded(File file) {
		// A ClassCastException from one listener's callback is swallowed so the remaining
		// listeners are still notified.
		Iterator iterator = this.fed.getListeners().iterator();
		while (iterator.hasNext()) {
			DocumentPoolListener fml = (FileManagerListener) iterator.next();
			try {
				fml.fileAdded(file);
			} catch (ClassCastException cce) {
				// do nothing here
			}
		}
	}
	public void fileRemoved(File file) {
		Iterator iterator = this.fed.getListeners().iterator();
		while (iterator.hasNext()) {
			DocumentPoolListener fml = (FileManagerListener) iterator.next();
			try {
				fml.fileRemoved(file);
			} catch (ClassCastException cce) {
				// do nothing here
			}
		}
	}
}
