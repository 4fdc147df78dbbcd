/*
 * Provides a regular expression tester frame. One text field holds a pattern and another holds a
 * test string. Key listeners on both fields call recalc, which recompiles the pattern and writes
 * two status lines: whether the pattern is valid, and how the string matches it. The window
 * position is restored at construction and saved on close under the "regex" key, together with the
 * shared properties.
 */
package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Regex extends JFrame {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel lblRegex = new JLabel();
  JLabel lblString = new JLabel();
  JLabel lblStatus1 = new JLabel();
  JLabel lblStatus2 = new JLabel();
  JTextField tfRegex = new JTextField();
  JTextField tfString = new JTextField();
  JTextArea taHelp = new JTextArea();

  /**
   * Construct the frame
   */
  public Regex() throws HeadlessException {
    setIconImage(ScreenPos.getApplicationIcon().getImage());
    try {
      jbInit();
      // Runs before pack so the status labels hold their real startup text when the window is
      // sized; an empty pattern is valid and fully matches the empty string.
      recalc();
      pack();
      ScreenPos.getPos(this,"regex");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception  {
    this.getContentPane().setLayout(gridBagLayout1);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setLocale(Locale.getDefault());
    this.setResizable(true);
    this.setTitle("Dura Regex, Sed Regex");
    this.addWindowListener(new Regex_windowAdapter(this));
    lblRegex.setText("RegEx");
    lblString.setText("String");
    lblStatus1.setText("empty Regex");
    lblStatus2.setText("empty String");
    // Both fields get the same listener type, so an edit in either one re-evaluates the pattern
    // against the string.
    tfRegex.addKeyListener(new Regex_keyAdapter(this));
    tfRegex.setText("");
    tfString.addKeyListener(new Regex_keyAdapter(this));
    tfString.setText("");
    tfRegex.setMinimumSize(new Dimension(200, 20));
    tfString.setMinimumSize(new Dimension(200, 20));
    lblStatus1.setHorizontalAlignment(SwingConstants.CENTER);
    lblStatus2.setHorizontalAlignment(SwingConstants.CENTER);
    taHelp.setText(". Any character\t\t* 0-n occurence of preceding section\n" +
                   "^ Beginning-Of-Line\t$ End-Of-Line\n"+
                   "? Match-Zero-Or-One\t[ ] Matching-List\n"+
                   "{ } Interval");
    taHelp.setEditable(false);
    taHelp.setBackground(lblStatus1.getBackground());
    this.getContentPane().add(lblRegex, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(tfRegex, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
    this.getContentPane().add(lblString, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
    this.getContentPane().add(tfString, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
    // The status rows span both columns, and only the text fields give column 1 a horizontal
    // weight, so extra width goes to that column.
    this.getContentPane().add(lblStatus1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(lblStatus2, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
    this.getContentPane().add(taHelp, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));
  }

  /**
   * Gives one of three results for a valid pattern: a full-match message, every substring found by
   * find() in brackets, or a no-match message. For example, pattern a+ on baac gives "Groups
   * matching pattern : [aa] ".
   */
  void recalc() {
    String status1 = "-";
    String status2 = "-";
    try{
      Pattern patCode = Pattern.compile(tfRegex.getText());
      Matcher mc = patCode.matcher(tfString.getText());
      status1="Pattern '"+tfRegex.getText()+"' is valid.";
      if (mc.matches()) {
        status2 = "Full String matches the pattern." ;
      } else {
        // matches() has moved the matcher's state, so reset makes find() scan again from the start
        // of the string.
        mc.reset();
        boolean b = false;
        status2 = "Groups matching pattern : ";
        while (mc.find()) {
          status2 += "["+mc.group()+"] ";
          b = true;
        }
        // b is still false only when find() found nothing, so the group prefix is replaced by the
        // no-match text.
        if (!b) status2 = "No match found.";
      }
    } catch (PatternSyntaxException pse) {
      status1="pattern '"+tfRegex.getText()+"' is invalid !";
    }
    lblStatus1.setText(status1);
    lblStatus2.setText(status2);
  }
  
  /**
   * Saves the window position and the properties when the window is closed
   */
  void this_windowClosing(WindowEvent e) {
    // Saves the position under the key the constructor reads, then writes all properties out.
    ScreenPos.setPos(this,"regex");
	PropertiesManager.store();
  }

  /** Main method **/
  public static void main(String[] args) {
    // The icon and properties file are set up first, because the constructor reads the icon and
    // restores a saved position.
    ScreenPos.setApplicationIcon("/images/melvitra.gif");//need it to put app. icon on all new windows
	PropertiesManager.init("melvitra.properties");
    Regex test = new Regex();
    test.setVisible(true);
  }
}
