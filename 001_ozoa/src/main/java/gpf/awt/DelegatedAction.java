package gpf.awt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that only describes a widget (name, icon, command, values): the listeners registered on
 * the widget built from it do the work.
 */
public class DelegatedAction extends AbstractAction {

	private static final long serialVersionUID = 0L;

	public void actionPerformed(ActionEvent e) {
	}
}
