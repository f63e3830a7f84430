/*
 * Keeps messages in one in-memory list and answers Mailbox queries by filtering that list on each
 * message's source. The folder argument is compared to message sources, and index counts only the
 * messages that match. Every lookup rescans the list from the start.
 */
package ozoa.mail.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ozoa.mail.Mailbox;

public class SimpleMailbox implements Mailbox, Iterable<Message> {

	protected String accountName;

	

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	protected List<Message> messages = new ArrayList<Message>();

	@Override
	public long getReceivedDate(String source, int index) {
		return getMessage(source, index).getDateReceived();
	}
	
	@Override
	public long getSentDate(String source, int index) {
		return getMessage(source, index).getDateSent();
	}

	@Override
	public int getMessageCount(String source) {
		int c = 0;
		for (Message message : this)
			if (message.getSource().equals(source))
				c++;
		return c;
	}

	@Override
	public String getSource(String source, int index) {
		return getMessage(source, index).getSource();
	}

	@Override
	public String getStatus(String source, int index) {
		return getMessage(source, index).getStatus().toString();
	}

	@Override
	public String getTarget(String source, int index) {
		return getMessage(source, index).getTarget();
	}

	@Override
	public String getTitle(String source, int index) {
		return getMessage(source, index).getTitle();
	}

	/**
	 * Indexes the whole list, unlike the Mailbox getters, which index within one source.
	 */
	public Message get(int index) {
		return messages.get(index);
	}

	@Override
	public Iterator<Message> iterator() {
		return messages.iterator();
	}

	public int size() {
		return messages.size();
	}

	/**
	 * Walks the list in order, counting only messages that match the source. For sources a, b, a,
	 * the call getMessage("a", 1) returns the third message. It returns null when fewer than
	 * index+1 messages match.
	 */
	protected Message getMessage(String source, int index) {
		int c = 0;
		for (Message message : this)
			if (message.getSource().equals(source))
				if (c == index)
					return message;
				else
					c++;
		return null;
	}
}
