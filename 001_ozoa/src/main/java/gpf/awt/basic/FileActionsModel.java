package gpf.awt.basic;

import gpf.adk.core.PersistentObject;

import javax.swing.filechooser.FileFilter;

/**
 * minimal API the model driving file-actions needs to support.
 */
public interface FileActionsModel {

	boolean requirePathForNewDocuments();
	
	/**
	 * All variations of 'allow' must return <b>false</b> if the corresponding action is not permitted, and <b>true</b> if such
	 * action <b>could</b> happen.
	 * 
	 * @return
	 */
	boolean allowNew();
	/**
	 * Each allow method follows the rule stated on allowNew: false means the action must not be
	 * offered.
	 */
	boolean allowOpen();
	boolean allowClose();
	boolean allowSave();
	boolean allowSaveAll();
	boolean allowSaveAs();
	boolean allowSaveSpecified();
	boolean allowImport();
	
	/**
	 * 
	 * @return a non-null array of names. If its length is 0 then no "File" -> "New" menu item should be present
	 */
	String[] getNewOpNames();

	/**
	 * when used as "import operation"
	 * @return
	 */
	FileFilter[] getImportOperationFileFilters();
	
	/**
	 * when used as "open operation"
	 * @return
	 */
	FileFilter[] getOpenOperationFileFilters();
	
	/**
	 * when used as "save operation"
	 * @return
	 */
	FileFilter[] getPersistenceOperationFileFilters();

	/**
	 * 
	 * @param document
	 * @param path
	 */
	public void validateExtension(PersistentObject document, String path);
}
