package gpx.security;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import org.junit.Test;

public class ActivationTest {

	static final long DAY = 24 * 60 * 60 * 1000L;

	/** Refused: a code that is no date, the code of a date long past, and no code (cancel). */
	@Test
	public void wrongCodesAreRefused() throws Exception {
		TrialAndActivation trial = new TrialAndActivation(ActivationTest.class, 10 * DAY, DAY);
		for (String code : new String[] {"WRONGCODE", "A00A00A00A", null}) {
			Answers t = answer(code);
			assertFalse(trial.activate());
			t.answered();
		}
		assertFalse(trial.isActivated());
	}
}
