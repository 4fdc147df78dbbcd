package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 *The master toDo frame.
 */
public class Planner extends JFrame
{
	/** The running planner instance. */
	static Planner plannerInstance = null;
	
  ///////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  /** Reminder constant for showTodos "reminder" */
  static final String REMINDER = "reminder"; /* MUST be lower case */
  /** ToDo constant for showTodos "todo" */
  static final String TODO  = "todo"; /* MUST be lower case */

  ///////////////////////////////////////////////////////////////////////////
  // GLOBAL VARIABLES
  static boolean   keep_alive  = false;
  /** One instance of Chmod 777, if needed.*/  
  static Chmod     wChmod      = null;
  /** One instance of Unicodemap, if needed.*/
  static Unicodemap wUnicodemap = null;
  /** One instance of Time Table, if needed.*/
  static TimeTable wTimeTable  = null;
  /** One instance of Regex, if needed.*/
  static Regex     wRegex      = null;
  /** One instance of Passworder, if needed.*/
  static Passworder wPassworder = null;
  /** One instance of Chronograph, if needed.*/
  static Chronograph wChronograph = null;
  
  /** Splash screen, to be used when needed */
  static TodoSplash splash = new TodoSplash();
  
  ///////////////////////////////////////////////////////////////////////////
  // CONTENU de la fenetre: allons y !
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /** Date button and labels for days of the week */
  JButton btnDate = new JButton();
  JLabel lblMon = new JLabel();
  JLabel lblTue = new JLabel();
  JLabel lblWed = new JLabel();
  JLabel lblThu = new JLabel();
  JLabel lblFri = new JLabel();

  ///////////////////////////////////////////////////////////////////////////
  // DATE and TIME MANAGEMENT
  FiveDays     fiveDays;
  /**
   * Reused by setTime to read the hour of curTime; it is reassigned in the constructor before
   * jbInit runs.
   */
  Calendar     cal          = Calendar.getInstance();
  SimpleDateFormat dateFormat  = new SimpleDateFormat("EEE, d MMM yyyy");
  /**
   * Week of the year, then day of the year, for the date button's tooltip, e.g. "Week #12, 80
   * day(s)".
   */
  SimpleDateFormat weekFormat  = new SimpleDateFormat("w, D");
  /**
   * 12-hour time with an AM/PM marker, used for every clock label and for the close log entries.
   */
  SimpleDateFormat timeFormat  = new SimpleDateFormat("hh:mm aa");
  
  
  /**
   * Instant shown by the date button and used for midnight detection; the timer replaces it on
   * each tick, and the close log stamps entries with it.
   */
  Date         curTime      = new Date();
  Timer        timer;
  /**
   * Kept parallel to timesLbls: entry i is the zone of clock i. jbInit adds to both lists in the
   * same pass, so setTime can walk them in step.
   */
  List<TimeZone> times        = new ArrayList<>();
  List<JLabel> timesLbls    = new ArrayList<>();

  ///////////////////////////////////////////////////////////////////////////
  // INTERFACE STUFF
  JPanel pnlTop = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JButton btnClock = new JButton();
  // Returned by showTodos, used to know how many elements to offset in the display.
  int nbTodo, nbReminder;
  
  // Constructeur
  public Planner()
  { // Managing our properties
    PropertiesManager.init("melvitra.properties");
    try
    { cal = Calendar.getInstance();
      // Order matters: jbInit creates fiveDays and the clock labels that setDate and setTime write
      // to.
      jbInit();
      // Set at current date.
      setDate();
      setTime();
      // Sizes the frame to its rows before placing it at the stored WinX/WinY, or at 0,0 when none
      // are stored.
      pack();
      // On va prendre la derniere position commune pour cette appli (si definie)
      setLocation(PropertiesManager.getInt("WinX", 0),
                  PropertiesManager.getInt("WinY", 0));
      this.setVisible(true);
      // Each tick takes a fresh Date and refreshes the date button and every clock; dispose stops
      // this timer so a replaced frame stops updating.
      int delay = 10000; // milliseconds
      // An ActionListener, called every 'delay' bu the Timer started next line.
      ActionListener taskPerformer = new ActionListener()
                                     { public void actionPerformed(ActionEvent evt)
                                       { curTime = new Date(); setDate(); setTime(); }
                                     };
      timer = new Timer(delay, taskPerformer);
      timer.start();

    }
    catch(Exception e)
    { e.printStackTrace();
    }
  }

