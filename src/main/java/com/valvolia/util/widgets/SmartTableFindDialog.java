/*
 * Builds a dialog where the user picks one condition (column, comparison, value), optionally a
 * second one joined by and/or, and a result mode, then hands these choices to the linked
 * SmartTable. Each constructor builds the components in jbInit, packs the dialog, and then calls
 * signList_actionPerformed once so that visibility and tooltips match the restored comparison.
 * After that, combo-box listeners show or hide the second-condition row and the value fields as
 * the user changes the choices. Find saves the values, has the table validate any regex, then runs
 * either findInTable or findDuplicatesInTable and disposes the dialog. Selected combo indexes are
 * passed to the table unchanged, so the order of the label arrays must match the int constants.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.PropertiesManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * Dialog that selects the rows of a SmartTable matching search criteria.
 */
public class SmartTableFindDialog extends JDialog {
  /**
   * Comparison codes: each one equals the index of its label in the sign combo boxes built in
   * jbInit. Codes 0 to 6 take a typed value, 7 and 8 take none, and 9 to 11 appear only in the
   * first combo.
   */
  static final int STARTS_WITH = 0;
  static final int CONTAINS = 1;
  static final int EQUALS = 2;
  static final int DOES_NOT_EQUAL = 3;
  static final int DOES_NOT_CONTAIN = 4;
  static final int ENDS_WITH = 5;
  static final int REGEX_SEARCH = 6;
  static final int IS_EMPTY = 7;
  static final int IS_NOT_EMPTY = 8;
  static final int DUPLICATES_SEARCH = 9;
  static final int DUPLICATES_SEARCH_NOT_FIRST = 10;
  static final int MATCH_CLIPBOARD_SEARCH = 11;
  
  /**
   * Equals REGEX_SEARCH (6), the highest code whose comparison uses the value field.
   */
  static final int LAST_SEARCH_VALUE=REGEX_SEARCH;
  
  /**
   * Set as the tooltip on a condition's sign and value fields while that condition's "matches
   * RegEx" entry is selected.
   */
  static final String REGEX_TOOLTIP = "<html>. Any character<br>* 0-n occurence of preceding section<br>^ Beginning-Of-Line<br>$ End-Of-Line<br>? Match-Zero-Or-One<br>[ ] Matching-List<br>{ } Interval</html>";
  
  private GridBagLayout gridBagLayout = new GridBagLayout();
  private JComboBox colList1, colList2;
  private JComboBox signList1, signList2;
  private JComboBox searchResultsList;
  private MRUCombo mcValue1;
  private MRUCombo mcValue2;
  private JComboBox  andOrList;
  private JButton jButtonFind = new JButton();
  private JButton jButtonCancel = new JButton();
  /**
   * Supplies the column names for the column combos and performs the search, so it must be
   * non-null before jbInit runs.
   */
  private SmartTable linkedTable;
  
  /**
   * Constructs an instance of this dialog.
   */
  public SmartTableFindDialog() {
    this(new SmartTable());
  }
  
