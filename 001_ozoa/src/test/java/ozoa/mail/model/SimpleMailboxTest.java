package ozoa.mail.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimpleMailboxTest {

	static Message message(final String folder, final String title, final MessageStatus status) {
		return new Message() {
			public String getContent() { return title; }
			public String getSource() { return folder; }
			public String getTarget() { return "to " + title; }
			public String getTitle() { return title; }
			public long getDateSent() { return title.length(); }
			public long getDateReceived() { return -title.length(); }
			public MessageStatus getStatus() { return status; }
		};
	}

	@Test
	public void countsAndIndexesWithinAFolder() {
		SimpleMailbox box = new SimpleMailbox();
		box.messages.add(message("inbox", "a", MessageStatus.RECEIVED));
		box.messages.add(message("sent", "bb", MessageStatus.SENT));
		box.messages.add(message("inbox", "ccc", MessageStatus.PENDING));
		assertEquals(2, box.getMessageCount("inbox"));
		assertEquals(1, box.getMessageCount("sent"));
		assertEquals(0, box.getMessageCount("drafts"));
		assertEquals("ccc", box.getTitle("inbox", 1));
		assertEquals("PENDING", box.getStatus("inbox", 1));
		assertEquals("to ccc", box.getTarget("inbox", 1));
		assertEquals(3, box.getSentDate("inbox", 1));
		assertEquals(-1, box.getReceivedDate("inbox", 0));
		assertEquals("sent", box.getSource("sent", 0));
		assertEquals("bb", box.getTitle("sent", 0));
	}
}
