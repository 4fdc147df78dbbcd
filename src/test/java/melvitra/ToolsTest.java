/*
 * Builds each tool window directly, after writing a settings file with a Tokyo clock and a Quito
 * clock and loading it, the way the Planner prepares them. Each test then sets controls on the
 * event thread and checks the derived fields: chmod and umask lines, an hour table, generated
 * passwords with their odds, and byte conversions in several charsets.
 */
package melvitra;

import static com.valvolia.util.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.widgets.ScreenPos;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;

/** The tool windows, each made as the Planner's Ctrl-click makes it. */
public class ToolsTest {

	@Before
	public void plannerSettings() throws Exception {
		FileWriter fw = new FileWriter("melvitra.properties");
		fw.write("time.0=Tokyo\ntimezone.0=Asia/Tokyo\ntime.1=Quito\ntimezone.1=America/Guayaquil\n");
		fw.close();
		// TimeTable reads its clocks from these settings, so the file must be loaded before any
		// window is made.
		PropertiesManager.init("melvitra.properties");
		ScreenPos.setApplicationIcon("/images/melvitra.gif");
	}

	/** The nine boxes and the User/Group/Other buttons give the chmod and umask lines. */
	@Test
	public void chmodFollowsBoxesAndButtons() throws Exception {
		Chmod chmod = new Chmod();
		assertEquals("chmod 755", chmod.tfChmod.getText());
		assertEquals("umask 022", chmod.tfUmask.getText());
		onEdt(() -> {
			chmod.cbGW.doClick();
			chmod.cbOX.doClick();
		});
		// The boxes start at 755; ticking group write gives 775, and unticking other execute gives
		// 774. The umask is its complement, 777 - 774 = 003.
		assertEquals("chmod 774", chmod.tfChmod.getText());
		assertEquals("umask 003", chmod.tfUmask.getText());
		onEdt(chmod.btUser::doClick); // all three set: the button clears them
		assertEquals("chmod 074", chmod.tfChmod.getText());
		onEdt(chmod.btOther::doClick); // not all set: the button sets them
		assertEquals("chmod 077", chmod.tfChmod.getText());
		assertEquals("umask 700", chmod.tfUmask.getText());
		chmod.dispose();
	}

	/** Each clock's hours beside the GMT hours. */
	@Test
	public void timeTableShowsEachClockBesideGmt() throws Exception {
		TimeTable table = new TimeTable();
		SimpleDateFormat day = new SimpleDateFormat("d.M.y");
		day.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The first column header carries the GMT date as day.month.year.
		assertEquals("GMT " + day.format(new Date()), table.tblTime.getColumnName(0));
		assertEquals(2, table.tblTime.getRowCount());
		assertEquals("Tokyo", table.tblTime.getValueAt(0, 0));
		assertEquals("Quito", table.tblTime.getValueAt(1, 0));
		for (int col = 1; col < 25; col++) {
			int gmt = Integer.parseInt(table.tblTime.getColumnName(col).substring(0, 2));
			// Column 1 is 23:00 GMT, column 2 is 00:00 and column 24 is 22:00.
			assertEquals((col + 22) % 24, gmt); // from 23:00 the day before
			// Tokyo is GMT+9 and Quito GMT-5, written here as +19 mod 24; for example, 23:00 GMT
			// is 08:00 in Tokyo and 18:00 in Quito.
			assertEquals(String.format("%02d:00", (gmt + 9) % 24), table.tblTime.getValueAt(0, col));
			assertEquals(String.format("%02d:00", (gmt + 19) % 24), table.tblTime.getValueAt(1, col));
		}
		table.dispose();
	}

