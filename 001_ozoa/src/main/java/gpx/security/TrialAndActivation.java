/*
 * Combines TrialPeriod and LASP for one class's package, with all durations in milliseconds. check
 * returns if the package is activated or the trial is still running. Otherwise it asks for an
 * activation code and exits the process if activation fails. msg is added to the end of that
 * expiry warning.
 */
package gpx.security;

import gpf.awt.JModal;

public class TrialAndActivation {
  protected Class clss;
  protected long trialPeriod;
  protected long activationLapse;
  protected String msg;

  public TrialAndActivation(Class clss,
                            long trialPeriod,
                            long activationLapse) {
    this.clss = clss;
    this.trialPeriod = trialPeriod;
    this.activationLapse = activationLapse;
  }

  public boolean activate() {
    return LASP.activate(clss, activationLapse);
  }

  public void check() {
    if (LASP.isActivated(clss)) return;
    // TrialPeriod.check also records this use and shows the days-remaining dialog.
    boolean expired = !TrialPeriod.check(clss, trialPeriod);
    if (!expired) return;
    if (!LASP.activate(clss, activationLapse)) {
      String msg = "Your trial period has expired.\n" + this.msg;
      JModal.warn(msg);
      System.exit(0);
    }
  }

  public int daysRemaining() {
    long delta = TrialPeriod.timeRemaining(clss, trialPeriod);
    if (delta == 0) return 0;
    // Integer division rounds down, so 1.9 days remaining reports as 1.
    return (int)(delta / (1000 * 60 * 60 * 24));
  }

  public int dayCount() {
    long delta = trialPeriod;
    return (int)(delta / (1000 * 60 * 60 * 24));
  }

  public boolean isActivated() {
    return LASP.isActivated(clss);
  }
}
