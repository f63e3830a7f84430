package ozoa.mail.awt;

/** Defines a model capable of storing and processing mail. */
public interface MailboxModel {

	// operating services
	void send(Object mark, String target);

	void unsend(Object mark, String target);

	// view services
	int size(String source);

	/**
	 * The first argument names the folder, as JMailbox passes it; index counts within that folder.
	 */
	String source(String source, int index);

	String status(String source, int index);

	String target(String source, int index);

	String title(String source, int index);

	long receivedDate(String source, int index);

	long sentDate(String source, int index);

}
