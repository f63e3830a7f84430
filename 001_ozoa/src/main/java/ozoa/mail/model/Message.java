package ozoa.mail.model;

/** A message as a mailbox keeps it: the mail Message with its title, dates and status. */
public interface Message extends ozoa.mail.Message {

	String getTitle();

	long getDateSent();

	long getDateReceived();

	MessageStatus getStatus();

}
