package gpf.adk.core;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Specialized interface that employ File objects to control objects.
 * 
 * 
 */
public interface FileManager {
	/**
	 * Creates a document based on a file in order to employ the document as default.
	 * 
	 * @param file not null
	 * @throws IOException
	 */
	public void newFile(File file) throws IOException;
	/**
	 * Creates a document based on a file in order to employ the document as default.
	 * 
	 * @param file not null
	 * @param extension extension (without dot) to be appended to file
	 * @throws IOException
	 */
	public void newFile(File file, String extension) throws IOException;
	/**
	 * Open a document based on a file in order to employ the document as default.
	 * 
	 * @param file 
	 * @throws IOException if the document or the default document is not found
	 */
	public void openFile(File file) throws IOException;
	/**
	 * Saves the object associated to the specified file.
	 * 
	 * @param file 
	 */
	public void saveFile(File file) throws IOException;
	/**
	 * Iterate over the set of open files and save the associated document.
	 * 
	 * @throws IOException 
	 */
	public void saveAll() throws IOException;
	/**
	 * Imports the specified file as document object.
	 */
	public File importFile(File file) throws IOException;
	/**
	 * File-based R. O.
	 * 
	 * returns the default document
	 * 
	 * @return the default document, if any is null
	 */
	public PersistentObject getCurrentDocument();
	/**
	 * FIle-based R. O.
	 * return all the document opened
	 * 
	 * @return the set of documents opened
	 */
	public Collection<File> getFiles();
	/**
	 * File-based RO.
	 * return <tt>true</tt> if there is at least one open document
	 * 
	 * @return true if there is at least one document opened
	 */
	public boolean hasOpenDocument();
	/**
	 * File-based RO.
	 * return <tt>true</tt> if this manager is capable of keeping more than one document open at the time
	 * 
	 * @return true if EditorManager is able to open multiple documents
	 */
	public boolean isMultiFileManager();
	/**
	 * File-based
	 * 
	 * register a object that is notified of new or 
	 *  removed opened files in this EditorManager
	 *  
	 * @param fml the downstream DeMaMe
	 */
	public void addFileManagerListener(FileManagerListener fml);
	/**
	 * File-based
	 * 
	 * unregister an object registered by addFileManagerFileListener in this EditorManager
	 *  
	 * @param fml the downstream DeMaMe
	 */
	public void removeFileManagerListener(FileManagerListener fml);
}
