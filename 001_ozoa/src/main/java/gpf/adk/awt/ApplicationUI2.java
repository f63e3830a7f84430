package gpf.adk.awt;

import java.awt.Component;

import javax.swing.Icon;

/**
 * What an application shell needs from its user interface to build the main frame.
 */
public interface ApplicationUI2 {

	public Component getContentElement();

	public Icon getApplicationIcon();

	public Component[] getMenuBarElements();

	public void newFile();
}
