/*
 * Shows a SmartTableModel in a SmartTable inside a scroll pane, with a Close button that disposes
 * the dialog; each constructor builds the parts in jbInit, packs the dialog and places it with
 * ScreenPos.
 */
package com.valvolia.util.widgets;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class ModalTableDialog extends JDialog
{

  private GridBagLayout gridBagLayout = new GridBagLayout();
  JScrollPane scrValues = new JScrollPane();
  SmartTable tblValues;
  private JButton jButtonClose = new JButton();
  private SmartTableModel linkedTableModel;

  public ModalTableDialog()
  {
    this(null);
  }

  /**
   * Exceptions from building or placing are printed, and the dialog is returned as far as it got.
   */
  public ModalTableDialog(Frame owner, SmartTableModel linkedTableModel) {
  	super(owner);
    this.linkedTableModel = linkedTableModel;
    try
    {
      jbInit();
      pack();
      ScreenPos.posOnScreen(this, ScreenPos.LOWER_POS);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public ModalTableDialog(Dialog owner, SmartTableModel linkedTableModel) {
    super(owner);
    this.linkedTableModel = linkedTableModel;
    try
    {
      jbInit();
      pack();
      ScreenPos.posOnScreen(this, ScreenPos.LOWER_POS);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public ModalTableDialog(SmartTableModel linkedTableModel) {
    // The Frame cast picks between the two owner constructors, which a bare null would leave
    // ambiguous.
    this((Frame)null, linkedTableModel);
  }

  /**Component initialization*/
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(gridBagLayout);
    this.setIconImage(ScreenPos.getApplicationIcon().getImage());

		// Built here rather than in a field initializer, because initializers run before the
		// constructor stores linkedTableModel.
		tblValues = new SmartTable(linkedTableModel);

    jButtonClose.setText("Close");
    jButtonClose.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonClose_actionPerformed(e);
      }
    });
    this.setTitle("Search results");

    tblValues.sizeWidthsToFit();

    // The scroll pane spans both columns and takes all spare space; the button sits bottom right
    // without stretching.
    this.getContentPane().add(scrValues,     new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    scrValues.getViewport().add(tblValues, null);

    this.getContentPane().add(jButtonClose,      new GridBagConstraints(1, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 6, 2), 0, 0));
  }


  void jButtonClose_actionPerformed(ActionEvent e) {
    dispose();
  }
}
