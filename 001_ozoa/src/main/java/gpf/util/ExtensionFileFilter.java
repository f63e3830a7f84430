/*
 * Accepts files whose names end in a dot followed by a set extension, serving both as a Swing file
 * chooser filter and as a java.io.FileFilter for directory listings. Directories are accepted only
 * when the three-argument constructor asks for it.
 */
package gpf.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter
extends FileFilter
implements java.io.FileFilter
{	@Override public String getDescription()
	{	return description;
	}
	protected String description;
	public String getExtension()
	{	return extension;
	}
	protected String extension;
	protected boolean acceptDirectories;
	public boolean getAcceptDirectories()
	{	return acceptDirectories;
	}
	public ExtensionFileFilter( String ext)
	{	acceptDirectories = false;
		// With no description given, the extension itself is shown as the description.
		extension = description = ext;
	}
	public ExtensionFileFilter( String ext, String descr)
	{	acceptDirectories = false;
		this.extension = ext;
		this.description = descr;
	}
	public ExtensionFileFilter( String ext, String descr, boolean acceptDirs)
	{	this.extension = ext;
		this.description = descr;
		acceptDirectories = acceptDirs;
	}
	@Override 
	public boolean accept( File F)
	{	if(this.acceptDirectories)
		{	if(F.isDirectory())
			{	return true;
			}
		}
		// Only the file name is lowercased before the test, so "Photo.JPG" passes for extension
		// "jpg"; a directory named "x.jpg" also passes this test even when directories are not
		// accepted.
		return F.getName().toLowerCase().endsWith("."+extension);
		
	}
}
