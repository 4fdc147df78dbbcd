/*
 * Tests PropertiesManager, a static store of settings loaded from a file, against a file rewritten
 * before each test. The second test reads typed, list and encrypted values, changes them, stores
 * the file and reloads it to check that each change was written. Because the state is static, init
 * has to run before the getters, and the second init reads the stored file again.
 */
package com.valvolia.util.basics;

import static com.valvolia.util.SwingDriver.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PropertiesManagerTest {

	@Before
	public void settingsFile() throws Exception {
		// The file holds a comment line, a quoted value with a trailing space, numbers, a yes
		// flag, a value that is not a number, a list numbered 0 to 2, and a password run through
		// encrypt so that decryption gives back s3cret.
		Files.write(new File("pm.properties").toPath(), ("# written by hand\n"
				+ "name = 'padded value '\ncount=12\nratio=0.5\nflag=yes\nbad=abc\n"
				+ "list.0=a\nlist.1=b\nlist.2=c\npassword=" + StringUtilities.encrypt("s3cret") + "\n").getBytes("UTF-8"));
	}

	/**
	 * Drains the iterator into a list so that values and their order can be compared with
	 * assertEquals.
	 */
	static List<Object> list(Iterator values) {
		List<Object> list = new ArrayList<>();
		values.forEachRemaining(list::add);
		return list;
	}

	/** With a file and a key, prints the key's decrypted value; with no arguments, the JVM version and memory. */
	@Test
	public void mainPrintsDecryptedValueOrJvm() throws Exception {
		// Only the end of the output, the decrypted value on the last line, is checked; the lines
		// before it may hold anything.
		String printed = out(() -> PropertiesManager.main(new String[] { "pm.properties", "password" }));
		assertTrue(printed, printed.endsWith("\ns3cret\n"));
		printed = out(() -> PropertiesManager.main(new String[0]));
		assertTrue(printed, printed.startsWith("Jvm " + System.getProperty("java.version")) && printed.contains("\nMemory free:"));
	}

	/** Values read from the file, typed, listed and crypted, and written back by store(). */
	@Test
	public void readsTypedValuesAndStoresThemBack() throws Exception {
		PropertiesManager.init("pm.properties");
		// The single quotes in the file keep the trailing space and are stripped from the value.
		assertEquals("padded value ", PropertiesManager.getString("name"));
		assertEquals(12, PropertiesManager.getInt("count", 0));
		assertEquals(7, PropertiesManager.getInt("missing", 7));
		assertEquals(0.5, PropertiesManager.getDouble("ratio", 0), 0);
		// A stored yes reads as true.
		assertTrue(PropertiesManager.getBoolean("flag", false));
		assertEquals(Arrays.asList("a", "b", "c"), list(PropertiesManager.getProperties("list")));
		assertEquals("s3cret", PropertiesManager.getCryptedString("password"));
		assertEquals("none", PropertiesManager.getCryptedString("nopassword", "none"));
		try {
			// A value that is not a number throws instead of giving the default, and the message
			// names the value, the key and the file.
			PropertiesManager.getInt("bad", 0);
			fail();
		} catch (NumberFormatException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("abc is an invalid integer value for key bad in file ")
					&& e.getMessage().endsWith("pm.properties"));
		}

		// Leading and trailing spaces make the value get written in quotes, as the file check
		// below shows.
		PropertiesManager.setString("greeting", " hi ");
		PropertiesManager.setBoolean("flag", false);
		PropertiesManager.setDouble("ratio", 1.25);
		// A one-item list replaces the three-item one: after the reload only x is left, so list.1
		// and list.2 are gone.
		PropertiesManager.setProperties("list", Arrays.asList("x").iterator());
		// Stored encrypted, so the plain text n3w must not appear in the file.
		PropertiesManager.setCryptedString("password", "n3w");
		// Sets the JVM's http proxy system properties and also saves the host under proxyHost,
		// which is read back after the reload.
		PropertiesManager.setProxySettings("proxy.local", "3128");
		assertEquals("proxy.local", System.getProperty("http.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));
		PropertiesManager.remove("count");
		// store rewrites the whole file, so the hand-written comment line does not survive.
		PropertiesManager.store();

		String file = new String(Files.readAllBytes(new File("pm.properties").toPath()), "UTF-8");
		assertTrue(file, file.contains("greeting=' hi '\n") && !file.contains("n3w") && !file.contains("written by hand"));
		// The reload checks each value as stored on disk, not the copy held in memory.
		PropertiesManager.init("pm.properties");
		assertEquals(" hi ", PropertiesManager.getString("greeting"));
		assertFalse(PropertiesManager.getBoolean("flag", true));
		assertEquals(1.25, PropertiesManager.getDouble("ratio", 0), 0);
		assertEquals(Arrays.asList("x"), list(PropertiesManager.getProperties("list")));
		assertEquals("n3w", PropertiesManager.getCryptedString("password"));
		assertEquals("proxy.local", PropertiesManager.getString("proxyHost"));
		assertEquals(null, PropertiesManager.getString("count"));
	}
}
