/*
 * Tests the Mbr tool end to end through its main method. It checks the re-encoded output file and
 * the messages main prints, which SwingDriver.out captures. The files are written to the working
 * directory and are not removed afterwards.
 */
import static com.valvolia.util.SwingDriver.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MbrTest {

	/** Re-encodes from windows-1252 to UTF-8, dropping what takes more than one byte there. */
	@Test
	public void dropsMultiByteCharacters() throws Exception {
		// é and € each take one byte in windows-1252 but more than one in UTF-8, so the expected
		// output lacks both, while the ASCII text and line breaks pass through.
		Files.write(new File("mbr.txt").toPath(), "Zoé paid 5€\nok\n".getBytes("windows-1252"));
		Mbr.main(new String[] { "mbr.txt", "windows-1252", "mbr.out", "UTF-8" });
		assertEquals("Zo paid 5\nok\n", new String(Files.readAllBytes(new File("mbr.out").toPath()), "UTF-8"));
	}

	/** Wrong arguments give the usage; a missing file or an unknown charset, its message. */
	@Test
	public void wrongArgumentsFileOrCharsetGiveTheirMessage() throws Exception {
		// One argument is fewer than the four that the other calls pass, so main prints its usage.
		assertTrue(out(() -> Mbr.main(new String[] { "mbr.txt" })).startsWith("command : java Mbr <inputfile>"));
		String printed = out(() -> Mbr.main(new String[] { "missing.txt", "UTF-8", "mbr.out", "UTF-8" }));
		assertTrue(printed, printed.contains("missing.txt was not found on path"));
		Files.write(new File("mbr.txt").toPath(), "ok\n".getBytes("UTF-8"));
		// The input charset and the output charset are each checked; for the input one, the
		// message also lists the available charsets.
		printed = out(() -> Mbr.main(new String[] { "mbr.txt", "FOO", "mbr.out", "UTF-8" }));
		assertTrue(printed, printed.startsWith("FOO is an unsupported charset encoding") && printed.contains("List of available"));
		printed = out(() -> Mbr.main(new String[] { "mbr.txt", "UTF-8", "mbr.out", "BAR" }));
		assertTrue(printed, printed.startsWith("BAR is an unsupported charset encoding"));
	}
}
