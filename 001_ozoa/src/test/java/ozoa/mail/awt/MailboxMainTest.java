package ozoa.mail.awt;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MailboxMainTest {

	/** JMailBoxTest's main opens a frame holding the mailbox table, with its columns and no rows. */
	@Test
	public void mainFramesTheMailbox() throws Exception {
		JMailBoxTest.main(new String[0]);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		JMailbox box = shown(JMailbox.class);
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(box);
		assertSame(box, frame.getContentPane());
		JTable t = all(box, JTable.class).get(0);
		assertEquals(Arrays.asList("task", "sent/received"), Arrays.asList(t.getColumnName(0), t.getColumnName(1)));
		assertEquals(0, t.getRowCount());
		frame.dispose();
	}
}
