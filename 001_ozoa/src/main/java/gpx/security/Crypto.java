/*
 * Wraps streams in password-based encrypting or decrypting ciphers. The one-argument stream
 * getters use a shared static password, which must be set beforehand through
 * setEncryptionPassword; the other getters take a password on each call. Every getter goes through
 * doGet…, which builds its cipher with generateCipher. generateCipher always uses the same salt,
 * iteration count and algorithm, so a stream written with a password can be read back with that
 * same password. A checked GeneralSecurityException is printed and then rethrown as a
 * RuntimeException.
 */
package gpx.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class Crypto {
  /**
   * Stays null until setEncryptionPassword is called.
   */
  protected static char[] encryptionPassword = null;

  public static char[] getEncryptionPassword() {
    return encryptionPassword;
  }

  public static void setEncryptionPassword(char[] encryptionPassword) {
    // The caller's array is stored as is, so later changes to its contents change the key that
    // later streams use.
    Crypto.encryptionPassword = encryptionPassword;
  }

  public static CipherOutputStream getCipherOutputStream(OutputStream os,
                                                         char[] password) {
    try {
      return doGetCipherOutputStream(os, password);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public static CipherOutputStream getCipherOutputStream(OutputStream os) {
    char[] password = encryptionPassword;
    try {
      return doGetCipherOutputStream(os, password);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public static CipherInputStream getCipherInputStream(InputStream is) {
    char[] password = encryptionPassword;
    try {
      return doGetCipherInputStream(is, password);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public static CipherInputStream getCipherInputStream(InputStream is,
                                                       char[] password) {
    try {
      return doGetCipherInputStream(is, password);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  protected static CipherOutputStream doGetCipherOutputStream(OutputStream os,
                                                              char[] password)
                                                 throws GeneralSecurityException {
    Cipher cipher = generateCipher(password, Cipher.ENCRYPT_MODE);
    return new CipherOutputStream(os, cipher);
  }

  protected static CipherInputStream doGetCipherInputStream(InputStream os, char[]
                                                       password)
                                                throws GeneralSecurityException {
    Cipher cipher = generateCipher(password, Cipher.DECRYPT_MODE);
    return new CipherInputStream(os, cipher);
  }

  /**
   * Creates a password based cipher with a fixed salt and 20 iterations.
   */
  public static Cipher generateCipher(char[] password,
                                      int mode)
                                  throws GeneralSecurityException {
    // The salt is fixed rather than random, so the same password always gives the same key.
    // Decryption relies on this to match what encryption produced.
    byte[] salt = "behemoth".getBytes();
    PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
    SecretKey key = generateKey(password, pbeps);
    // This algorithm name must match the one given to the key factory in generateKey.
    Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
    cipher.init(mode, key, pbeps);
    return cipher;
  }

  public static SecretKey generateKey(char[] password,
                                      PBEParameterSpec pbeps)
                                  throws GeneralSecurityException {
    // The key spec holds only the password. The salt and iteration count reach the cipher through
    // pbeps when init is called.
    PBEKeySpec keySpec = new PBEKeySpec(password);
    String cipherAlgorithm = "PBEWithMD5AndDES";
    SecretKeyFactory kf = SecretKeyFactory.getInstance(cipherAlgorithm);
    return kf.generateSecret(keySpec);
  }
}
