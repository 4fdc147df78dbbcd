package melvitra;

import static com.valvolia.util.SwingDriver.answer;
import static com.valvolia.util.SwingDriver.click;
import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.until;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvolia.util.basics.PrintUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlannerTest {

	/**
	 * The window under test, reassigned each time an action replaces it.
	 */
	Planner planner;

	@Before
	public void freshSettings() throws Exception {
		for (File f : new File(".").listFiles()) {
			if (f.getName().startsWith("melvitra.") || f.getName().endsWith(".txt")) {
				f.delete();
			}
		}
		Planner.keep_alive = true;
	}

	@After
	public void closePlanner() throws Exception {
		Planner.keep_alive = true;
		onEdt(() -> Planner.plannerInstance.dispose());
		// Passing null makes the next TimeZone.getDefault() derive the zone from the system again,
		// undoing the Tokyo zone set by closesTodoIntoLog.
		TimeZone.setDefault(null);
	}

	static void settings(String lines) throws Exception {
		// Overwrites the settings file with exactly these lines, so a test starts with no keys but
		// its own.
		FileWriter fw = new FileWriter("melvitra.properties");
		fw.write(lines);
		fw.close();
	}

	static String settings() throws Exception {
		return new String(Files.readAllBytes(new File("melvitra.properties").toPath()), "UTF-8");
	}

	/** Waits for the Planner that replaces the given one, as its buttons recycle it. */
	static Planner next(Planner old) throws InterruptedException {
		// Waits up to 10 s until the static instance is a different object that is on screen, then
		// asserts it, so a timeout fails here instead of later.
		until(10000, () -> Planner.plannerInstance != old && Planner.plannerInstance.isShowing());
		assertTrue(Planner.plannerInstance != old);
		return Planner.plannerInstance;
	}

	static Planner start() throws Exception {
		// Clearing the static first means the returned instance is the one this main call created.
		Planner.plannerInstance = null;
		onEdt(() -> Planner.main(new String[0]));
		return Planner.plannerInstance;
	}

	static List<String> texts(Class<? extends Component> type, Planner p) {
		List<String> texts = new ArrayList<>();
		for (Component c : p.getContentPane().getComponents()) {
			if (type.isInstance(c) && c instanceof JLabel) {
				texts.add(((JLabel) c).getText());
			} else if (type.isInstance(c) && c instanceof Todo) {
				texts.add(((Todo) c).btnTodo.getText());
			}
		}
		return texts;
	}

	/** Date, the five days of this week with today apart, one line per clock, todos and reminders; position stored on close. */
	@Test
	public void mainWindowShowsDateWeekClocksAndTodos() throws Exception {
		settings("WinX=40\nWinY=30\ntime.0=Tokyo\ntimezone.0=Asia/Tokyo\ntime.1=Quito\ntimezone.1=America/Guayaquil\n"
				+ "todo.0=todoA\ntodoA=Buy milk\ntodo.1=todoB\ntodoB=Pay rent\nreminder.0=todoC\ntodoC=Call Bob\n");
		planner = start();
		assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(new Date()), planner.btnDate.getText());

		LocalDate today = LocalDate.now();
		// with(MONDAY) stays inside the Monday-to-Sunday week, so on a Sunday it yields the Monday
		// before, and none of the five labels is expected to be bold.
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		JLabel[] days = { planner.fiveDays.lblMon, planner.fiveDays.lblTue, planner.fiveDays.lblWed,
				planner.fiveDays.lblThu, planner.fiveDays.lblFri };
		for (int i = 0; i < 5; i++) {
			LocalDate day = monday.plusDays(i);
			assertTrue(days[i].getText(), days[i].getText().endsWith(" " + day.getDayOfMonth()));
			// A label must be bold exactly when its day is today.
			assertEquals(days[i].getText(), day.equals(today), (days[i].getFont().getStyle() & Font.BOLD) != 0);
		}

		// Each clock adds a name label followed by a time label, so index 0 is the first name, 1
		// its time and 2 the second name.
		List<String> labels = texts(JLabel.class, planner);
		assertEquals("Tokyo", labels.get(0));
		assertEquals("Quito", labels.get(2));
		SimpleDateFormat tokyo = new SimpleDateFormat("hh:mm aa");
		tokyo.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		String tokyoNow = tokyo.format(new Date());
		// Either the current or the previous minute is accepted, in case the clock ticked between
		// the window's refresh and this format call.
		assertTrue(labels.get(1), labels.get(1).equals(tokyoNow) || labels.get(1).equals(tokyo.format(new Date(System.currentTimeMillis() - 60000))));
		assertEquals(List.of("Buy milk", "Pay rent", "Call Bob"), texts(Todo.class, planner));

		// the date and clocks come back within the 10 s refresh
		onEdt(() -> planner.btnDate.setText("stale"));
		// A 12 s wait gives a 2 s margin over the 10 s refresh.
		until(12000, () -> !planner.btnDate.getText().equals("stale"));
		assertFalse(planner.btnDate.getText().equals("stale"));

		onEdt(() -> {
			planner.setLocation(120, 90);
			planner.dispatchEvent(new WindowEvent(planner, WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(planner.isDisplayable());
		// The close stores the position that was set just before it, replacing the 40/30 from the
		// settings.
		assertTrue(settings().contains("WinX=120\nWinY=90\n"));
	}

	/** The todo's text, printed through PrintUtilities, is painted page after page, up to the last page. */
	@Test
	public void printsTodoTextPageAfterPage() throws Exception {
		settings("todo.0=todoA\ntodoA=Long list\n");
		StringBuilder text = new StringBuilder();
		// 120 short lines make the text area taller than one printed page.
		for (int i = 1; i <= 120; i++) {
			text.append("item ").append(i).append('\n');
		}
		Files.write(new File("todoA.txt").toPath(), text.toString().getBytes("windows-1251"));
		planner = start();
		later(todo(planner, "Long list").btnTodo::doClick);
		TodoView view = waitFor(TodoView.class);
		PrintUtilities printer = new PrintUtilities(view.taText); // what its Print button hands to the printer job
		PageFormat page = new PageFormat(); // Letter, 1 inch margins: 648 points high
		List<BufferedImage> pages = new ArrayList<>();
		// The cap of 50 stops the loop if print never returns NO_SUCH_PAGE.
		while (pages.size() < 50) {
			BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			if (printer.print(g, page, pages.size()) == Printable.NO_SUCH_PAGE) {
				break;
			}
			pages.add(image);
		}
		// The page count must be the text height split into 648-point slices, rounded up; for
		// example, a 1500-point-high area gives ceil(2.31) = 3 pages.
		assertEquals((int) Math.ceil(view.taText.getHeight() / 648.0), pages.size());
		assertTrue(pages.size() > 1);
		for (BufferedImage image : pages) { // nothing in the margins
			// Ink over the whole page equals ink inside the 72..540 by 72..720 area, so no dark
			// pixel falls in the margins.
			assertEquals(ink(image, 0, 0, 612, 792), ink(image, 72, 72, 540, 720));
		}
		// first lines on the first page, next ones on the second
		assertTrue(ink(pages.get(0), 72, 72, 540, 720) > 0 && ink(pages.get(1), 72, 72, 540, 720) > 0);
		// Different ink counts show the two pages hold different slices of the text.
		assertTrue(ink(pages.get(0), 72, 72, 540, 720) != ink(pages.get(1), 72, 72, 540, 720));
		click(view, "Cancel");
	}

	/** A todo's button reopens its name and text (Alt: the alternate document), and Ok saves the edits. */
	@Test
	public void opensTodoAndSavesEdits() throws Exception {
		settings("todo.0=todoA\ntodoA=Groceries\ntodoA.created=01/12 10:00\n");
		// The Cyrillic letter checks that the text makes the windows-1251 round trip through load
		// and save.
		Files.write(new File("todoA.txt").toPath(), "two litres\nЖ\n".getBytes("windows-1251"));
		Files.write(new File("alt_todoA.txt").toPath(), "other list\n".getBytes("windows-1251"));
		planner = start();
		Todo todo = todo(planner, "Groceries");
		later(todo.btnTodo::doClick);
		TodoView view = waitFor(TodoView.class);
		assertEquals("Groceries", view.tfLabel.getText());
		assertEquals("two litres\nЖ\n", view.taText.getText());
		assertEquals("Element created on 01/12 10:00", view.lblInfo.getText());
		onEdt(() -> {
			view.tfLabel.setText("Market");
			view.taText.append("bread\n");
		});
		click(view, "Ok");
		// Ok's effect on the button is awaited for up to 5 s instead of being read at once.
		until(5000, () -> todo.btnTodo.getText().equals("Market"));
		assertEquals("Market", todo.btnTodo.getText());
		assertTrue(settings().contains("todoA=Market\n"));
		assertEquals("two litres\nЖ\nbread\n", new String(Files.readAllBytes(new File("todoA.txt").toPath()), "windows-1251"));

		later(() -> todo.btnTodo.getActionListeners()[0].actionPerformed(
				new ActionEvent(todo.btnTodo, ActionEvent.ACTION_PERFORMED, "todo@0", ActionEvent.ALT_MASK)));
		TodoView alternate = waitFor(TodoView.class);
		assertEquals("other list\n", alternate.taText.getText());
		click(alternate, "Cancel");
	}

	/** Finds the content pane's button that has a listener of this class, or the given tooltip start. */
	static JButton button(Planner p, Class<?> listener, String tip) {
		// Returns the first button whose first listener is an instance of the given class, or
		// whose tooltip starts with the given text. A null argument skips that test, and a miss
		// fails with an AssertionError.
		for (Component c : p.getContentPane().getComponents()) {
			if (c instanceof JButton) {
				JButton b = (JButton) c;
				if ((listener != null && listener.isInstance(b.getActionListeners()[0]))
						|| (tip != null && b.getToolTipText() != null && b.getToolTipText().startsWith(tip))) {
					return b;
				}
			}
		}
		throw new AssertionError("no such button");
	}

	static Todo todo(Planner p, String name) {
		for (Component c : p.getContentPane().getComponents()) {
			if (c instanceof Todo && ((Todo) c).btnTodo.getText().equals(name)) {
				return (Todo) c;
			}
		}
		throw new AssertionError("no todo " + name);
	}

	/** PlannerTime adds the zone chosen in its table under its label; an empty label adds nothing. */
	@Test
	public void addsClockWithLabel() throws Exception {
		settings("time.0=Tokyo\ntimezone.0=Asia/Tokyo\n");
		planner = start();
		later(planner.btnClock::doClick);
		// The first dialog gets no label, so "Add clock" must leave it open and add nothing.
		PlannerTime empty = waitFor(PlannerTime.class);
		click(empty, "Add clock");
		assertTrue(empty.isShowing());
		click(empty, "Close");
		// Closing the dialog still replaces the Planner; two labels mean the single Tokyo clock
		// remains.
		planner = next(planner);
		assertEquals(2, texts(JLabel.class, planner).size());

		later(planner.btnClock::doClick);
		PlannerTime time = waitFor(PlannerTime.class);
		onEdt(() -> {
			time.allLocales.setSelectedItem(Locale.FRANCE); // the zone names follow the locale
			for (int row = 0; row < time.tbZone.getRowCount(); row++) {
				// Column 1 holds the zone id and column 2 its long name in the chosen locale,
				// which is compared with the JDK's own display name.
				if (time.tbZone.getValueAt(row, 1).equals("America/Guayaquil")) {
					assertEquals(TimeZone.getTimeZone("America/Guayaquil").getDisplayName(false, TimeZone.LONG, Locale.FRANCE),
							time.tbZone.getValueAt(row, 2));
					time.tbZone.selectOnlyRow(row);
				}
			}
			time.tfLabel.setText("Quito");
		});
		click(time, "Add clock");
		planner = next(planner);
		List<String> labels = texts(JLabel.class, planner);
		assertEquals(List.of("Tokyo", "Quito"), List.of(labels.get(0), labels.get(2)));
		assertTrue(settings().contains("time.1=Quito\n") && settings().contains("timezone.1=America/Guayaquil\n"));
	}

	/** A clock's remove button, once confirmed, drops it and shifts the later ones. */
	@Test
	public void removesClockOnConfirmation() throws Exception {
		settings("time.0=Tokyo\ntimezone.0=Asia/Tokyo\ntime.1=Quito\ntimezone.1=America/Guayaquil\n"
				+ "time.2=Paris\ntimezone.2=Europe/Paris\n");
		planner = start();
		// The test expects the button whose tooltip starts with "Remove watch 2" to belong to
		// Quito, the second clock.
		later(button(planner, null, "Remove watch 2")::doClick);
		answer("Cancel");
		// Six labels, three clocks, show that Cancel removed nothing.
		assertEquals(6, texts(JLabel.class, planner).size());
		later(button(planner, null, "Remove watch 2")::doClick);
		assertEquals("Do you really want to remove this clock ?", answer("OK"));
		planner = next(planner);
		List<String> labels = texts(JLabel.class, planner);
		assertEquals(List.of("Tokyo", "Paris"), List.of(labels.get(0), labels.get(2)));
		assertEquals(4, labels.size());
		// After the removal Paris moves to index 1, and the keys are written sorted, with every
		// time.* key ahead of the timezone.* keys.
		assertTrue(settings().contains("time.0=Tokyo\ntime.1=Paris\ntimezone.0=Asia/Tokyo\ntimezone.1=Europe/Paris\n"));
	}

	/** The todo and reminder lines open TodoView; Ok stores the new entry and shows it, Cancel adds nothing. */
	@Test
	public void addsTodoAndReminder() throws Exception {
		planner = start();
		later(button(planner, Planner_toDoLine_actionAdapter.class, null)::doClick);
		TodoView view = waitFor(TodoView.class);
		onEdt(() -> {
			view.tfLabel.setText("Buy milk");
			view.taText.setText("two litres");
		});
		click(view, "Ok");
		planner = next(planner);
		assertEquals(List.of("Buy milk"), texts(Todo.class, planner));
		String tag = todo(planner, "Buy milk").tag;
		assertTrue(settings().contains("todo.0=" + tag + "\n" + tag + "=Buy milk\n"));
		assertEquals("two litres", new String(Files.readAllBytes(new File(tag + ".txt").toPath()), "windows-1251"));

		later(button(planner, Planner_reminderLine_actionAdapter.class, null)::doClick);
		// Cancel still replaces the Planner, so next() is needed even though nothing was added.
		click(waitFor(TodoView.class), "Cancel");
		planner = next(planner);
		assertEquals(List.of("Buy milk"), texts(Todo.class, planner));

		Thread.sleep(1000); // entries are named after the second they are created in
		later(button(planner, Planner_reminderLine_actionAdapter.class, null)::doClick);
		TodoView reminder = waitFor(TodoView.class);
		onEdt(() -> reminder.tfLabel.setText("Call Bob"));
		click(reminder, "Ok");
		planner = next(planner);
		assertEquals(List.of("Buy milk", "Call Bob"), texts(Todo.class, planner));
		assertTrue(settings().contains("reminder.0=" + todo(planner, "Call Bob").tag + "\n"));
	}

	/** A todo's check button, once confirmed, logs it, removes it and shifts the later ones. */
	@Test
	public void closesTodoIntoLog() throws Exception {
		settings("todo.0=todoA\ntodoA=Buy milk\ntodoA.created=01/12 10:00\ntodoA.WinX=5\n"
				+ "todo.1=todoB\ntodoB=Pay rent\nreminder.0=todoC\ntodoC=Call Bob\n");
		// The log time is checked below with a formatter in the default zone, so with Tokyo set
		// the log must use local time, not GMT.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // local time far from GMT
		planner = start();
		later(todo(planner, "Buy milk").btnClose::doClick);
		answer("Cancel");
		// Cancelling the confirmation writes no log file.
		assertFalse(new File("melvitra.log").exists());
		later(todo(planner, "Buy milk").btnClose::doClick);
		assertEquals("Close this todo ?", answer("OK"));
		planner = next(planner);
		assertEquals(List.of("Pay rent", "Call Bob"), texts(Todo.class, planner));
		String log = new String(Files.readAllBytes(new File("melvitra.log").toPath()), "UTF-8");
		assertTrue(log, log.matches("\\[.* - .*\\] Buy milk created on 01/12 10:00\n"));
		SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
		assertTrue(log, log.contains(" - " + time.format(new Date()) + "]") || log.contains(" - " + time.format(new Date(System.currentTimeMillis() - 60000)) + "]"));
		String settings = settings();
		assertTrue(settings.contains("todo.0=todoB\n") && !settings.contains("todo.1") && !settings.contains("todoA"));
	}

	/** The date button shows the splash, a click on it hides it. */
	@Test
	public void dateButtonShowsSplash() throws Exception {
		planner = start();
		onEdt(planner.btnDate::doClick);
		assertTrue(Planner.splash.isShowing());
		onEdt(Planner.splash.btnClick::doClick);
		assertFalse(Planner.splash.isShowing());
	}

	/** Ctrl-click on the date opens the tool windows; they follow the main window when iconified and restored. */
	@Test
	public void ctrlClickOpensToolWindowsThatFollowIconify() throws Exception {
		planner = start();
		// The listener is called directly so the event carries CTRL_MASK, which doClick does not
		// set.
		onEdt(() -> planner.btnDate.getActionListeners()[0].actionPerformed(
				new ActionEvent(planner.btnDate, ActionEvent.ACTION_PERFORMED, "", ActionEvent.CTRL_MASK | InputEvent.BUTTON1_MASK)));
		Frame[] tools = { Planner.wChmod, Planner.wUnicodemap, Planner.wTimeTable, Planner.wRegex, Planner.wPassworder, Planner.wChronograph };
		for (Frame tool : tools) {
			assertTrue(tool.getTitle(), tool.isShowing());
		}
		assertFalse(Planner.splash.isShowing());
		// The iconify and deiconify events are dispatched to the main window, and each tool
		// frame's state must follow.
		onEdt(() -> planner.dispatchEvent(new WindowEvent(planner, WindowEvent.WINDOW_ICONIFIED)));
		for (Frame tool : tools) {
			assertEquals(tool.getTitle(), Frame.ICONIFIED, tool.getState());
		}
		onEdt(() -> planner.dispatchEvent(new WindowEvent(planner, WindowEvent.WINDOW_DEICONIFIED)));
		for (Frame tool : tools) {
			assertEquals(tool.getTitle(), Frame.NORMAL, tool.getState());
		}
		onEdt(Planner.wChronograph::dispose);
	}

	/** Counts the dark pixels in the rectangle. */
	static int ink(BufferedImage image, int x0, int y0, int x1, int y1) {
		int dark = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				dark += (image.getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
			}
		}
		return dark;
	}
}
