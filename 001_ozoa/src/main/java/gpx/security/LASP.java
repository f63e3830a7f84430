/*
 * Keeps an activated flag in the system preferences node of a class's package. activate asks for a
 * code and decodes it with SimpleLossyDateCypher into a millisecond time. It sets the flag only
 * when that time lies within lapse of the current time, in either direction. reset clears the
 * flag.
 */
package gpx.security;

import gpf.awt.JModal;

import java.util.prefs.Preferences;

public class LASP {
  private static final String LASP = "LASP";

  public static boolean isActivated(Class claz) {
    Preferences p = Preferences.systemNodeForPackage(claz);
    return p.getBoolean(LASP, false);
  }

  public static boolean activate(Class claz, long lapse) {
    Preferences p = Preferences.systemNodeForPackage(claz);
    if (p.getBoolean(LASP, false)) return true;
    String code = JModal.input("Enter activation code: ", "");
    long decrypted = 0;
    SimpleLossyDateCypher cypher = new SimpleLossyDateCypher();
    try {
      decrypted = cypher.decrypt(code);
    } catch (Throwable t) {
      return false;
    }
    long delta = System.currentTimeMillis() - decrypted;
    // The absolute difference is taken, so a code time that lies in the future is accepted by the
    // same margin as one in the past.
    if (delta < 0) delta = -delta;
    if (delta > lapse) return false;
    else p.putBoolean(LASP, true);
    return true;
  }

  public static void reset(Class claz) {
    Preferences p = Preferences.systemNodeForPackage(claz);
    p.putBoolean(LASP, false);
  }
}
