package gpf.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * Action that forwards its events to a delegate listener; does nothing while there is none.
 */
public class DelegatedAction extends AbstractAction {

	private static final long serialVersionUID = 0L;

	protected ActionListener delegate;

	public void setDelegate(ActionListener delegate) {
		this.delegate = delegate;
	}

	public void actionPerformed(ActionEvent e) {
		if (delegate != null) {
			delegate.actionPerformed(e);
		}
	}
}
