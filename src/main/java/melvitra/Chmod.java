/*
 * Shows a three-by-three grid of checkboxes and turns the ticked ones into a chmod command and the
 * matching umask. Each column sits under a User, Group or Other button, and each row sits beside a
 * Read, Write or Execute label. Every checkbox and button reaches the frame through a small
 * adapter class. Every handler ends in recalc, which rebuilds both text fields from all nine
 * checkbox states. A column button fills or clears its whole column before that.
 */
package melvitra;

import com.valvolia.util.widgets.ScreenPos;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Chmod extends JFrame {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Column headers, each fixed at 75 by 25; each one toggles the three checkboxes below it as a
   * unit.
   */
  JButton btUser = new JButton();
  JButton btGroup = new JButton();
  JButton btOther = new JButton();
  JLabel lblRead = new JLabel();
  JLabel lblWrite = new JLabel();
  JLabel lblExecute = new JLabel();
  /**
   * Named by column letter then row letter: cbUR sits under User in the Read row, cbOX under Other
   * in the Execute row, and so on for all nine.
   */
  JCheckBox cbUR = new JCheckBox();
  JCheckBox cbGR = new JCheckBox();
  JCheckBox cbOR = new JCheckBox();
  JCheckBox cbUW = new JCheckBox();
  JCheckBox cbGW = new JCheckBox();
  JCheckBox cbOW = new JCheckBox();
  JCheckBox cbUX = new JCheckBox();
  JCheckBox cbGX = new JCheckBox();
  JCheckBox cbOX = new JCheckBox();
  /**
   * Output fields: recalc overwrites both on every change, so text typed into them is replaced at
   * the next click.
   */
  JTextField tfChmod = new JTextField();
  JTextField tfUmask = new JTextField();

  /**
   * Order matters here: jbInit sets the default checkbox states, recalc then fills the two fields
   * from them, and pack sizes the frame to the finished layout.
   */
  public Chmod() throws HeadlessException {
    setIconImage(ScreenPos.getApplicationIcon().getImage());
    try  {
      jbInit();
      recalc();
      ScreenPos.getPos(this, "chmod");
      this.pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Creates and places every widget and wires each one to its adapter; it only sets state, so
   * recalc must run afterwards for the fields to show any text.
   */
  private void jbInit() throws Exception {
    btUser.setMaximumSize(new Dimension(75, 25));
    btUser.setMinimumSize(new Dimension(75, 25));
    btUser.setPreferredSize(new Dimension(75, 25));
    btUser.setText("User");
    btUser.addActionListener(new Chmod_btUser_actionAdapter(this));
    this.getContentPane().setLayout(gridBagLayout1);
    // Closing disposes the frame; the window listener added below gets windowClosing before that,
    // and that is where the position is saved.
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setLocale(Locale.getDefault());
    this.setResizable(false);
    this.setTitle("CHMOD");
    this.addWindowListener(new Chmod_this_windowAdapter(this));
    btGroup.setMaximumSize(new Dimension(75, 25));
    btGroup.setMinimumSize(new Dimension(75, 25));
    btGroup.setPreferredSize(new Dimension(75, 25));
    btGroup.setText("Group");
    btGroup.addActionListener(new Chmod_btGroup_actionAdapter(this));
    btOther.setMaximumSize(new Dimension(75, 25));
    btOther.setMinimumSize(new Dimension(75, 25));
    btOther.setPreferredSize(new Dimension(75, 25));
    btOther.setText("Other");
    btOther.addActionListener(new Chmod_btOther_actionAdapter(this));
    lblRead.setText("Read");
    lblWrite.setText("Write");
    lblExecute.setText("Execute");
    // Defaults: all boxes are ticked except cbGW and cbOW, so the first recalc shows chmod 755 and
    // umask 022.
    cbUR.setSelected(true);
    // The checkboxes carry no text; the labels in column 0 name each row.
    cbUR.setText("");
    cbUR.addActionListener(new Chmod_cbUR_actionAdapter(this));
    cbUW.setSelected(true);
    cbUW.setText("");
    cbUW.addActionListener(new Chmod_cbUW_actionAdapter(this));
    cbUX.setSelected(true);
    cbUX.setText("");
    cbUX.addActionListener(new Chmod_cbUX_actionAdapter(this));
    cbGR.setSelected(true);
    cbGR.setText("");
    cbGR.addActionListener(new Chmod_cbGR_actionAdapter(this));
    cbGW.setText("");
    cbGW.addActionListener(new Chmod_cbGW_actionAdapter(this));
    cbOR.setSelected(true);
    cbOR.setText("");
    cbOR.addActionListener(new Chmod_cbOR_actionAdapter(this));
    cbOW.setText("");
    cbOW.addActionListener(new Chmod_cbOW_actionAdapter(this));
    cbOX.setSelected(true);
    cbOX.setText("");
    cbOX.addActionListener(new Chmod_cbOX_actionAdapter(this));
    cbGX.setSelected(true);
    cbGX.setText("");
    cbGX.addActionListener(new Chmod_cbGX_actionAdapter(this));
    tfChmod.setText("");
    tfChmod.setHorizontalAlignment(SwingConstants.CENTER);
    tfUmask.setText("");
    tfUmask.setHorizontalAlignment(SwingConstants.CENTER);
    // Row 1 holds the column buttons in columns 1 to 3, and rows 2 to 4 hold the labels in column
    // 0 with the checkboxes beside them; row 0 is left empty.
    this.getContentPane().add(btUser, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    this.getContentPane().add(btGroup, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    this.getContentPane().add(btOther, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    this.getContentPane().add(lblRead, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
    this.getContentPane().add(lblWrite, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
    this.getContentPane().add(lblExecute, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
    this.getContentPane().add(cbUR, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbGR, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbOR, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbUW, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbGW, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbOW, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbUX, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbGX, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(cbOX, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(tfChmod, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
    this.getContentPane().add(tfUmask, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  }

  /**
   * Builds one octal digit per column by adding 4 for read, 2 for write and 1 for execute, so each
   * digit stays in the range 0 to 7.
   */
  void recalc() {
    int user = 0;
    int group = 0;
    int other = 0;

    if(cbUR.isSelected()) user += 4;
    if(cbUW.isSelected()) user += 2;
    if(cbUX.isSelected()) user += 1;

    if(cbGR.isSelected()) group += 4;
    if(cbGW.isSelected()) group += 2;
    if(cbGX.isSelected()) group += 1;

    if(cbOR.isSelected()) other += 4;
    if(cbOW.isSelected()) other += 2;
    if(cbOX.isSelected()) other += 1;

    // The digits are joined as text, not added: user 7, group 5 and other 5 give chmod 755.
    tfChmod.setText("chmod " + user + "" + group + "" + other);
    // Each umask digit is 7 minus the permission digit, which is the set of unticked bits; 755
    // gives umask 022, and a fully clear column gives 7.
    tfUmask.setText("umask " + (7 - user) + "" + (7 - group) + "" + (7 - other));
  }

  /**
   * Fills the column if any of its boxes is clear, and clears it only when all three are ticked.
   */
  void btUser_actionPerformed(ActionEvent e) {
    // Example: with read and write ticked and execute clear this is true, so all three become
    // ticked and the user digit becomes 7.
    boolean onOff = (
    !cbUR.isSelected() || !cbUW.isSelected() || !cbUX.isSelected()
    );
    // setSelected fires no action event, so the checkbox adapters do not run and recalc has to be
    // called explicitly below.
    cbUR.setSelected(onOff);
    cbUW.setSelected(onOff);
    cbUX.setSelected(onOff);
    recalc();
  }

  /**
   * Same toggle rule as btUser_actionPerformed, applied to the Group column.
   */
  void btGroup_actionPerformed(ActionEvent e) {
    boolean onOff = (
    !cbGR.isSelected() || !cbGW.isSelected() || !cbGX.isSelected()
    );
    cbGR.setSelected(onOff);
    cbGW.setSelected(onOff);
    cbGX.setSelected(onOff);
    recalc();
  }

  void btOther_actionPerformed(ActionEvent e) {
    boolean onOff = (
    !cbOR.isSelected() || !cbOW.isSelected() || !cbOX.isSelected()
    );
    cbOR.setSelected(onOff);
    cbOW.setSelected(onOff);
    cbOX.setSelected(onOff);
    recalc();
  }

  /**
   * A box already holds its new state when its action event arrives, so recalculating from all
   * nine boxes is enough; the same holds for the eight handlers below.
   */
  void cbUR_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbGR_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbOR_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbUW_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbGW_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbOW_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbUX_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbGX_actionPerformed(ActionEvent e) {
    recalc();
  }

  void cbOX_actionPerformed(ActionEvent e) {
    recalc();
  }

  /**
   * Runs before the frame is disposed and saves its position under the same key the constructor
   * reads.
   */
  void this_windowClosing(WindowEvent e) {
    ScreenPos.setPos(this, "chmod");
  }
}
