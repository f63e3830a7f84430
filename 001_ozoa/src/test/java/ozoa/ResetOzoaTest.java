package ozoa;

import static org.junit.Assert.*;

import gpx.security.TrialPeriod;

import java.util.prefs.Preferences;

import org.junit.Test;

public class ResetOzoaTest {

	static final long DAY = 24 * 60 * 60 * 1000L;

	/** Put first: an expired trial, a recent file, the first use. After: each reset, and activation stored as off. */
	@Test
	public void resetRemovesRecentFileRestartsTrialAndClearsFirstUse() {
		Preferences system = Preferences.systemNodeForPackage(Ozoa.class), user = Preferences.userNodeForPackage(Ozoa.class);
		long start = System.currentTimeMillis() - 30 * DAY;
		system.putBoolean("trial_expired", true);
		system.putLong("trial_start_date", start);
		system.putLong("trial_last_use_date", start + DAY);
		system.remove("LASP");
		user.put("file", "/somewhere/recent.xml");
		user.putBoolean("firstUse", true);
		ResetOzoa.main(new String[0]);
		assertEquals("false", system.get("trial_expired", null));
		assertTrue(TrialPeriod.timeRemaining(Ozoa.class, Ozoa.TRIAL_PERIOD) > Ozoa.TRIAL_PERIOD - DAY);
		assertEquals("false", system.get("LASP", null));
		assertNull(user.get("file", null));
		assertEquals("false", user.get("firstUse", null));
	}
}
