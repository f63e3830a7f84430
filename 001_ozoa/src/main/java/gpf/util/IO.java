package gpf.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers. Text is read and written in the platform's default charset.
 */
public class IO {

	/**
	 * The part of the file name after the last dot, or "" if there is none.
	 */
	public static String extension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * The file unchanged if its name ends in "." + extension (ignoring case), else the file with
	 * that ending added.
	 */
	public static File ensureExtension(File file, String extension) {
		if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
			return file;
		}
		return new File(file.getPath() + "." + extension);
	}

	/**
	 * The whole text of the file, line endings as stored.
	 */
	public static String loadString(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	public static void saveString(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes());
	}
}
