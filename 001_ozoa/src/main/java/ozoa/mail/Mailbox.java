/*
 * Read-only view of one account's mail, giving the message count per folder and each message's
 * dates, parties, status and title by index.
 */
package ozoa.mail;

/** Defines a simple mailbox model. */
public interface Mailbox {

	String getAccountName();
	
	long getReceivedDate(String folder, int index);

	long getSentDate(String folder, int index);
	
	int getMessageCount(String folder);

	String getSource(String folder, int index);

	String getStatus(String folder, int index);

	String getTarget(String folder, int index);

	String getTitle(String folder, int index);

}
