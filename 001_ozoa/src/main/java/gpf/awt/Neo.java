package gpf.awt;

import javax.swing.JTextField;

/**
 * Factory of plain widgets.
 */
public class Neo {

	public static JTextField createTextField() {
		return new JTextField();
	}
}
