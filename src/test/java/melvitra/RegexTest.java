/*
 * Opens the regex window with no saved settings and checks that its two status labels follow the
 * subject and pattern fields. Each simulated keystroke sets a field's text and then fires a key
 * release at its listeners.
 */
package melvitra;

import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

public class RegexTest {

	/** Types the text in the field: its key listeners hear each key. */
	static void type(JTextField field, String text) {
		// The text is set first, and the event's key code and character are fixed at 'a' whatever
		// the text is, so listeners must read the field rather than the event.
		field.setText(text);
		for (KeyListener l : field.getKeyListeners()) {
			l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		}
	}

	/** A first start opens a usable window; validity and matches follow the typing. */
	@Test
	public void showsValidityAndMatchesAsYouType() throws Exception {
		new File("melvitra.properties").delete();
		onEdt(() -> Regex.main(new String[0]));
		Regex regex = waitFor(Regex.class);
		assertTrue(regex.getWidth() > 200 && regex.getHeight() > 100);

		onEdt(() -> {
			type(regex.tfString, "caab ab");
			type(regex.tfRegex, "a+b");
		});
		assertEquals("Pattern 'a+b' is valid.", regex.lblStatus1.getText());
		// Each match of a+b in "caab ab" is listed in brackets: "aab", then "ab".
		assertEquals("Groups matching pattern : [aab] [ab] ", regex.lblStatus2.getText());
		onEdt(() -> type(regex.tfRegex, "c.*"));
		assertEquals("Full String matches the pattern.", regex.lblStatus2.getText());
		onEdt(() -> type(regex.tfRegex, "x"));
		assertEquals("No match found.", regex.lblStatus2.getText());
		onEdt(() -> type(regex.tfRegex, "(a"));
		// An unclosed group makes the pattern invalid.
		assertEquals("pattern '(a' is invalid !", regex.lblStatus1.getText());
		onEdt(regex::dispose);
	}
}
