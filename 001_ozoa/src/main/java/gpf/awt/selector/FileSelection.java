/*
 * Holds the options for choosing files: whether plain files, directories and newly created entries
 * are allowed, plus an optional FileFilter and a name. By default files and creation are allowed
 * and directories are not.
 */
package gpf.awt.selector;

import java.io.FileFilter;

public class FileSelection {

	public boolean getAllowCreate() {
		return allowCreate;
	}

	public void setAllowCreate(boolean allowCreate) {
		this.allowCreate = allowCreate;
	}

	protected boolean allowFiles = true;
	protected boolean allowDirectories = false;
	protected boolean allowCreate = true;
	protected FileFilter filter;
	protected String name;

	
	
	public boolean getAllowFiles() {
		return allowFiles;
	}

	public void setAllowFiles(boolean allowfiles) {
		this.allowFiles = allowfiles;
	}

	public boolean getAllowDirectories() {
		return allowDirectories;
	}

	public void setAllowDirectories(boolean allowDirectories) {
		this.allowDirectories = allowDirectories;
	}

	public FileFilter getFilter() {
		return filter;
	}

	public void setFilter(FileFilter filter) {
		this.filter = filter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
