package com.valvolia.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives Swing windows from the test thread, as a user would.
 */
public class SwingDriver {

	public interface Action {
		void run() throws Exception;
	}

	/** Runs the action on the event thread and waits for it. */
	public static void onEdt(Action action) throws Exception {
		// The array carries the failure out of the lambda, which can only capture effectively
		// final variables, so it is rethrown on the test thread.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Starts the action on the event thread without waiting: for actions that open a modal dialog. */
	public static void later(Action action) {
		// Not waited for: a modal dialog opened here would hold invokeAndWait until it closes.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Starts the action on a thread of its own, as a main that shows modal dialogs runs. */
	public static Thread background(Action action) {
		// A failure is rethrown unchecked and ends only this thread; the test sees it as a missing
		// result.
		Thread thread = new Thread(() -> {
			try {
				action.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	/** Waits up to the given time for the condition to hold. */
	public static void until(long millis, BooleanSupplier done) throws InterruptedException {
		// Returns on timeout without failing, so the test must assert the condition itself.
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
	}

	/** Waits up to 10 s for a showing window that passes the test, and for the events of its showing. */
	public static Window waitFor(Predicate<Window> test) throws Exception {
		// 200 rounds of at least 50 ms make the 10 s limit.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && test.test(w)) {
					Thread.sleep(100); // an option pane resets its answer when told it is shown
					// An empty task on the event thread waits for the events already queued by the
					// showing.
					onEdt(() -> { });
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("The expected window did not show");
	}

	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		return type.cast(waitFor(type::isInstance));
	}

	/** Finds a component of the type, and with the text when one is given. */
	public static <T extends Component> T find(Component c, Class<T> type, String text) {
		// The text is matched only against button text; with null, any component of the type
		// matches, searched depth first.
		if (type.isInstance(c) && (text == null
				|| (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the button with this text in the window. */
	public static void click(Window w, String text) throws Exception {
		AbstractButton button = find(w, AbstractButton.class, text);
		if (button == null) {
			throw new AssertionError("No button " + text);
		}
		onEdt(button::doClick);
	}

	/** Answers the next option pane (confirm or message box) with the button of this text, and gives its message. */
	public static String answer(String text) throws Exception {
		Window box = waitFor(w -> find(w, JOptionPane.class, null) != null);
		String message = String.valueOf(find(box, JOptionPane.class, null).getMessage());
		click(box, text);
		return message;
	}

	/** Picks the file in the next file chooser. */
	public static void choose(File file) throws Exception {
		JFileChooser chooser = find(waitFor(w -> find(w, JFileChooser.class, null) != null), JFileChooser.class, null);
		onEdt(() -> {
			chooser.setSelectedFile(file.getAbsoluteFile());
			chooser.approveSelection();
		});
	}

	/** Gives what the action prints on standard output. */
	public static String out(Action action) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, and UTF-8 so the bytes decode back with the same charset below.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			action.run();
		} finally {
			// Restored even when the action throws, so later output reaches the console again.
			System.setOut(stdout);
		}
		return bytes.toString("UTF-8");
	}
}
