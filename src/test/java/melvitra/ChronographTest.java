/*
 * Runs the stopwatch window end to end with no saved settings or log file from an earlier run. The
 * default time zone is pinned to one far from GMT while the test clicks the controls. It then
 * checks the log area and log file, the delayed start, the settings written on close, and that the
 * clock stops on close and restarts when the window is shown again. The finally block puts back
 * the original default zone, so other tests in the same JVM are not affected.
 */
package melvitra;

import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.until;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class ChronographTest {

	/** A lap with the GMT box ticked shows in GMT in the log area and lands in the log file. */
	@Test
	public void lapInGmtLandsInLogAreaAndLogFile() throws Exception {
		new File("chronograph.properties").delete();
		new File("chronograph.log").delete();
		TimeZone local = TimeZone.getDefault();
		// Tokyo runs nine hours ahead of GMT, so a lap stamped in local time would begin with a
		// different hour than the GMT hour computed below, and the startsWith check can tell the
		// two apart.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // local time far from GMT
		try {
			Chronograph.main(new String[0]);
			Chronograph chrono = waitFor(Chronograph.class);
			SimpleDateFormat gmtHour = new SimpleDateFormat("yyyy-MM-dd HH");
			gmtHour.setTimeZone(TimeZone.getTimeZone("GMT"));
			String hour = gmtHour.format(new Date());
			onEdt(() -> {
				chrono.cbxGMT.doClick();
				chrono.cbxMs.setSelected(true);
				chrono.bStart.doClick();
				chrono.bStop.doClick();
			});
			String[] lines = chrono.taLog.getText().split("\n");
			// Exactly two lines: the message from ticking the GMT box, then the one lap made by
			// Start followed by Stop.
			assertEquals(2, lines.length);
			assertEquals("setting clock to GMT", lines[0]);
			// The lap line must start with the GMT hour and end in a tab, a number and " ms."
			// because the milliseconds box is ticked.
			assertTrue(lines[1], lines[1].startsWith(hour) && lines[1].matches(".* - .* : \t\\d+ ms\\."));
			String log = new String(Files.readAllBytes(new File("chronograph.log").toPath()), "UTF-8");
			assertTrue(log, log.contains("setting clock to GMT\n") && log.contains(lines[1] + "\n"));

			onEdt(() -> {
				chrono.cbxDelay2s.setSelected(true);
				chrono.bStart.doClick();
				chrono.displayTime();
			});
			// With the 2 s delay ticked, a refresh right after Start still shows the waiting text.
			assertEquals("ready...", chrono.lblTime.getText()); // the lap starts 2 s after the click
			// Sleeping 2100 ms passes the delay by 100 ms, so the next refresh shows a running
			// count of under ten seconds.
			Thread.sleep(2100);
			onEdt(chrono::displayTime);
			assertTrue(chrono.lblTime.getText(), chrono.lblTime.getText().matches("00:00:0\\d")); // counting from then
			onEdt(() -> chrono.dispatchEvent(new WindowEvent(chrono, WindowEvent.WINDOW_CLOSING)));
			// Closing the window writes each ticked box as TRUE.
			String settings = new String(Files.readAllBytes(new File("chronograph.properties").toPath()), "UTF-8");
			assertTrue(settings, settings.contains("chrono_gmt=TRUE") && settings.contains("chrono_ms=TRUE")
					&& settings.contains("chrono_delay=TRUE"));

			onEdt(() -> chrono.lblTime.setText("closed"));
			// The marker text survives 1.5 s only if no refresh overwrites it after the close.
			Thread.sleep(1500);
			assertEquals("closed", chrono.lblTime.getText()); // its clock stops with the window
			onEdt(() -> chrono.setVisible(true)); // as the Planner shows it again
			until(3000, () -> !chrono.lblTime.getText().equals("closed"));
			assertTrue(chrono.lblTime.getText().matches("00:00:\\d\\d"));
			onEdt(chrono::dispose);
		} finally {
			TimeZone.setDefault(local);
		}
	}
}
