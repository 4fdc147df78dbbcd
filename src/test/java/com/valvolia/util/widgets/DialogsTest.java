/*
 * Drives three dialogs through the Swing helpers: the about box, the text info dialog, and the
 * progress window with its message box. Each test opens the window, waits for it, reads its
 * components and clicks its buttons, then checks what the click changed. The about test shares
 * static state with other tests through PropertiesManager and LogManager, so it starts from a
 * fresh properties file and sets the verbosity back at the end.
 */
package com.valvolia.util.widgets;

import static com.valvolia.util.SwingDriver.background;
import static com.valvolia.util.SwingDriver.click;
import static com.valvolia.util.SwingDriver.find;
import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.exceptions.LogManager;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.UIManager;

import org.junit.Test;

public class DialogsTest {

	/** The about box shows the infos and JVM, and its Ok applies the chosen log level and look and feel. */
	@Test
	public void aboutDialogSetsLogLevelAndLookAndFeel() throws Exception {
		// Deleting the file first means no stored look and feel or other setting from an earlier
		// run is read back.
		new File("dialogs.properties").delete();
		PropertiesManager.init("dialogs.properties");
		// A verbosity of 1 is expected to show as Errors in the log level combo; choosing Infos
		// and then Ok is expected to set it to 2.
		LogManager.setVerbosity(1);
		JFrame owner = new JFrame();
		later(() -> SimpleAboutDialog.show(owner, "Tools", "Tools 1.0\nby the author"));
		SimpleAboutDialog about = waitFor(SimpleAboutDialog.class);
		assertEquals("About Tools", about.getTitle());
		assertEquals("Tools 1.0\nby the author", find(about, JTextArea.class, null).getText());
		// Index 5 depends on the order in which the dialog adds its components; the label check
		// below pins that order.
		JComboBox<?> logLevels = (JComboBox<?>) about.getContentPane().getComponent(5); // after its "Log level" label
		assertEquals("Log level", ((JLabel) about.getContentPane().getComponent(4)).getText());
		assertEquals("Errors", logLevels.getSelectedItem());
		onEdt(() -> logLevels.setSelectedItem("Infos"));
		click(about, "Ok");
		assertFalse(about.isDisplayable());
		assertEquals(2, LogManager.getVerbosity());
		// Ok also stores the class name of the current look and feel under plaf.
		assertEquals(UIManager.getLookAndFeel().getClass().getName(), PropertiesManager.getString("plaf"));
		// LogManager's verbosity is static, so it is put back to 1 for the tests that run after
		// this one.
		LogManager.setVerbosity(1);
		owner.dispose();
	}

	/** The text info dialog shows its header and content until Ok. */
	@Test
	public void textInfoDialogShowsContent() throws Exception {
		onEdt(() -> new TextInfoDialog("Info", "Header", "line 1\nline 2"));
		TextInfoDialog info = waitFor(TextInfoDialog.class);
		assertEquals("Info", info.getTitle());
		assertEquals("Header", find(info, JLabel.class, null).getText());
		assertEquals("line 1\nline 2", find(info, JTextArea.class, null).getText());
		click(info, "Ok");
		assertFalse(info.isDisplayable());
	}

	/** The progress window shows while the work goes on and its message changes; a long message is wrapped. */
	@Test
	public void progressDialogFollowsTheWork() throws Exception {
		ProgressDialog progress = new ProgressDialog("Please wait...", "Loading");
		progress.start();
		// The progress window is a JWindow holding its message in a text area, which changeInfo
		// rewrites in place.
		Window wait = waitFor(JWindow.class);
		assertEquals("Loading", find(wait, JTextArea.class, null).getText());
		progress.changeInfo("Saving");
		assertEquals("Saving", find(wait, JTextArea.class, null).getText());
		progress.finished();
		assertFalse(wait.isShowing());

		String long60 = "This message is longer than sixty characters, so it is wrapped in the box.";
		// The message box runs on its own thread so the test can go on to find and close it before
		// the call returns; join then waits up to 5 s for it.
		Thread box = background(() -> ProgressDialog.showMessageDialog(null, long60, "Error", JOptionPane.ERROR_MESSAGE));
		Window dialog = waitFor(w -> find(w, JOptionPane.class, null) != null);
		JTextArea area = find(dialog, JTextArea.class, null);
		assertEquals(long60, area.getText());
		// The message is 74 characters, more than 60, so it is expected in a wrapping text area 60
		// columns wide.
		assertTrue(area.getLineWrap() && area.getColumns() == 60);
		click(dialog, "OK");
		box.join(5000);
	}
}
