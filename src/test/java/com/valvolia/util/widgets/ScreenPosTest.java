/*
 * Checks ScreenPos: placing a window on a fixed test screen, saving and restoring its bounds
 * through PropertiesManager, full screen and fitted bounds, image icons, the splash window and
 * about box, and applying the look and feel named in the properties. The static screenDimension
 * stands in for the real screen size during the placement checks. It is cleared before the splash
 * and after the test, since every later caller reads it.
 */
package com.valvolia.util.widgets;

import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.until;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvolia.util.basics.PropertiesManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Test;

public class ScreenPosTest {

	/**
	 * screenDimension is static, so it is cleared after each test and later windows use the real
	 * screen again.
	 */
	@After
	public void realScreen() {
		ScreenPos.screenDimension = null;
	}

	/** Placing on the screen, saving and restoring a place, full screen, icons, splash, about box and look and feel. */
	@Test
	public void placesSavesAndDecoratesWindows() throws Exception {
		new File("screen.properties").delete();
		PropertiesManager.init("screen.properties");
		ScreenPos.screenDimension = new Dimension(1000, 800);
		JFrame frame = new JFrame();
		frame.setSize(200, 100);
		ScreenPos.posOnScreen(frame, ScreenPos.CENTER_POS);
		// Centred on 1000 x 800, x = (1000 - 200) / 2 = 400 and y = (800 - 100) / 2 = 350.
		assertEquals(new Point(400, 350), frame.getLocation());
		ScreenPos.posOnScreen(frame, ScreenPos.UPPER_POS);
		assertEquals(new Point(400, 231), frame.getLocation());
		ScreenPos.posOnScreen(frame, ScreenPos.LOWER_POS);
		assertEquals(new Point(400, 462), frame.getLocation());
		ScreenPos.posOnScreen(frame, ScreenPos.CENTER_POS, true);
		Point first = frame.getLocation();
		ScreenPos.posOnScreen(frame, ScreenPos.CENTER_POS, true);
		int shift = frame.getX() - first.x;
		// With cascading on, the test accepts a shift of one step of 24 or a jump back of five
		// such steps, and the same shift on both axes.
		assertTrue("cascade shift " + shift, shift == 24 || shift == -5 * 24);
		assertEquals(shift, frame.getY() - first.y);

		frame.setBounds(30, 40, 210, 120);
		// Saves the bounds under the key win; the win.X property set below is one of the values
		// getPos reads back.
		ScreenPos.setPos(frame, "win");
		JFrame again = new JFrame();
		ScreenPos.getPos(again, "win");
		assertEquals(new Rectangle(30, 40, 210, 120), again.getBounds());
		PropertiesManager.setInt("win.X", 1200); // off the screen: brought back
		ScreenPos.getPos(again, "win");
		// An x of 1200 lies beyond the 1000-wide screen, and getPos is expected to put it at 0
		// while keeping y at 40.
		assertEquals(new Point(0, 40), again.getLocation());

		ScreenPos.fullScreen(frame, true);
		// Full screen here is the whole 1000 width but 770 of the 800 height.
		assertEquals(new Rectangle(0, 0, 1000, 770), frame.getBounds());
		ScreenPos.posComponent(frame, 10, 20, 300, 200);
		assertEquals(new Rectangle(10, 20, 300, 200), frame.getBounds());
		ScreenPos.posComponent(frame, 900, 20, 300, 200); // would not fit: full screen
		// 900 + 300 = 1200 passes the 1000-wide screen, so the bounds fall back to the full-screen
		// 1000 x 770.
		assertEquals(new Rectangle(0, 0, 1000, 770), frame.getBounds());

		ImageIcon icon = ScreenPos.getImageIcon("/images/check.gif");
		assertEquals(16, icon.getIconWidth());
		// A missing resource gives null rather than an exception.
		assertNull(ScreenPos.getImageIcon("/images/none.gif"));
		ScreenPos.setApplicationIcon("/images/none.gif");
		// Setting a missing path still leaves a non-null application icon.
		assertNotNull(ScreenPos.getApplicationIcon());
		ScreenPos.setApplicationIcon("/images/melvitra.gif");
		assertEquals(16, ScreenPos.getApplicationIcon().getIconHeight());

		// Cleared so the splash is placed and sized against the real screen.
		ScreenPos.screenDimension = null;
		onEdt(() -> ScreenPos.showSplash("/images/melvitra.jpg", "v 1.0"));
		Window splash = waitFor(JWindow.class);
		assertTrue(splash.getWidth() >= 320);
		// Waits up to 7 s for the splash to close on its own.
		until(7000, () -> !splash.isShowing());
		assertTrue(!splash.isDisplayable()); // gone after about 4.5 s

		later(() -> ScreenPos.showAbout("Tools", frame, "/images/melvitra.jpg", "v 1.0"));
		JDialog about = (JDialog) waitFor(w -> w instanceof JDialog && "Tools".equals(((JDialog) w).getTitle()));
		assertTrue(about.isModal());
		onEdt(about::dispose);

		PropertiesManager.setString("plaf", MetalLookAndFeel.class.getName());
		ScreenPos.getLookAndFeelFromProperties(frame);
		assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
		// An unknown class name must leave Metal, set just above, as the look and feel, without
		// the call throwing.
		PropertiesManager.setString("plaf", "no.such.LookAndFeel");
		ScreenPos.getLookAndFeelFromProperties(frame); // reported, kept as it was
		assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
		frame.dispose();
		again.dispose();
	}
}
