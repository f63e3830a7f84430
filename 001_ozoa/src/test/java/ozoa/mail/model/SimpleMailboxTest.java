package ozoa.mail.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimpleMailboxTest {

	static Message message(final String folder, final String title) {
		return new Message() {
			public String getContent() { return null; }
			public String getSource() { return folder; }
			public String getTarget() { return null; }
			public String getTitle() { return title; }
			public long getDateSent() { return 0; }
			public long getDateReceived() { return 0; }
			public MessageStatus getStatus() { return null; }
		};
	}

	@Test
	public void countsAndIndexesWithinAFolder() {
		SimpleMailbox box = new SimpleMailbox();
		box.messages.add(message("inbox", "a"));
		box.messages.add(message("sent", "b"));
		box.messages.add(message("inbox", "c"));
		assertEquals(2, box.getMessageCount("inbox"));
		assertEquals(0, box.getMessageCount("drafts"));
		assertEquals("c", box.getTitle("inbox", 1));
		assertEquals("b", box.getTitle("sent", 0));
	}
}
