/*
 * Manages the packages of section types. Package names come from the files of a folder (by default
 * an absolute "ozoa_packages" under the working directory). Each package is parsed lazily from its
 * "<name>.xml" file into a cache and written back by `savePackages`. When the folder yields no
 * names, a default package is loaded from the class path or the working directory. Class lookups
 * search every registered package.
 */
package ozoa;

import gpf.awt.JModal;
import gpf.collection.DNList;
import gpf.collection.NList;

import gpx.xml.XML;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentException;

import ozoa.model.DefaultPackage;

public class ScopeModel {

	protected static final String OZOA_FOLDER = "ozoa_packages";

	protected static final String DEFAULT_PACKAGE_FILENAME = "default_package.xml";

	protected static final String DEFAULT_PACKAGE_NAME = "default";

	/**
	 * Caches packages by name so each file is parsed at most once; `Hashtable` rejects null keys
	 * and values.
	 */
	protected Map<String, Package> packageMap = new Hashtable<String, Package>();

	protected NList<String> packageNames = new DNList<String>();

	protected File classPath = new File(OZOA_FOLDER).getAbsoluteFile();

	public NList<String> getPackageNames() {
		return packageNames;
	}

	public ScopeModel(final File dir) {
		classPath = dir;
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				// The regex drops every ".xml" in the file name: "notes.xml" registers "notes".
				String name = f.getName().replaceAll("\\.xml", "");
				packageNames.add(name);
			}
		}
		// A missing folder, a path that is not a folder, or an empty folder all lead to the
		// default package.
		if (packageNames.isEmpty())
			loadDefaultPackage();
	}

	public ScopeModel() {
		File dir = getClassPath();
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				System.out.println("register package:" + f);
				String name = f.getName().replaceAll("\\.xml", "");
				packageNames.add(name);
			}
		}
		if (packageNames.isEmpty())
			loadDefaultPackage();
	}

	public Set<Class> getAllClasses() {
		Set<Class> allClases = new HashSet<Class>();
		for (Package p : getAllPackages())
			allClases.addAll(p);
		return allClases;
	}

	public Set<Package> getAllPackages() {
		Set<Package> allGroups = new HashSet<Package>();
		// Names are resolved through the cache, so this can parse files that were not loaded yet.
		for (String name : packageNames)
			allGroups.add(getPackageForName(name));
		return allGroups;
	}

	public Set<Class> getAllRootClasses() {
		Set<Class> allRootClasses = new HashSet<Class>();
		for (Class c : getAllClasses())
			if (c.isValidRoot())
				allRootClasses.add(c);
		return allRootClasses;
	}

	public Class getClassForName(final String name) {
		if (name == null)
			return null;
		// Matching ignores case, and the first match in name order wins: "Task" finds a class
		// named "task".
		String s = name.toLowerCase();// case insensitive !!
		for (Iterator it = packageNames.iterator(); it.hasNext();) {
			Package p = getPackageForName((String) it.next());
			for (Class c : p) {
				String cName = c.getName().toLowerCase();
				if (cName.equals(s))
					return c;
			}
		}
		return null;
	}

	public File getPackageFileForName(final String packageID) {
		File f = getClassPath();
		File ff = new File(f, packageID+".xml");
		return ff.getAbsoluteFile();
	}

	public Package getPackageForName(final String name) {
		if (packageMap.containsKey(name))
			return packageMap.get(name);
		File f = getPackageFileForName(name);
		// A name without a file gets a new empty package, cached so later calls return that same
		// instance.
		if (!f.exists()) {
			packageMap.put(name, new DefaultPackage(name));
			return packageMap.get(name);
		}
		try {
			DefaultPackage dp = new DefaultPackage(f);
			packageMap.put(name, dp);
			return dp;
		} catch (DocumentException ex) {
			// A parse error becomes an unchecked exception, and nothing is cached for that name.
			throw new RuntimeException(ex);
		} 
	}

	public File getClassPath() {
		return classPath;
	}

	public void savePackages() throws IOException {
		File classPath = getClassPath();
		if (!classPath.exists())
			classPath.mkdirs();
		for (String packageName : packageNames) {
			File f = getPackageFileForName(packageName);
			// Only cached packages are written, so files never loaded stay untouched. An empty
			// package deletes its file instead.
			if (packageMap.containsKey(packageName)) {
				DefaultPackage p = (DefaultPackage) packageMap.get(packageName);
				if (p.isEmpty()) {
					f.delete();
				} else {
					XML.writeElementToFile(p.asXMLElement(), f.toString());
				}
			}
		}
	}

	protected void loadDefaultPackage() {
		final ClassLoader loader = getClass().getClassLoader();
		try {
			// The bundled resource comes first; otherwise the file in the working directory is
			// used after an info dialog. The name is registered before parsing, so if parsing
			// throws it stays registered with nothing cached.
			URL url = loader.getResource(DEFAULT_PACKAGE_FILENAME);
			if (url != null) {
				packageNames.add(DEFAULT_PACKAGE_NAME);
				DefaultPackage p = new DefaultPackage(url);
				packageMap.put(DEFAULT_PACKAGE_NAME, p);
			} else {// load from the working directory
				File f = new File(DEFAULT_PACKAGE_FILENAME);
				JModal.info("warning: load default package from file: "
						+ f.getAbsoluteFile());
				packageNames.add(DEFAULT_PACKAGE_NAME);
				DefaultPackage p = new DefaultPackage(f);
				packageMap.put(DEFAULT_PACKAGE_NAME, p);
			}
		} catch (Exception ex) {
			JModal.error("cannot load default package: "
					+ ex.getClass().getSimpleName() + ex.getMessage());
			ex.printStackTrace();
		}
	}

}
