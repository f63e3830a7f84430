/*
 * Shows the trial screen for the given trial state when run.
 */
package ozoa;

import gpx.security.TrialAndActivation;

class TrialDisplayRunnable implements Runnable {

	final TrialAndActivation trial;

	TrialDisplayRunnable(final TrialAndActivation t) {
		trial = t;
	}

	public void run() {
		Ozoa.displayTrial(trial);
	}
}
