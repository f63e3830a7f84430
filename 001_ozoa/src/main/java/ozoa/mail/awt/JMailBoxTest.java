/*
 * Starts a program that hands a new JMailbox to Utilities.frame.
 */
package ozoa.mail.awt;

import gpf.awt.Utilities;

public class JMailBoxTest {

	public static void main(String[] args) {

		Utilities.frame(new JMailbox(), JMailBoxTest.class);

	}

}