	/** Pronounceable passwords of the chosen length, with the case, numbers and look-alike options. */
	@Test
	public void passworderMakesPronounceablePasswords() throws Exception {
		Passworder passworder = new Passworder();
		assertTrue(passworder.tfPass.getText(), passworder.tfPass.getText().matches("([bcdfghjklmnpqrstvwxz][aeiouy]){3}"));
		// 3176523 is 147 cubed.
		assertEquals(" 1 out of 3176523 occurrences...", passworder.lblStatus.getText()); // (21*7)^3
		onEdt(() -> {
			passworder.cbChars.setSelectedItem("8");
			passworder.cbxErrors.doClick();
			passworder.cbxCase.doClick();
		});
		assertEquals(" 1 out of 25600000000 occurrences...", passworder.lblStatus.getText()); // (40*10)^4
		for (int i = 0; i < 30; i++) {
			onEdt(passworder.btnRecalc::doClick);
			String pass = passworder.tfPass.getText();
			// With the error box ticked, the expected letters leave out i, l and o, and the case
			// box allows capitals.
			assertTrue(pass, pass.matches("([b-df-hj-km-np-tv-xzB-DF-HJ-KM-NP-TV-XZ][aeuyAEUY]){4}"));
		}
		onEdt(passworder.cbxNumbers::doClick);
		assertEquals(" 1 out of 230400000000 occurrences...", passworder.lblStatus.getText());
		for (int i = 0; i < 30; i++) {
			onEdt(passworder.btnRecalc::doClick);
			// No password may contain 0, 1 or the letters o, i, l in either case.
			assertFalse(passworder.tfPass.getText().matches(".*[01oilOIL].*"));
		}
		passworder.dispose();
	}

	/** The Charsets frame turns text into bytes, and dec, hex or binary bytes back into text. */
	@Test
	public void charsetHandlerConvertsBothWays() throws Exception {
		CharsetHandler charsets = new CharsetHandler();
		onEdt(() -> {
			charsets.tfEnter.setText("Zoé");
			charsets.cblCharsets.setSelectedItem("UTF-8");
		});
		// In UTF-8, Z is 90 and o is 111, and é takes two bytes, 195.169. The hex field and the
		// nibble-grouped binary field show the same bytes.
		assertEquals("90.111.195.169.", charsets.tfResult.getText());
		assertEquals("5a.6f.c3.a9.", charsets.tfResultByte.getText());
		assertEquals("0101 1010.0110 1111.1100 0011.1010 1001.", charsets.tfResultBin.getText());
		onEdt(() -> {
			charsets.cblCharsets2.setSelectedItem("windows-1252");
			charsets.tfResultByte.setText("41.e9");
			charsets.tfResultByte.postActionEvent();
		});
		// Bytes 41 and e9 decode in windows-1252 to "Aé", and the decimal field is refreshed to
		// 65.233.
		assertEquals("Aé", charsets.tfEncode.getText());
		assertEquals("65.233.", charsets.tfResult.getText());
		onEdt(() -> {
			charsets.tfResultBin.setText("0100 0010.0100 0011");
			charsets.tfResultBin.postActionEvent();
		});
		assertEquals("BC", charsets.tfEncode.getText());
		assertEquals("42.43.", charsets.tfResultByte.getText());
		onEdt(() -> {
			charsets.tfResult.setText("68.x");
			charsets.tfResult.postActionEvent();
		});
		// A non-numeric byte makes decoding fail, and the text field shows the error message.
		assertEquals("Exception raised while trying to encode...", charsets.tfEncode.getText());
		assertTrue(charsets.txtAlias.getText(), charsets.txtAlias.getText().contains("UTF8\n") && charsets.txtAlias.getText().contains("UTF-8 does include Charset windows-1252"));
		onEdt(() -> charsets.cblCharsets.setSelectedItem("UTF-16"));
		// Java's UTF-16 encoder writes the byte order mark FE FF (254.255) first, then big-endian
		// units, so Z becomes 0.90.
		assertEquals("254.255.0.90.0.111.0.233.", charsets.tfResult.getText()); // its zero bytes too
		charsets.dispose();
	}
}