  public static void main(String[] args)
  { ScreenPos.setApplicationIcon("/images/melvitra.gif");
    // The static reference is the parent of the remove dialogs and the frame that is disposed and
    // replaced on each rebuild.
    plannerInstance = new Planner();
  }
  private void jbInit() throws Exception
  { Date date = new Date();
    btnDate.setFocusPainted(false);
    btnDate.setText("Today");
    btnDate.addActionListener(new Planner_btnDate_actionAdapter(this));
    btnDate.setToolTipText("Week");
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setIconImage(ScreenPos.getApplicationIcon().getImage());
    this.setResizable(false);
    this.setState(Frame.NORMAL);
    this.setTitle("MelviTra");
    this.getContentPane().setLayout(gridBagLayout1);

    pnlTop.setBorder(BorderFactory.createEtchedBorder());
    pnlTop.setLayout(gridBagLayout2);
    
    btnClock.setToolTipText("Add a watch");
    btnClock.setFocusPainted(false);
    btnClock.setMargin(new Insets(2, 2, 2, 2));
    btnClock.setText("");
    btnClock.setIcon(ScreenPos.getImageIcon("/images/addwatch.gif"));
    btnClock.addActionListener(new Planner_btnClock_actionAdapter(this));

    this.addWindowListener(new Planner_windowAdapter(this));
    this.getContentPane().add(pnlTop, 
                              new GridBagConstraints(0, 0, 3, 1, 1.0,
                                                     0.0, GridBagConstraints.NORTH,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    pnlTop.add(btnDate,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.NORTHEAST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0, 0, 0, 0), 0, 0));
    pnlTop.add(btnClock, 
               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 0, 0, 0), 0, 0));

    fiveDays = new FiveDays(curTime);
    pnlTop.add(fiveDays, 
               new GridBagConstraints(0, 2, 2, 1, 1.0,
                                      1.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0, 0, 0, 0), 0, 0));

    // One clock per property returned for "time". cpt counts from 0, so the k-th clock reads its
    // zone from timezone.k, with GMT when absent, and after the increment lands on grid row k+1,
    // below pnlTop on row 0.
    Iterator it = PropertiesManager.getProperties("time");
    int cpt = 0;
    while (it.hasNext())
    { TimeZone tz;
      String   propName = "timezone." + cpt;
      String   timeZoneName = PropertiesManager.getString(propName, "GMT");
      tz = TimeZone.getTimeZone(timeZoneName);
      times.add(tz);
      cpt++;
      String   lbl   = (String) it.next();
      JLabel   jLbl  = new JLabel(lbl);
      // Add a tooltiptext
      double   uzOff = tz.getOffset(date.getTime()) / 3600000.0;
      String uzTimeZone = tz.getDisplayName(tz.inDaylightTime(date), TimeZone.LONG) +
                          " (" + tz.getDisplayName(tz.inDaylightTime(date), TimeZone.SHORT) + ")" +
                          (uzOff >= 0 ? " [UTC+"+uzOff : " [UTC"+uzOff) + "]" +
                          (tz.useDaylightTime() 
                            ?(tz.inDaylightTime(date)?" (In Daylight today)":" (Not in Daylight today)")
                            :" (Does not use Daylight)");
      jLbl.setToolTipText(uzTimeZone);
      getContentPane().add(jLbl, 
                           new GridBagConstraints(0, cpt, 1, 1, 1.0,
                                                  1.0, GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 2, 2, 2), 0, 0));
      // Placeholder text; setTime, called right after jbInit, overwrites it with the zone's time.
      JLabel otherLbl = new JLabel(cpt + "");
      otherLbl.setToolTipText(uzTimeZone);
      timesLbls.add(otherLbl);
      getContentPane().add(otherLbl, 
                           new GridBagConstraints(1, cpt, 1, 1, 1.0,
                                                  1.0, GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 0, 5, 0), 0, 0));
      JButton delButton = new JButton();
      delButton.setIcon(ScreenPos.getImageIcon("/images/remove.gif"));
      // The command is cpt after the increment, so it is the clock's property index plus one
      // (time.0 gets "1"); the removal loop copies slot idx into idx-1 because of that offset.
      delButton.setActionCommand("" + cpt);
      delButton.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent ae)
        { // Ask for confirmation before loss of data
          int result = JOptionPane.showConfirmDialog(plannerInstance,
                                                     "Do you really want to remove this clock ?",
                                                     "Clock",
                                                     JOptionPane.OK_CANCEL_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE);
          if (result == JOptionPane.OK_OPTION)
          { String cmd = ae.getActionCommand();
            int    id    = Integer.parseInt(cmd);
            int    idx    = id;
            String nextTZ = "EOF";
            // Shifts each later clock down one slot. With time.0 to time.2 and command "2": time.2
            // and timezone.2 go into slot 1, time.3 is absent so the loop stops with idx 3, and
            // slot 2 is removed. Removing the last clock finds its successor absent at once and
            // removes only its own slot.
            do
            { nextTZ = PropertiesManager.getString("time." + idx, "EOF");
              if (nextTZ.equals("EOF"))
                break;
              PropertiesManager.setString("time." + (idx-1), PropertiesManager.getString("time." + idx));
              PropertiesManager.setString("timezone." + (idx-1), PropertiesManager.getString("timezone." + idx, "GMT"));
              idx++;
            }
            while (true);
            // Cut last lines
            PropertiesManager.remove("time." + (idx-1));
            PropertiesManager.remove("timezone." + (idx-1));

            PropertiesManager.store(); // Store 'touched' parameters.
            // keep_alive stops dispose from calling System.exit. The old frame saves its position
            // and stops its timer, then a new frame is built from the updated properties.
            Planner.keep_alive = true;
            Planner.plannerInstance.dispose();
            Planner.keep_alive = false;
            Planner.plannerInstance = new Planner();
            // Ok, done
          }
        }
      });
      delButton.setToolTipText("Remove watch " + cpt + "  ( " + jLbl.getText() + " )");
      delButton.setBorderPainted(false);
      delButton.setFocusPainted(false);
      delButton.setMargin(new Insets(2, 2, 2, 2));
      delButton.setText("");
      getContentPane().add(delButton, 
                               new GridBagConstraints(2, cpt, 1, 1, 0.0,
                                                      0.0, GridBagConstraints.EAST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(0, 0, 0, 0), 0, 0)); 
    }
    cpt++; // done with clocks
    JButton toDoLine = new JButton(ScreenPos.getImageIcon("/images/line.gif"));
    toDoLine.setBorderPainted(false);
    toDoLine.setFocusPainted(false);
    toDoLine.setMargin(new Insets(0, 0, 0, 0));
    getContentPane().add(toDoLine, 
                         new GridBagConstraints(0, cpt, 3, 1, 0.0,
                                                0.0, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 3, 0), 0, 0));
    toDoLine.addActionListener(new Planner_toDoLine_actionAdapter(this));

    nbTodo = showTodos(TODO, cpt);
    // Saute une ligne.
    cpt += (nbTodo + 1);
    cpt++; // done with todos

    JButton reminderLine = new JButton(ScreenPos.getImageIcon("/images/lineNote.gif"));
    reminderLine.setBorderPainted(false);
    reminderLine.setFocusPainted(false);
    reminderLine.setMargin(new Insets(0, 0, 0, 0));
    getContentPane().add(reminderLine, 
                         new GridBagConstraints(0, cpt, 3, 1, 0.0,
                                                0.0, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 3, 0), 0, 0));
    reminderLine.addActionListener(new Planner_reminderLine_actionAdapter(this));
    // Now show the reminders 
    nbReminder = showTodos(REMINDER, cpt);
  }

  /** For the first btnDate (date button). Displays the date */
  void setDate()
  { btnDate.setText(dateFormat.format(curTime).toString());
    btnDate.setToolTipText("Week #" + weekFormat.format(curTime).toString() + " day(s)");
  }
   
  /** Sets the proper time for each clock, and refreshes the days display around midnight */
  void setTime()
  { Date localTime = new Date(curTime.getTime());
    cal.setTime(curTime);
    // General utility: a little touch for midnight. While checking the time, check if we've switched day.
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    // True for the whole hour after midnight, so with ten-second ticks fiveDays.setToday runs on
    // every refresh in that hour, not just once.
    if (hour < 1)
    { // It's midnight, or the hour is undetermined. Time to change the day display avbove the clocks
      fiveDays.setToday(curTime);
    }
    // Moves now back by the default zone's offset so that formatting in the default zone, as
    // timeFormat does, shows UTC wall time; adding a clock's offset then shows that zone's time.
    // Example: default UTC+1, clock UTC+9, 12:00 UTC. localTime becomes 11:00 UTC, plus 9 h is
    // 20:00 UTC, which formats in UTC+1 as 21:00, the clock zone's time.
    localTime.setTime(new Date().getTime() - TimeZone.getDefault().getOffset(localTime.getTime()));
    Iterator<JLabel>    lblIt   = timesLbls.iterator();
    Iterator<TimeZone> tzIt    = times.iterator();
    while (lblIt.hasNext())
    { TimeZone tz  = tzIt.next();
      JLabel   lbl = lblIt.next();
      lbl.setText(timeFormat.format(new Date(localTime.getTime() + 
                                             tz.getOffset(localTime.getTime()))));
    }    
  }
  
  /** Method invoked on the BtnClock Action: add a clock */
  void btnClock_actionPerformed(ActionEvent e)
  { // Store the current screen location - almost forgot this.
    // Saved before the replacement frame is built, because its constructor reads WinX/WinY and so
    // opens where this one is.
    PropertiesManager.setInt("WinX", this.getX());
    PropertiesManager.setInt("WinY", this.getY());
    PropertiesManager.store();
    // Fetch the clock TZ, and name
    new PlannerTime(this, timesLbls.size()); // Take new time Id.
    // Then refresh the screen
    plannerInstance = new Planner();
    // The PlannerTime dialog is modal, so before the replacement frame was built it had already
    // closed and, on Ok, written time.N and timezone.N, with N the current clock count, i.e. the
    // next free index. keep_alive then lets this frame be disposed without exiting.
    keep_alive = true;
    this.dispose();
    keep_alive = false;
  }

  /** Stores the location, closes all sub-windows, and exits unless kept alive */
  public void dispose()
  { // Storing the current location
    // Runs both on window close, through DISPOSE_ON_CLOSE, and on each rebuild; only keep_alive
    // tells them apart. Saving the position first lets the next frame reopen at the same spot.
    PropertiesManager.setInt("WinX", this.getX());
    PropertiesManager.setInt("WinY", this.getY());
    PropertiesManager.store();

    // Close all sub-windows 
    if (wChmod != null)
      wChmod.dispose();
    // The helper windows are held in static fields, so they are closed on a rebuild as well as on
    // exit.
    if (wUnicodemap != null)
      wUnicodemap.dispose();
    if (wTimeTable != null)
      wTimeTable.dispose();
    if (wRegex != null)
      wRegex.dispose();
    if (wPassworder != null)
      wPassworder.dispose();
    if (wChronograph != null)
      wChronograph.dispose();
    // Stop refreshing the clocks
    if (timer != null)
      timer.stop();
    // Destroy the splash screen
    splash.dispose();
    
    super.dispose();
    // keep_alive is static and set to true only around rebuilds; any other dispose ends the JVM.
    if (!keep_alive)
      System.exit(0);
  }

  /** Add a new todo or reminder. */
  void addTodo(String which, int nbElems)
  { // Store the current screen location
    // Saved so the rebuilt frame opens at this spot.
    PropertiesManager.setInt("WinX", this.getX());
    PropertiesManager.setInt("WinY", this.getY());
    PropertiesManager.store();
    // Turns the given index into the next one: e.g. 2 opens item 3, and -1 opens item 0.
    nbElems ++; // Index following the given one
    new TodoView(this, new Todo(which, nbElems), false);
    plannerInstance = new Planner();
    keep_alive = true;
    this.dispose();
    keep_alive = false;
  }
  
  /** Shows the reminders or todos. 
    * Called from jbInit.
    * Called once for todo, once for reminder.
    * @param whatToDo String. The parameter can be <TABLE align=center><TD><B>Planner.REMINDER</B> for the reminders
    *                 <TD><B>Planner.TODO</B> for the todo. 
    *                 <TD><B>Any String !!!</b> (only tested with the 2 above)
    *                 </TABLE>
    * @return the index of the last item shown, -1 if none.
    */
  int showTodos(String whatToDo, int cpt)
  { Iterator todoIt = PropertiesManager.getProperties(whatToDo);
    // Starting at -1 makes an empty list return -1 and a single item return 0.
    int i = -1;
    while (todoIt.hasNext())
    { i++;
      Todo td = new Todo(whatToDo, i);
      getContentPane().add(td,
                           new GridBagConstraints(0, cpt + i + 1, 
                                                  3, 1, 1.0, 1.0, 
                                                  GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 2, 0, 2), 0, 0));
      // And change the command to display a dialog
      td.setActionCommand(whatToDo + "@" + i);
      td.addDelActionListener(new ActionListener()
                              { public void actionPerformed(ActionEvent ae)
                                { String parms = ae.getActionCommand();
                                  String[] par = StringUtilities.parseString(parms, "@");
                                  String which = par[0];
                                  int    proid = Integer.parseInt(par[1]);
                                  // Ask for confirmation before loss of data
                                  int result = JOptionPane.showConfirmDialog(plannerInstance,
                                                                             "Close this " + which + " ?",
                                                                             PropertiesManager.getString(PropertiesManager.getString(which + "." + proid, ""), "ToDo"),
                                                                             JOptionPane.OK_CANCEL_OPTION,
                                                                             JOptionPane.QUESTION_MESSAGE);
                                  if (result == JOptionPane.OK_OPTION)
                                  { String ToDoText = "";

                                    // Creates (or appends to an existing) log file.
                                    try
                                    { File        log  = new File("melvitra.log");
                                      // Opens melvitra.log in the working directory in append mode
                                      // and writes one line per closed item: "[date - time] text
                                      // created on" followed by the stored creation value.
                                      FileWriter      fw   = new FileWriter(log, true); // append
                                      BufferedWriter  bw   = new BufferedWriter(fw);
                                    
                                      ToDoText += "[" + dateFormat.format(curTime).toString() + " - " + timeFormat.format(curTime).toString() + "] ";
                                      ToDoText += PropertiesManager.getString(PropertiesManager.getString(which + "." + proid, ""), "");
                                      bw.write(ToDoText + " created on " +
                                               PropertiesManager.getString(PropertiesManager.getString(which + "." + proid, "") + ".created", ""));
                                      bw.newLine();
                                      bw.close();
                                      fw.close();
                                    }
                                    catch(IOException ioe)
                                    { JOptionPane.showMessageDialog(null, ioe.getMessage(), "Failed to store log", JOptionPane.ERROR_MESSAGE);
                                    }

                                    // Reached whether or not the log write worked: a failed write
                                    // only shows an error dialog, and the item is still removed.
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid));
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid) + ".created");                  
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid) + ".WinX");
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid) + ".WinY");
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid) + ".WinW");
                                    PropertiesManager.remove(PropertiesManager.getString(which + "." + proid) + ".WinH");
                                  
                                    String    idMax = "EOF"; // End Of Data
                                    do
                                    { idMax = PropertiesManager.getString(which + "." + (proid+1), "EOF");
                                      if (idMax.equals("EOF"))
                                        break;
                                      PropertiesManager.setString(which + "." + proid, PropertiesManager.getString(which + "." + (proid+1), ""));
                                      proid++;
                                    }
                                    while (true);
                                    // Cut last line
                                    PropertiesManager.remove(which + "." + proid);
                                 
                                    PropertiesManager.store(); // Store 'touched' parameters.
  
                                    // Recycle the planner
                                    Planner.keep_alive = true;
                                    // Same rebuild sequence as after removing a clock, so the list
                                    // is redrawn with the new numbering.
                                    Planner.plannerInstance.dispose();
                                    Planner.keep_alive = false;
                                    Planner.plannerInstance = new Planner();                                  
                                  }
                                }
                              });
      todoIt.next();
    }
    return i;
  }

  /**
   * Restores each open helper window when the main frame is restored.
   */
  void plannerInstance_windowDeiconified(WindowEvent e)
  { if (wChmod != null)
      wChmod.setState(Frame.NORMAL);
    if (wUnicodemap != null)
      wUnicodemap.setState(Frame.NORMAL);
    if (wTimeTable != null)
      wTimeTable.setState(Frame.NORMAL);
    if (wRegex != null)
      wRegex.setState(Frame.NORMAL);
    if (wPassworder != null)
      wPassworder.setState(Frame.NORMAL);
    if (wChronograph != null)
      wChronograph.setState(Frame.NORMAL);
  }

  /**
   * Minimizes each open helper window together with the main frame.
   */
  void plannerInstance_windowIconified(WindowEvent e)
  { if (wChmod != null)
      wChmod.setState(Frame.ICONIFIED);
    if (wUnicodemap != null)
      wUnicodemap.setState(Frame.ICONIFIED);
    if (wTimeTable != null)
      wTimeTable.setState(Frame.ICONIFIED);
    if (wRegex != null)
      wRegex.setState(Frame.ICONIFIED);
    if (wPassworder != null)
      wPassworder.setState(Frame.ICONIFIED);
    if (wChronograph != null)
      wChronograph.setState(Frame.ICONIFIED);
  }
}
