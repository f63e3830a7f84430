/*
 * A command-line tool that asks for a password, then decrypts each .xml file in the working
 * directory into a decrypted_files subfolder, using Crypto's input stream with that password. The
 * output folder is set up when the first file is saved, and any files already in it are deleted
 * first. A failure on one file is shown in a dialog and the loop moves on to the next file.
 */
package gpx.security;

import gpf.awt.JModal;
import gpf.util.IO;
import gpf.util.SystemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

public class Decrypt {
  private static final String DECRYPTED_FOLDER_NAME = "decrypted_files";
  private static final String XML = "xml";

  private static File inputDirectory;
  private static File outputDirectory;
  private static char[] password = null;
  
  public static void main(String[] args) {
    new SystemInfo();
    String dir = SystemInfo.getProperty("user.dir");
    String prompt = "enter password to decrypt files in \n" + dir;
    String password = JModal.input(prompt, "");
    // A null answer, as when the prompt is cancelled, ends the program before any file is touched.
    if (password == null) return;
    Decrypt.password = password.toCharArray();
    inputDirectory = new File(dir);
    File[] files = inputDirectory.listFiles();
    for (File file : files) maybeDecrypt(file);
  }

  protected static void maybeDecrypt(File file) {
    // Directories and other non-file entries are skipped.
    if (!file.isFile()) return;
    // Only files whose extension equals "xml" are decrypted; all other files are left alone.
    if (IO.extension(file).equals(XML)) {
      try {
        attemptDecrypt(file);
      } catch (IOException e) {
        String msg = "error trying to decrypt" + file + ": " + e.getMessage();
        JModal.info(msg);
      }
    }
  }

  protected static void attemptDecrypt(File file)
  throws IOException {
    FileInputStream fis = new FileInputStream(file);
    try {
      CipherInputStream cis = Crypto.getCipherInputStream(fis, password);
      saveFile(file, cis);
      cis.close();
    } catch (Exception e) {
      // reported by the caller
      throw new IOException(e.getMessage(), e);
    } finally {
      fis.close();
    }
  }

  protected static void saveFile(File file, InputStream fis)
  throws IOException {
    // The output directory is resolved only once, so a folder with no xml files never gets a
    // decrypted_files folder.
    if (outputDirectory == null) {
      outputDirectory = new File(inputDirectory, DECRYPTED_FOLDER_NAME);
      if (outputDirectory.exists()) {
        // Existing contents are cleared only on the first save of a run, so one run's output does
        // not mix with the output of an earlier run.
        clearOutputDirectory();
      } else {
        if (!outputDirectory.mkdir()) {
          JModal.info("cannot create target directory: " + outputDirectory);
          // Without a target directory no file can be written, so the program exits.
          System.exit(-1);
        }
      }
    }
    File out = new File(outputDirectory, file.getName());
    FileOutputStream fos = new FileOutputStream(out);
    System.out.println("decrypt " + file + " to " + out);
    try {
      int read;
      while ((read = fis.read()) != -1) fos.write(read);
    } finally {
      fos.close();
    }
    fis.close();
  }

  protected static void clearOutputDirectory() {
    File[] files = outputDirectory.listFiles();
    for (File file : files) {
      // A failed delete, such as a non-empty subfolder, produces a warning and does not stop the
      // clearing.
      if (!file.delete()) {
        JModal.warn("cannot clear file: " + file);
      }
    }
  }
}
