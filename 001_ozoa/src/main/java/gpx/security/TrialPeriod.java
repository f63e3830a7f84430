/*
 * Tracks a trial in the system preferences node of a class's package under three keys: start time,
 * last-use time, and an expired flag that only reset clears. check and timeRemaining both record
 * the start time on the first call and update the last-use time. Both set the expired flag when
 * the clock reads earlier than the last recorded use, or when more than the trial length has
 * passed. check also shows the whole days left. reset restarts the trial from now.
 */
package gpx.security;

import gpf.awt.JModal;

import java.util.prefs.Preferences;

/**
 * Trial period security device.  Uses preferences.
 *
 */
public class TrialPeriod {
  private static final String START_DATE = "trial_start_date";
  private static final String LAST_USE_DATE = "trial_last_use_date";
  private static final String EXPIRED = "trial_expired";

  /**
   *
   * @param claz Class whose package preferences node stores the trial data.
   * @param trialPeriod Trial period length in milliseconds.  30 days would
   *        be specified as <code>1000L * 60 * 60 * 24 * 30</code>.
   * @return False if trial period has expired.
   */
  public static boolean check(Class claz, long trialPeriod) {
    Preferences p = Preferences.systemNodeForPackage(claz);
    boolean expired = p.getBoolean(EXPIRED, false);
    // Once the flag is set, later calls return at once without touching the stored times.
    if (expired) return false;

    long current = System.currentTimeMillis();
    // On the first call there is no stored value, so the trial starts now and the put that follows
    // saves that time.
    long startDate = p.getLong(START_DATE, current);
    p.putLong(START_DATE, startDate);

    long lastUseDate = p.getLong(LAST_USE_DATE, current);
    p.putLong(LAST_USE_DATE, current);

    // A clock set back before the last recorded use ends the trial for good.
    if (lastUseDate > current) {
      p.putBoolean(EXPIRED, true);
      return false;
    }

    long delta = current - startDate;
    // For example, with a 30-day period that started 31 days ago the trial expires. If it started
    // exactly 30 days ago it still passes, showing 0 days.
    if (delta > trialPeriod) {
      p.putBoolean(EXPIRED, true);
      return false;
    }
    delta = trialPeriod - delta;
    long dayLength = 1000 * 60 * 60 * 24;
    // With a 30-day period started 10.5 days ago, 19.5 days remain and the dialog shows 19.
    int days = (int)(delta / dayLength);
    JModal.info(days + " days remaining");
    return true;
  }

  public static void reset(Class claz, long trialPeriod) {
    long current = System.currentTimeMillis();
    Preferences p = Preferences.systemNodeForPackage(claz);
    p.putBoolean(EXPIRED, false);
    p.putLong(START_DATE, current);
    p.putLong(LAST_USE_DATE, current);
  }

  /**
   * Has the same stored-state side effects as check but shows no dialog. It returns the
   * milliseconds left, or 0 once expired.
   */
  public static long timeRemaining(Class claz, long trialPeriod) {
    Preferences p = Preferences.systemNodeForPackage(claz);
    boolean expired = p.getBoolean(EXPIRED, false);
    if (expired) return 0;

    long current = System.currentTimeMillis();
    long startDate = p.getLong(START_DATE, current);
    p.putLong(START_DATE, startDate);

    long lastUseDate = p.getLong(LAST_USE_DATE, current);
    p.putLong(LAST_USE_DATE, current);

    if (lastUseDate > current) {
      p.putBoolean(EXPIRED, true);
      return 0;
    }

    long delta = current - startDate;
    if (delta > trialPeriod) {
      p.putBoolean(EXPIRED, true);
      return 0;
    }
    delta = trialPeriod - delta;
    return delta;
  }
}
