/*
 * Runs a stopwatch window in which start begins a lap, start again while running closes that lap
 * and begins another, and stop closes the last lap. calcCurrent writes each closed lap as start
 * time, end time and duration, both to the text area and through LogManager to a file. A
 * one-second Swing timer, started in setVisible and stopped in dispose, calls displayTime to show
 * the running time. An optional two-second delay moves the start into the future and beeps when
 * that moment is reached.
 */
package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.SoundUtilities;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.exceptions.LogManager;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class Chronograph extends JFrame {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox cbxGMT = new JCheckBox("GMT");
  JCheckBox cbxMs = new JCheckBox("Time in ms.");
  JCheckBox cbxDelay2s = new JCheckBox("Delay 2s.");
  JTextArea taLog = new JTextArea("", 8, 35);
  JLabel lblTime = new JLabel("00:00:00");
  JButton bStart = new JButton("start");
  JButton bStop = new JButton("stop");

  /**
   * Used only to format the timestamps in log lines; updateCalendar replaces it, and lines already
   * written keep their old zone.
   */
  Calendar localCalendar = Calendar.getInstance();
  /**
   * True from a start until stop; while it is true, another start records a lap before restarting.
   */
  boolean started = false;
  /**
   * False while a delayed start is still pending; displayTime sets it once the start time is
   * reached.
   */
  boolean beeped = false;
  /**
   * Start of the current lap in epoch milliseconds; it is two seconds ahead of the click when the
   * delay option is on.
   */
  long last_start;
  Timer timer;

  public Chronograph() throws HeadlessException {
    setIconImage(ScreenPos.getApplicationIcon().getImage());
    LogManager.setBehaviour(2);
    // The log file name comes from the chrono_log_file property, falling back to chronograph.log,
    // so PropertiesManager must be initialised before construction.
    LogManager.setLogFileName(PropertiesManager.getString(
      "chrono_log_file", "chronograph.log"));
    try  {
      jbInit();
      ScreenPos.getPos(this, "chronograph");
      this.pack();

      int delay = 1000;
      ActionListener taskPerformer = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          displayTime();
        }
      };
      timer = new Timer(delay, taskPerformer);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(gridBagLayout1);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setLocale(Locale.getDefault());
    this.setResizable(true);
    this.setTitle("Chronograph");
    bStop.setEnabled(false);
    this.addWindowListener(new Chronograph_windowAdapter(this));
    lblTime.setHorizontalAlignment(SwingConstants.CENTER);
    lblTime.setHorizontalTextPosition(SwingConstants.CENTER);
    cbxGMT.addActionListener(new Chronograph_cbxGMT_actionAdapter(this));
    bStart.addActionListener(new Chronograph_bStart_actionAdapter(this));
    bStop.addActionListener(new Chronograph_bStop_actionAdapter(this));
    bStart.setMnemonic(KeyEvent.VK_SPACE);
    bStop.setMnemonic(KeyEvent.VK_ENTER);
    getRootPane().setDefaultButton(bStart);
    taLog.setBackground(getBackground());
    this.getContentPane().add(cbxGMT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(cbxMs, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(cbxDelay2s, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(taLog, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(bStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(lblTime, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(bStop, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    // Restores the options that this_windowClosing stores under the same three keys.
    cbxGMT.setSelected(PropertiesManager.getBoolean("chrono_gmt", false));
    cbxMs.setSelected(PropertiesManager.getBoolean("chrono_ms", false));
    cbxDelay2s.setSelected(PropertiesManager.getBoolean("chrono_delay", false));
  }

  /**
   * Closes the current lap at the later of now and last_start, formats it with localCalendar, and
   * writes it to the text area and the log file.
   */
  void calcCurrent() {
    long current = Math.max(System.currentTimeMillis(), last_start); // a lap stopped before its delayed start lasts 0
    String line = "";
    line = StringUtilities.getDateTimeShort(localCalendar, new Date(last_start)) + " - " + StringUtilities.getDateTimeShort(localCalendar, new Date(current)) + " : \t";

    // Example: a lap from 10000 to 12500 ms logs "2500 ms." with the ms option on, and otherwise
    // passes 2500 to the StringUtilities time format.
    if(cbxMs.isSelected()) line += (current - last_start) + " ms.";
    else line += StringUtilities.getTime(current - last_start);

    taLog.append(line + "\n");
    pack();
    LogManager.logToFile(line);
  }

  /**
   * The first click starts timing; later clicks while running log the finished lap first, so start
   * also works as a lap-split button.
   */
  void startChrono() {
    if(started) calcCurrent();
    started = true;
    if(cbxDelay2s.isSelected()) {
      // The lap starts two seconds after the click; beeped stays false, so displayTime shows
      // ready... and beeps when that moment arrives.
      last_start = System.currentTimeMillis() + 2 * 1000;
      beeped = false;
    }
    else {
      last_start = System.currentTimeMillis();
      SoundUtilities.beep();
      beeped = true;
    }

    bStop.setEnabled(true);
  }

  /**
   * Logs the running lap only if one is running, then resets to idle; the beep sounds either way.
   */
  void stopChrono() {
    if(started) calcCurrent();
    started = false;
    bStop.setEnabled(false);
    SoundUtilities.beep();
  }

  void updateCalendar() {
    String info = "";
    if(cbxGMT.isSelected()) {
      localCalendar = Calendar.getInstance(SimpleTimeZone.getTimeZone("GMT"));
      info = "setting clock to GMT";
    }
    else {
      localCalendar = Calendar.getInstance();
      info =  "setting clock to local";
    }
    taLog.append(info + "\n");
    pack();
    LogManager.logToFile(info);
  }

  /**
   * Called on each timer tick: idle shows 00:00:00, a pending delayed start shows ready... until
   * last_start, and otherwise the label shows the time elapsed since last_start.
   */
  void displayTime() {
    if(started) {
      long now = System.currentTimeMillis();
      if(!beeped) {
        lblTime.setText("ready...");
        // The first tick at or past the delayed start beeps once and sets beeped, so later ticks
        // take the else branch; for example, a start at 0 with the delay shows ready... near 1000
        // and beeps on the tick after 2000.
        if(now >= last_start) {
          SoundUtilities.beep();
          beeped = true;
          lblTime.setText(StringUtilities.getShortTime(now - last_start));
        }
      }
      else lblTime.setText(StringUtilities.getShortTime(now - last_start));
    }
    else lblTime.setText("00:00:00");
  }

  // The clock runs while the window is shown
  public void setVisible(boolean b) {
    super.setVisible(b);
    if(b) timer.start();
  }

  /**
   * DISPOSE_ON_CLOSE makes closing the window call this method, so closing also stops the ticks.
   */
  public void dispose() {
    timer.stop();
    super.dispose();
  }

  void this_windowClosing(WindowEvent e) {
    ScreenPos.setPos(this, "chronograph");

    PropertiesManager.setBoolean("chrono_gmt", cbxGMT.isSelected());
    PropertiesManager.setBoolean("chrono_ms", cbxMs.isSelected());
    PropertiesManager.setBoolean("chrono_delay", cbxDelay2s.isSelected());
    PropertiesManager.store();
  }

  /**
   * The icon and the properties must be set up before the constructor runs, because it reads both.
   */
  public static void main(String args[]) {
    ScreenPos.setApplicationIcon("/images/melvitra.gif");
    PropertiesManager.init("chronograph.properties");
    (new Chronograph()).setVisible(true);
  }
}
