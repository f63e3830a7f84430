package gpf.adk.core;

import java.io.File;
import java.io.IOException;

/**
 * FileManager offers capabilities to manage files in the sense of File objects as opposed to Document objects.
 * 
 *
 */
public interface FileManager2 {
	/**
	 * File-based R. O.
	 * return <tt>true</tt> if there is at least one open document
	 * 
	 * @return true if there is at least one document opened
	 */
	public boolean hasOpenDocument();

	/**
	 * Creates a document based on a file in order to employ the document as default.
	 * 
	 * @param base not null
	 * @param name Name of new file
	 * @param extension extension (without dot) to be appended to file
	 * @return the new File
	 * @throws IOException
	 */
	public File newFile(File base, String name, String extension) throws IOException;

	/**
	 * Imports the specified file as document object.
	 * 
	 * @param file imported File <b>has to</b> exist
	 * @return <b>isImported</b> File [may be <b>null</b>]
	 */
	public File importFile(File file) throws IOException;
}
