package ozoa;

import static org.junit.Assert.*;

import gpx.security.LASP;
import gpx.security.TrialPeriod;

import java.util.prefs.Preferences;

import org.junit.Test;

public class ResetOzoaTest {

	/** After a run: the recent file goes, the trial starts again, nothing is activated, the tutorial is not shown. */
	@Test
	public void resetRemovesRecentFileRestartsTrialAndClearsFirstUse() {
		Preferences prefs = Preferences.userNodeForPackage(ApplicationModel.class);
		prefs.put("file", "/somewhere/recent.xml");
		Ozoa.setFirstUse(true);
		ResetOzoa.main(new String[0]);
		assertNull(prefs.get("file", null));
		assertFalse(Ozoa.getFirstUse());
		assertFalse(LASP.isActivated(Ozoa.class));
		assertTrue(TrialPeriod.timeRemaining(Ozoa.class, Ozoa.TRIAL_PERIOD) > Ozoa.TRIAL_PERIOD - 60000);
	}
}