  /**
   * Constructs an instance of this dialog, linked to a SmartTable
   */  
  public SmartTableFindDialog(Frame frame, SmartTable t) {
    super(frame);
    linkedTable = t;
    // jbInit must run before pack so that sizes come from the real components. Any exception is
    // only printed, so the dialog can end up partly built.
    try {
      jbInit();
      pack();
      // The handler ignores its event, so null is fine here; this call hides the first value field
      // when the restored comparison needs no value.
      signList_actionPerformed(null);
      ScreenPos.posOnScreen(this, ScreenPos.LOWER_POS);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
  
  /**
   * Constructs an instance of this dialog, linked to a SmartTable
   */  
  public SmartTableFindDialog(Dialog dia, SmartTable t) {
    super(dia);
    linkedTable = t;
    try {
      jbInit();
      pack();
      signList_actionPerformed(null);
      ScreenPos.posOnScreen(this, ScreenPos.LOWER_POS);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
  
  /**
   * Constructs an instance of this dialog, linked to a SmartTable
   */  
  public SmartTableFindDialog(SmartTable t) {
    // The cast selects the Frame constructor, because a bare null would match both the Frame and
    // the Dialog overloads.
    this((Frame)null, t);
  }
  
  /**
   * Initialize and place the various GUI components.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(gridBagLayout);
    jButtonFind.setText("Find");
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jButtonFind.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonFind_actionPerformed(e);
      }
    });
    setTitle("Select rows where...");
    // One extra slot is added at the end, and its index (equal to the column count) means "-any
    // column-". For example, 3 columns give indexes 0 to 2 for the columns and 3 for any column.
    String[] strs = new String[linkedTable.getColumnCount() + 1];
    for (int i=0; i<linkedTable.getColumnCount(); i++) {
      strs[i] = linkedTable.getColumnName(i);
    }
    strs[linkedTable.getColumnCount()] = "-any column-";
    colList1 = new JComboBox(strs);
    colList2 = new JComboBox(strs);
    colList1.setSelectedIndex(linkedTable.getLastSelectedColumn());
    colList2.setSelectedIndex(linkedTable.getLastSelectedColumn());
    // The label order must match the code constants, because the selected index is used as the
    // code.
    String[] allSigns = {
      "starts with",
      "contains",
      "equals",
      "does not equal",
      "does not contain",
      "ends with", 
      "matches RegEx", 
      "is empty",
      "is not empty", 
      "has duplicates (select all)",
      "has duplicates (select all but the first)",
      "matches clipboard values" 
    };
    signList1 = new JComboBox(allSigns);
    // The list stops at "is not empty" (index 8), so the second condition can never use the
    // duplicate or clipboard searches.
    String[] simpleSigns = {
        "starts with",
        "contains",
        "equals",
        "does not equal",
        "does not contain",
        "ends with", 
        "matches RegEx", 
        "is empty",
        "is not empty", 
    };
    signList2 = new JComboBox(simpleSigns);
    // Restores the comparison saved under "find.type" by the last Find. The listener is only
    // attached after this line, so no event fires here, and the constructor's explicit handler
    // call applies the visibility instead.
    signList1.setSelectedIndex(PropertiesManager.getInt("find.type", SmartTableFindDialog.STARTS_WITH));
    signList1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        signList_actionPerformed(e);
      }});
    signList2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          signList_actionPerformed(e);
        }});
    // Index 0 (blank) means a single condition, 1 means and, 2 means or; findInTable receives the
    // index itself.
    String[] andOrStrings = {" ", "and", "or"};
    andOrList = new JComboBox(andOrStrings);
    andOrList.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        andOrList_actionPerformed(e);
      }});
    mcValue1 = new MRUCombo("find.val1");
    mcValue2 = new MRUCombo("find.val2");
    // The second-condition row stays hidden until "and" or "or" is chosen.
    colList2.setVisible(false);
    signList2.setVisible(false);
    mcValue2.setVisible(false);
    // The selected index is passed to the table as the result mode.
    String[] resultsStrings = {
        "Select results", 
        "Append results to selection", 
        "Unselect results",
        "Get results in modal grid"};                            
    searchResultsList = new JComboBox(resultsStrings);
    // Layout: row 0 holds the first condition in grid columns 1 to 3. Row 1 holds the and/or combo
    // at column 0, followed by the second condition. Row 2 holds the result mode across columns 0
    // and 1, Cancel at column 2 and Find at column 3.
    getContentPane().add(colList1,          new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 2), 0, 0));
    getContentPane().add(signList1,          new GridBagConstraints(2, 0, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 2), 0, 0));
    getContentPane().add(mcValue1,       new GridBagConstraints(3, 0, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 2), 0, 0));
    getContentPane().add(andOrList,          new GridBagConstraints(0, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
    getContentPane().add(colList2,          new GridBagConstraints(1, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 6, 2), 0, 0));
    getContentPane().add(signList2,          new GridBagConstraints(2, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 6, 2), 0, 0));
    getContentPane().add(mcValue2,       new GridBagConstraints(3, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 6, 2), 0, 0));
    getContentPane().add(searchResultsList, new GridBagConstraints(0, 2, 2, 1, 0.8, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 6, 6), 0, 0));
    getContentPane().add(jButtonFind,  new GridBagConstraints(3, 2, 1, 1, 0.2, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 6, 2), 0, 0));
    getContentPane().add(jButtonCancel,new GridBagConstraints(2, 2, 1, 1, 0.8, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 6, 6), 0, 0));
  }

  /**
   * Close dialog on Cancel button action.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * When user selects AND/OR combo-box, display screen items 
   * pertaining to second search.
   */
  void andOrList_actionPerformed(ActionEvent e) {
    if (andOrList.getSelectedIndex() == 0) {
      colList2.setVisible(false);
      signList2.setVisible(false);
      mcValue2.setVisible(false);
    } else {
      colList2.setVisible(true);
      signList2.setVisible(true);
      // The value field is shown only for codes 0 to 6. For example, "is empty" (7) hides it.
      mcValue2.setVisible(signList2.getSelectedIndex() <= REGEX_SEARCH);
    }
  }

  /**
   * When user selects a criteria combo-box, update the regex tooltips and
   * show only the fields the selected criteria need.
   */
  void signList_actionPerformed(ActionEvent e) {
    // Both conditions are refreshed whichever combo fired, so one handler serves both lists.
    if (signList1.getSelectedIndex() == REGEX_SEARCH) {
      signList1.setToolTipText(REGEX_TOOLTIP);
      mcValue1.setToolTipText(REGEX_TOOLTIP);
    } else {
      signList1.setToolTipText("");
      mcValue1.setToolTipText("");
    }
    if (signList2.getSelectedIndex() == REGEX_SEARCH) {
      signList2.setToolTipText(REGEX_TOOLTIP);
      mcValue2.setToolTipText(REGEX_TOOLTIP);
    } else {
      signList2.setToolTipText("");
      mcValue2.setToolTipText("");
    }
    // Codes 9 to 11 work on the first column alone, so the and/or combo, the second row and the
    // first value field are all hidden. The and/or selection is kept, so choosing a simple
    // comparison again brings the second row back.
    if (signList1.getSelectedIndex() >= DUPLICATES_SEARCH) {
      colList2.setVisible(false);
      signList2.setVisible(false);
      mcValue2.setVisible(false);
      andOrList.setVisible(false);
      mcValue1.setVisible(false);
    } else {
      // The second row must be re-shown explicitly here, because the branch above may have hidden
      // it.
      if (andOrList.getSelectedIndex() > 0) {
        colList2.setVisible(true);
        signList2.setVisible(true);
        mcValue2.setVisible(signList2.getSelectedIndex() <= REGEX_SEARCH);
      }
      andOrList.setVisible(true);
      mcValue1.setVisible(signList1.getSelectedIndex() <= REGEX_SEARCH);
    }
  }

  /**
   * When user clicks Find button, hide the dialog and call a search in 
   * the table with the user-selected values.
   */
  void jButtonFind_actionPerformed(ActionEvent e) {
    mcValue1.store();
    mcValue2.store();
    // The comparison is saved before validation, so it is remembered even when the regex is
    // rejected.
    PropertiesManager.setInt("find.type", signList1.getSelectedIndex());
    // A null result means the input is valid. Otherwise the message is shown and the dialog stays
    // open for correction.
    String errmsg = linkedTable.checkRegex(signList1.getSelectedIndex(), mcValue1.getText(), signList2.getSelectedIndex(), mcValue2.getText());
    if (errmsg == null) {
      setVisible(false);
      // Both duplicate codes go to findDuplicatesInTable, where true (code 9) selects every copy
      // and false (code 10) selects all but the first. Code 11 falls through to findInTable with
      // its value field hidden.
      if (signList1.getSelectedIndex() == DUPLICATES_SEARCH
          || signList1.getSelectedIndex() == DUPLICATES_SEARCH_NOT_FIRST) {
        linkedTable.findDuplicatesInTable(colList1.getSelectedIndex(), searchResultsList.getSelectedIndex(), signList1.getSelectedIndex() == DUPLICATES_SEARCH);
        dispose();
      } else {
        linkedTable.findInTable(
            colList1.getSelectedIndex(),
            signList1.getSelectedIndex(),
            mcValue1.getText(),
            andOrList.getSelectedIndex(),
            colList2.getSelectedIndex(),
            signList2.getSelectedIndex(),
            mcValue2.getText(), 
            searchResultsList.getSelectedIndex());
        dispose();
      }
    } else {
      javax.swing.JOptionPane.showMessageDialog(this, errmsg);
    }
  }

  
}
