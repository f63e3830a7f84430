package gpf.adk.core;

import java.io.File;

/**
 * Notified when a file manager adds, removes, opens or closes a file.
 */
public interface FileManagerListener {

	public void fileAdded(File file);

	public void fileRemoved(File file);

	public void fileOpened(File file);

	public void fileClosed(File file);
}
