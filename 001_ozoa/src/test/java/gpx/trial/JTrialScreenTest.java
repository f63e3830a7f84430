/*
 * Builds trial screens with three days left and with none, and checks the message, the buttons of
 * their panel and the continue callback.
 */
package gpx.trial;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class JTrialScreenTest {

	/** Days left: buy now and continue trial; expired: buy now, activate product and exit. */
	@Test
	public void buttonsFollowTheDaysRemaining() {
		// A one-element array lets the anonymous listener record the click, since a local it
		// captures must be effectively final.
		final boolean[] continued = {false};
		JTrialScreen running = new JTrialScreen("Ozoa", "logo", "buy", "free", 10, 3);
		running.setListener(new TrialScreenListener() {
			public void continueTrial() {
				continued[0] = true;
			}
			public void activateProduct() {
			}
		});
		assertEquals("Trial: 3 days remaining", running.daysRemaining.getString());
		assertEquals(Arrays.asList(running.buyNow, running.continueTrial), Arrays.asList(running.buyNow.getParent().getComponents()));
		running.continueTrial.doClick();
		assertTrue(continued[0]);

		// With zero days left the screen shows the expired message and three buttons.
		JTrialScreen expired = new JTrialScreen("Ozoa", "logo", "buy", "free", 10, 0);
		assertEquals("Your trial has expired.", expired.daysRemaining.getString());
		assertEquals(Arrays.asList(expired.buyNow, expired.activateProduct, expired.exit), Arrays.asList(expired.buyNow.getParent().getComponents()));
	}
}
