/*
 * Tests how LogManager filters and routes messages, changing its static settings as it goes. It
 * ends with behaviour 0 so that later tests in the same JVM see console-only logging. Console
 * output is captured with SwingDriver.out, and the log file is read back as UTF-8.
 */
package com.valvolia.util.exceptions;

import static com.valvolia.util.SwingDriver.out;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LogManagerTest {

	static String file() throws Exception {
		return new String(Files.readAllBytes(new File("test.log").toPath()), "UTF-8");
	}

	/** The level filters the messages; the behaviour sends them to the console, the file or both. */
	@Test
	public void levelAndBehaviourRouteMessages() throws Exception {
		// Deleted first so the existence check and the file's content reflect only this test.
		new File("test.log").delete();
		LogManager.setLogFileName("test.log");
		assertArrayEquals(new String[] { "None", "Errors", "Infos" }, LogManager.getLevels());
		LogManager.setVerbosity(1);
		LogManager.setBehaviour(0);
		// At verbosity 1 the info is dropped, and with behaviour 0 the error reaches only the
		// console.
		assertEquals("disk full\n", out(() -> {
			LogManager.logError("disk full");
			LogManager.logInfo("saved");
		}));
		assertTrue(!new File("test.log").exists());

		LogManager.setVerbosity(2);
		LogManager.setBehaviour(1);
		assertEquals("", out(() -> LogManager.logInfo("saved")));
		// Each file line is the date and time followed by the message.
		assertTrue(file(), file().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d saved\n"));

		LogManager.setBehaviour(2);
		// Verbosity 0 drops even errors, from both the console and the file.
		LogManager.setVerbosity(0);
		assertEquals("", out(() -> LogManager.logError("hidden")));
		LogManager.setVerbosity(1);
		assertEquals("again\n", out(() -> LogManager.logError("again")));
		// With behaviour 2 the same message goes to both outputs.
		assertTrue(file(), file().endsWith(" again\n") && !file().contains("hidden"));
		LogManager.setBehaviour(0);
	}
}
