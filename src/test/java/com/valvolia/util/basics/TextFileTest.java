/*
 * Tests TextFile saving and loading in a given charset, both with a File passed in and through a
 * file chooser, and also the extension filters, the clipboard and the sound helpers. Choosers and
 * message boxes are modal. Each call that opens one therefore runs on a background thread, while
 * the test thread uses SwingDriver to wait for the window, answer it, and then join the thread.
 */
package com.valvolia.util.basics;

import static com.valvolia.util.SwingDriver.answer;
import static com.valvolia.util.SwingDriver.background;
import static com.valvolia.util.SwingDriver.choose;
import static com.valvolia.util.SwingDriver.find;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;

import org.junit.Test;

public class TextFileTest {

	/** Text saved and loaded in a charset, directly or through a chooser that keeps its folder; a missing file is reported. */
	@Test
	public void savesAndLoadsInCharsetWithOrWithoutChooser() throws Exception {
		File direct = new File("direct.txt");
		// The loaded text ends with a newline that was not saved, so load ends every line it reads
		// with \n.
		TextFile.save("Zoé\nЖ", direct, "UTF-16", "Save failed");
		assertEquals("Zoé\nЖ\n", TextFile.load(direct, "UTF-16"));
		// Java's UTF-16 encoder writes a big-endian byte-order mark first, so the file starts with
		// 0xFE.
		assertEquals((byte) 0xFE, Files.readAllBytes(direct.toPath())[0]);

		File dir = new File("chosen");
		dir.mkdir();
		// Removed first so a leftover file from an earlier run cannot affect this save.
		new File(dir, "notes.txt").delete();
		File[] saved = new File[1];
		// Runs on its own thread because save blocks in a modal chooser; the result comes back
		// through a one-element array the lambda can write to.
		Thread save = background(() -> saved[0] = TextFile.save("Save", TextFile.TXT_FILE_FILTER, "Zoé", "ISO-8859-1", "Save failed"));
		choose(new File(dir, "notes")); // no extension: the filter's own is added
		// The timed join makes a dialog that never closes fail the asserts instead of hanging the
		// test.
		save.join(5000);
		assertEquals(new File(dir, "notes.txt").getAbsoluteFile(), saved[0]);
		assertEquals(3, saved[0].length()); // one byte a character

		String[] loaded = new String[1];
		Thread load = background(() -> loaded[0] = TextFile.load("Open", TextFile.TXT_FILE_FILTER, "ISO-8859-1", null));
		JFileChooser chooser = find(waitFor(w -> find(w, JFileChooser.class, null) != null), JFileChooser.class, null);
		// The open chooser starts in the folder of the last save, so the folder is remembered from
		// one chooser to the next.
		assertEquals(dir.getAbsoluteFile(), chooser.getCurrentDirectory().getAbsoluteFile());
		choose(saved[0]);
		load.join(5000);
		assertEquals("Zoé\n", loaded[0]);

		// A missing file shows a message box, which the test thread answers; its message names the
		// file and load returns an empty string.
		Thread missing = background(() -> loaded[0] = TextFile.load(new File("missing.txt"), "UTF-8"));
		assertTrue(answer("OK").contains("missing.txt"));
		missing.join(5000);
		assertEquals("", loaded[0]);
	}

	/** Extension filters: folders and the listed extensions, in any case. */
	@Test
	public void extensionFilterAcceptsListedExtensions() {
		// Matching ignores case, the CSV filter also accepts .out files, and "." is accepted
		// because it is a directory.
		assertTrue(TextFile.CSV_FILE_FILTER.accept(new File("DATA.CSV")));
		assertTrue(TextFile.CSV_FILE_FILTER.accept(new File("run.out")));
		assertTrue(TextFile.CSV_FILE_FILTER.accept(new File(".")));
		assertFalse(TextFile.CSV_FILE_FILTER.accept(new File("data.doc")));
		// The CSV filter's default extension is txt, and a filter with no extensions gives an
		// empty string.
		assertEquals("txt", TextFile.CSV_FILE_FILTER.getDefaultExtension());
		assertEquals("HTML Files (*.html)", ExtensionFileFilter.HTML.getDescription());
		assertEquals("", new ExtensionFileFilter(new String[0], "none").getDefaultExtension());
	}

	/** The clipboard gives back what was put in it; beeps and clips play without a sound device error. */
	@Test
	public void clipboardRoundTripAndSounds() throws Exception {
		// A tab and a newline survive the clipboard round trip.
		ClipboardUtilities.setContent("a\tb\nc");
		assertEquals("a\tb\nc", ClipboardUtilities.getContentString());

		// Builds 800 signed 8-bit samples of a sine wave, a tenth of a second at 8000 Hz, and
		// wraps them as a WAVE file so that play has a real clip to open.
		byte[] samples = new byte[800];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (byte) (100 * Math.sin(i / 3.0));
		}
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(samples), format, samples.length), AudioFileFormat.Type.WAVE, wav);
		Files.write(new File("tone.wav").toPath(), wav.toByteArray());
		// Plays the clip by file name and by URL; the test passes as long as nothing throws.
		SoundUtilities.beep();
		new SoundUtilities("tone.wav").play();
		new SoundUtilities(new File("tone.wav").toURI().toURL()).play();
	}
}
