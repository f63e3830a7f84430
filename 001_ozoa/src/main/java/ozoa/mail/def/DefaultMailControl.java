/*
 * Wires a SimpleMailbox into a DefaultMailBoxModel and attaches that model to a new JMailbox,
 * which getView returns.
 */
package ozoa.mail.def;

import ozoa.mail.Mailbox;
import ozoa.mail.Mailer;
import ozoa.mail.awt.JMailbox;
import ozoa.mail.model.SimpleMailbox;

public class DefaultMailControl{

	/** Model + view */
	protected JMailbox view;

	/** Model */
	protected DefaultMailBoxModel bridge;
	protected Mailbox mailbox;
	protected Mailer mailer;

	public JMailbox getView() {
		return view;
	}

	/**
	 * The mailer and mapper are not set here, so the model has neither.
	 */
	public DefaultMailControl() {
		mailbox=new SimpleMailbox();
		
		bridge=new DefaultMailBoxModel();
		bridge.setModel(mailbox);
		
		view=new JMailbox();
		view.setModel(bridge);
	}

}
