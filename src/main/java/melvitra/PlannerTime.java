/*
 * Modal dialog for picking a time zone and a label for a new clock, saved as time.N and
 * timezone.N, where N is the id passed in. The table lists every zone ID known to the JVM with
 * names localized for the locale chosen in the combo box; choosing another locale rebuilds the
 * table model. Because the dialog is modal, the constructor returns only after it closes, so the
 * caller can read the saved properties right away. Ok saves the pair and the dialog position;
 * Close saves only the position.
 */
package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.widgets.ScreenPos;
import com.valvolia.util.widgets.SmartTable;
import com.valvolia.util.widgets.SmartTableModel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** GUI Window class for time zone selection. */
public class PlannerTime extends JDialog
{
  ///////////////////////////////////////////////////////////////////////////
  // WINDOW CONTENT
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel        lblLocale;
  JComboBox     allLocales;
  SmartTable    tbZone;
  JTextField    tfLabel = new JTextField();
  JLabel        lblName = new JLabel();
  JButton btnOk         = new JButton();
  JButton btnCancel     = new JButton();
  
  /**
   * Index N of the time.N and timezone.N pair this dialog fills in.
   */
  int timeId;
  /**
   * Column count of the zone table; getTimeZones fills cells 0 to 7 of each row.
   */
  static int NBCOLS   = 8;

  /**
   * Passing true to super makes the dialog modal, so setVisible(true) below blocks until it
   * closes.
   */
  public PlannerTime(Frame parent, int timeZoneId) throws HeadlessException
  { super(parent, true);
    timeId = timeZoneId;
    try
    { jbInit();
      this.pack();
      // Uses the same "PlannerTime" key that setPos writes when the dialog closes.
      ScreenPos.getPos(this, "PlannerTime");
      this.setVisible(true);
    }
    catch(Exception e)
    { e.printStackTrace();
    }
  }
  
  /**
   * Builds a new model with one row per zone ID. Offsets are taken at the current instant, so DST
   * is included: e.g. -18000000 ms gives "UTC-5.0", and a DST saving of 3600000 ms gives "Yes
   * [+1.0]".
   */
  private SmartTableModel getTimeZones(Locale loc)
  {
    SmartTableModel stm = new SmartTableModel(NBCOLS);
    String[] tzNames = TimeZone.getAvailableIDs();  
    
    Date date = new Date();
    
    stm.setHeader(0, "#");
    stm.setHeader(1, "Identifier");
    stm.setHeader(2, "Long name");
    stm.setHeader(3, "Short name");
    stm.setHeader(4, "Long name (in daylight)");
    stm.setHeader(5, "Short name (in daylight)");
    stm.setHeader(6, "UTC Offset");
    stm.setHeader(7, "In daylight today");
    
    for (int i=0; i<tzNames.length; i++)
    { TimeZone tz = TimeZone.getTimeZone(tzNames[i]);
      String[] line = new String[NBCOLS];
      double   uzOff = tz.getOffset(date.getTime()) / 3600000.0;
      line[0] = StringUtilities.lPad(i + "", 3, "000");
      // Column 1 must stay the zone ID: btnOk_actionPerformed reads the stored zone from it.
      line[1] = tz.getID();
      line[2] = tz.getDisplayName(false, TimeZone.LONG, loc);
      line[3] = tz.getDisplayName(false, TimeZone.SHORT, loc);
      // Zones without daylight time get empty cells for the DST names.
      if (tz.useDaylightTime())
      { line[4] = tz.getDisplayName(true, TimeZone.LONG, loc);
        line[5] = tz.getDisplayName(true, TimeZone.SHORT, loc);
      }
      else
      { line[4] = "";
        line[5] = "";
      }
      line[6] = (uzOff >= 0 ? "UTC+"+uzOff : "UTC"+uzOff);
      line[7] = (tz.inDaylightTime(date) ? "Yes [+" + tz.getDSTSavings()/3600000.0 + "]" : "");
      stm.addRow(line);
    }
    return stm;
  }
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(gridBagLayout1);
    
    lblLocale = new JLabel("Your Locale is '" + Locale.getDefault().getDisplayName() + 
                           "', your Timezone is '" + TimeZone.getDefault().getID() + "'");
    tbZone    = new SmartTable(getTimeZones(Locale.getDefault()));
    tbZone.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    // The first row starts selected, so initially Ok only needs a label.
    tbZone.selectOnlyRow(0);
    tbZone.sizeWidthsToFit();
    tbZone.setOwner(this);
    
    allLocales = new JComboBox<>(Locale.getAvailableLocales());
    allLocales.setSelectedItem(Locale.getDefault());
    // A new model is what localizes the name columns; the zone IDs and offsets are the same for
    // every locale.
    allLocales.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent ae)
      { tbZone.setModel(getTimeZones((Locale)allLocales.getSelectedItem()));
        tbZone.sizeWidthsToFit();
      }
    });
    tfLabel.setText("");
    lblName.setText("Label");
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setTitle("Select a time zone and label");
    btnCancel.setText("Close");
    btnCancel.addActionListener(new PlannerTime_btnCancel_actionAdapter(this));
    btnOk.setText("Add clock");
    btnOk.addActionListener(new PlannerTime_btnOk_actionAdapter(this));

    JScrollPane jsp = new JScrollPane(tbZone);
    // Assembling the window
    this.getContentPane().add(allLocales, 
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 5, 5, 5), 0, 0));
    this.getContentPane().add(lblLocale, 
                              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 5, 5, 5), 0, 0));
    this.getContentPane().add(jsp, 
                              new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 5, 0, 5), 10, 0));
    this.getContentPane().add(lblName, 
                              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(5, 5, 5, 5), 0, 0));
    this.getContentPane().add(tfLabel, 
                              new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 0, 5, 5), 0, 0));
    this.getContentPane().add(btnOk, 
                              new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.EAST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 5, 5), 0, 0));
    this.getContentPane().add(btnCancel, 
                              new GridBagConstraints(1, 3, 1, 1, 0.5, 0.0,
                                                     GridBagConstraints.EAST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 5, 5), 0, 0));
  }

  // What happens when we click the Ok button ?
  void btnOk_actionPerformed(ActionEvent e)
  { if (tfLabel.getText().length() > 0 && tbZone.getSelectedRow() >= 0)
    { // Store
      // Reached only with a non-empty label and a selected row; otherwise the click does nothing
      // and the dialog stays open.
      PropertiesManager.setString("time." + timeId, tfLabel.getText());
      // Stores the zone ID from column 1 of the selected row, which the next Planner turns back
      // into a TimeZone.
      PropertiesManager.setString("timezone." + timeId, tbZone.getValueAt(tbZone.getSelectedRow(), 1).toString());
      // Store the size
      ScreenPos.setPos(this, "PlannerTime");
      PropertiesManager.store();
      // Closing the modal dialog returns control to the code that opened it.
      this.dispose();   
    }
  }
}
