/*
 * Gives a button a shared rounded black border and turns off its focus painting, returning the
 * same button so calls can chain.
 */
package gpf.awt;

import gpf.awt.border.RoundedBorder;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.border.Border;

public class Buttons {

//------------------------------------------------------------------------------------------//

	/** button-border */
	public final static Border ROUNDED_BORDER = new RoundedBorder(5,5,null,Color.black,null);

	public static JButton roundedButton(JButton button) {
		button.setBorder(ROUNDED_BORDER);
		button.setFocusPainted(false);
		return button;
	}
}
