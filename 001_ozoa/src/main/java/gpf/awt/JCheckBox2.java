package gpf.awt;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * A JToggleButton that looks like a JCheckBox
 */
public class JCheckBox2 extends JToggleButton {

//--------------------------------------------------------------------------------------------------//

	protected Border defaultBorder = BorderFactory.createEmptyBorder(2,2,2,2);
	/**
	 * paint swaps these to show state. BevelBorder insets are 2 pixels, like the empty border, so
	 * toggling does not change the size.
	 */
	protected Border depressedBorder = BorderFactory.createLoweredBevelBorder();

//--------------------------------------------------------------------------------------------------//

	public JCheckBox2(Icon icon) {
		super(icon);
		setFocusPainted(false);
		setFont(Fonts.dialog);
	}

	/**
	 * @param selected
	 *            a boolean value indicating the initial selection state. If <code>true</code> the toggle button is initially selected, otherwise, the toggle button is
	 *            initially unselected.
	 */
	public JCheckBox2(Icon icon, boolean selected) {
		super(icon,selected);
		setFocusPainted(false);
		setFont(Fonts.dialog);
	}

	/**
	 * Creates an initially unselected toggle button with no icon, and the specified text.
	 * 
	 * @param text
	 *            the text of the toggle button
	 */
	public JCheckBox2(String text) {
		super(text);
		setFocusPainted(false);
		setFont(Fonts.dialog);
	}

	/**
	 * Creates an initially unselected toggle button with the specified text and icon.
	 * 
	 * @param text
	 *            the text of the toggle button
	 * @param icon
	 *            the image that the button should display
	 */
	public JCheckBox2(String text, Icon icon) {
		super(text,icon);
		setFocusPainted(false);
		setFont(Fonts.dialog);
	}

	/**
	 * Creates a toggle button with the specified text, icon, and selection state.
	 * 
	 * @param text
	 *            the text of the toggle button
	 * @param icon
	 *            the image that the button should display
	 * @param selected
	 *            if true, the button is initially selected; otherwise, the button is initially unselected
	 */
	public JCheckBox2(String text, Icon icon, boolean selected) {
		super(text,icon,selected);
		setFocusPainted(false);
		setFont(Fonts.dialog);
	}

//--------------------------------------------------------------------------------------------------//

	public boolean isContentAreaFilled() {
		// Never filled, so only the border, icon and text draw, as with a check box.
		return false;
	}

//--------------------------------------------------------------------------------------------------//

	public void paint(Graphics g) {
		// The border is picked on each paint from the current state, so it follows toggles without
		// a listener.
		if (isSelected()) {
			setBorder(depressedBorder);
		} else {
			setBorder(defaultBorder);
		}
		super.paint(g);
	}

}
