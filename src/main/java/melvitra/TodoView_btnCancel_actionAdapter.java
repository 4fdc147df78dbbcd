package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel clicks to the dialog's cancel handler.
 */
class TodoView_btnCancel_actionAdapter implements ActionListener
{
  TodoView adaptee;

  TodoView_btnCancel_actionAdapter( TodoView adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e)
  {
    adaptee.btnCancel_actionPerformed(e);
  }
}
