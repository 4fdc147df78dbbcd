/*
 * Runs the character map window with no saved settings and works through its parts in turn. It
 * picks a character by clicking a cell and by searching, then converts text to bytes and back on
 * the charsets tab. It also reopens a file in another encoding and saves it, and checks the font
 * and locale listings. File choices go through dialog-answering helpers, and file results are
 * awaited with until() before being read.
 */
package melvitra;

import static com.valvolia.util.SwingDriver.choose;
import static com.valvolia.util.SwingDriver.find;
import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.until;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class UnicodemapTest {

	/** Char map by click and by search, charsets, file conversion, fonts and locales, in a frame that fits. */
	@Test
	public void mapsCharsConvertsAndListsLocales() throws Exception {
		new File("unicodemap.properties").delete();
		onEdt(() -> Unicodemap.main(new String[0]));
		Unicodemap map = waitFor(Unicodemap.class);
		assertTrue("frame height " + map.getHeight(), map.getHeight() < 1000);

		// click on row E, column 9 of level 00: é
		onEdt(() -> {
			// Row 14 (E) and column 9 of level 00 is the cell for U+00E9; the click lands 2 pixels
			// inside it.
			Rectangle cell = map.tableChars.getCellRect(14, 9, true);
			// Press, release and click are dispatched in order, as a real mouse click would
			// deliver them.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				map.tableChars.dispatchEvent(new MouseEvent(map.tableChars, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
						cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals("é", map.textChar.getText());
		assertEquals("b0x00E9  (dec: 233) (utf-8 bytes: c3.a9.)", map.hexCode.getText());
		onEdt(() -> {
			map.tfChar.setText("Ж");
			map.tfChar.postActionEvent();
		});
		assertEquals(4, map.leftLevel.getSelectedIndex());
		assertEquals("Ж", map.textChar.getText());
		assertEquals("0x0416  (dec: 1046) (utf-8 bytes: d0.96.)", map.hexCode.getText());

		// Charsets tab: text to bytes in UTF-8, the bytes read back in ISO-8859-1
		CharsetHandlerPanel charsets = find(map, CharsetHandlerPanel.class, null);
		onEdt(() -> {
			charsets.tfEnter.setText("Zoé");
			charsets.tfEnter.postActionEvent();
			charsets.cblCharsets2.setSelectedItem("ISO-8859-1");
		});
		assertEquals("90.111.195.169.", charsets.tfResult.getText());
		assertEquals("5a.6f.c3.a9.", charsets.tfResultByte.getText());
		assertEquals("0101 1010.0110 1111.1100 0011.1010 1001.", charsets.tfResultBin.getText());
		// The UTF-8 bytes of "é", read back as ISO-8859-1, become "Ã©".
		assertTrue(charsets.tfEncode.getText(), charsets.tfEncode.getText().startsWith("ZoÃ©"));
		assertTrue(charsets.txtAlias.getText(), charsets.txtAlias.getText().contains("UTF-8 does include Charset ISO-8859-1\n"));
		onEdt(() -> charsets.cblCharsets.setSelectedItem("ISO-2022-CN")); // it decodes only: no bytes
		// A charset that can only decode produces no bytes, so the result field is empty.
		assertEquals("", charsets.tfResult.getText());

		// File conversion: opened as windows-1252, switched to windows-1251, saved in it
		Files.write(new File("cyr.txt").toPath(), new byte[] { (byte) 0xC6, 'a' });
		onEdt(() -> map.encoding.setSelectedItem("windows-1252"));
		later(map.bOpen::doClick);
		choose(new File("cyr.txt"));
		until(5000, () -> "Æa".equals(map.txtFile.getText()));
		assertEquals("Æa", map.txtFile.getText());
		onEdt(() -> map.encoding.setSelectedItem("windows-1251"));
		// Changing the encoding decodes the loaded bytes again, with no reopen needed.
		assertEquals("Жa", map.txtFile.getText());
		onEdt(() -> map.txtFile.append("!"));
		new File("saved.txt").delete();
		later(map.bSave::doClick);
		choose(new File("saved.txt"));
		until(5000, new File("saved.txt")::exists);
		// The file can exist before its bytes are all written, so the test waits a little more
		// before reading it.
		Thread.sleep(200);
		// The save uses the current windows-1251 encoding, so Ж is written back as 0xC6.
		assertArrayEquals(new byte[] { (byte) 0xC6, 'a', '!' }, Files.readAllBytes(new File("saved.txt").toPath()));

		// Fonts / Glyphs and Available Locales
		onEdt(() -> map.fontsCombo.setSelectedIndex(map.fontsCombo.getItemCount() - 1));
		assertEquals(map.fonts[map.fonts.length - 1].getName(), map.txtDisplay.getFont().getName());
		assertEquals(24, map.txtDisplay.getFont().getSize());
		// Each locale line is tab-separated: code, three-letter country, three-letter language,
		// then display name.
		assertTrue(map.txtLocales.getText().contains("\tsr_CS\t\t\tSerbian ("));
		assertTrue(map.txtLocales.getText().contains("\tfr_FR\tFRA\tfra\tFrench (France)\n"));
		onEdt(map::dispose);
	}
}
