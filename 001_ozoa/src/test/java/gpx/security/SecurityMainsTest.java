/*
 * Runs Decrypt.main on a temporary working folder of encrypted files, and round-trips the current
 * time through the lossy date cypher.
 */
package gpx.security;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;

public class SecurityMainsTest {

	/** Decrypt asks the password, then writes each *.xml of the working folder into decrypted_files/. */
	@Test
	public void decryptWritesTheXmlFilesOfTheWorkingFolder() throws Exception {
		File dir = Files.createTempDirectory("decrypt").toFile();
		// c.txt is encrypted like the others, so only its extension keeps it out of the output.
		for (String name : new String[] {"a.xml", "b.xml", "c.txt"}) {
			OutputStream os = Crypto.getCipherOutputStream(new FileOutputStream(new File(dir, name)), "pw".toCharArray());
			os.write(("<" + name.charAt(0) + "/>").getBytes("UTF-8"));
			os.close();
		}
		// user.dir is switched for the call and restored in finally, so later tests keep their
		// working folder.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			// The answerer thread types the password into the input dialog that Decrypt opens.
			Answers t = answer("pw");
			Decrypt.main(new String[0]);
			t.answered();
		} finally {
			System.setProperty("user.dir", userDir);
		}
		File out = new File(dir, "decrypted_files");
		assertEquals("<a/>", new String(Files.readAllBytes(new File(out, "a.xml").toPath()), "UTF-8"));
		assertEquals("<b/>", new String(Files.readAllBytes(new File(out, "b.xml").toPath()), "UTF-8"));
		assertFalse(new File(out, "c.txt").exists());
	}

	/** The date code keeps the time to the second. */
	@Test
	public void dateCypherRoundTripKeepsTheSecond() {
		SimpleLossyDateCypher cypher = new SimpleLossyDateCypher();
		long now = System.currentTimeMillis();
		// Dividing and then multiplying by 1000 drops the milliseconds; for example, 1234567
		// becomes 1234000.
		assertEquals(now / 1000 * 1000, cypher.decrypt(cypher.encrypt(now)).longValue());
	}
}
