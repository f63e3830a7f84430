package ozoa;

import gpx.security.LASP;
import gpx.security.TrialPeriod;

import java.util.prefs.Preferences;

/**
 * Resets the stored file preference, the trial period and the activation.
 */
public class ResetOzoa {

	public static void main(String[] args) {

		// Delete the file entry from the preferences
		Preferences node = Preferences.userNodeForPackage(ApplicationModel.class);
		// userNodeForPackage gives the node of package ozoa, the same node that holds firstUse.
		node.remove("file");

		// reset trial period
		TrialPeriod.reset(Ozoa.class, Ozoa.TRIAL_PERIOD);
		LASP.reset(Ozoa.class);
		
		// Leaves firstUse false, so getFirstUse returns false afterwards.
		Ozoa.setFirstUse(false);
	}

}
