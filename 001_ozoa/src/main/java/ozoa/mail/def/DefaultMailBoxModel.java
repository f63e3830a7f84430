/*
 * Adapts a Mailbox and a Mailer to the MailboxModel the view uses. Read calls pass straight
 * through to the Mailbox, with the view's source argument used as the folder. send and unsend turn
 * a mark into message text through the BidiMapper, then build a DefaultMessage from the account
 * name to the target. The model, mailer and mapper are set only through setters, so all three must
 * be set before send or unsend is called.
 */
package ozoa.mail.def;

import gpi.io.BidiMapper;

import ozoa.mail.Mailbox;
import ozoa.mail.Mailer;
import ozoa.mail.awt.MailboxModel;

public class DefaultMailBoxModel implements MailboxModel {

	protected Mailbox model;
	protected Mailer mailer;
	
	public Mailbox getModel() {
		return model;
	}

	public void setModel(Mailbox model) {
		this.model = model;
	}

	public Mailer getMailer() {
		return mailer;
	}

	public void setMailer(Mailer mailer) {
		this.mailer = mailer;
	}

	public BidiMapper<Object, String> getMapper() {
		return mapper;
	}

	public void setMapper(BidiMapper<Object, String> mapper) {
		this.mapper = mapper;
	}

	protected BidiMapper<Object, String> mapper;
	
	
	@Override
	public void send(Object mark, String target) {
		// The mapped text becomes the message body, and the sender is always the Mailbox's account
		// name.
		String content=mapper.mapForward(mark);
		DefaultMessage message=new DefaultMessage(model.getAccountName(), target, content);
		
		mailer.send(message);
	}

	@Override
	public void unsend(Object mark, String target) {
		// Builds the message exactly as send does, so the mailer receives the same source, target
		// and content it was given when sending.
		String content=mapper.mapForward(mark);
		DefaultMessage message=new DefaultMessage(model.getAccountName(), target, content);
		
		mailer.unsend(message);
	}

	@Override
	public int size(String source) {
		return model.getMessageCount(source);
	}

	@Override
	public String source(String source, int index) {
		return model.getSource(source, index);
	}

	@Override
	public String status(String source, int index) {
		return model.getStatus(source, index);
	}

	@Override
	public String target(String source, int index) {
		return model.getTarget(source, index);
	}

	@Override
	public String title(String source, int index) {
		return model.getTitle(source, index);
	}

	@Override
	public long receivedDate(String source, int index) {
		return model.getReceivedDate(source, index);
	}

	@Override
	public long sentDate(String source, int index) {
		return model.getSentDate(source, index);
	}

}
