package gpf.awt.icon;

import gpi.io.Factory;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icon called name from the file name.png of a directory. Unknown names give null.
 * Each name is loaded once.
 */
public class FileIconFactory implements Factory<Icon, String> {

	public static final String EXTENSION = ".png";

	protected static FileIconFactory defaultFactory;

	/**
	 * The factory set last, or else one reading the directory "icons" of the working directory.
	 */
	public static FileIconFactory getDefault() {
		if (defaultFactory == null) {
			defaultFactory = new FileIconFactory("icons");
		}
		return defaultFactory;
	}

	public static void setDefault(FileIconFactory factory) {
		defaultFactory = factory;
	}

	protected File directory;

	protected Map<String, Icon> cache = new HashMap<String, Icon>();

	public FileIconFactory(String directory) {
		this.directory = new File(directory);
	}

	public Icon instanciate(String name) {
		if (cache.containsKey(name)) {
			return cache.get(name);
		}
		URL url = locate(name + EXTENSION);
		Icon icon = url == null ? null : new ImageIcon(url);
		cache.put(name, icon);
		return icon;
	}

	/**
	 * The URL of the icon file, or null if there is none.
	 */
	protected URL locate(String fileName) {
		File file = new File(directory, fileName);
		if (!file.isFile()) {
			return null;
		}
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException ex) {
			return null;
		}
	}
}
