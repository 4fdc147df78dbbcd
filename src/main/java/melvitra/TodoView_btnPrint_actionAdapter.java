package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Print clicks to the dialog's print handler.
 */
class TodoView_btnPrint_actionAdapter implements ActionListener
{
  TodoView adaptee;

  TodoView_btnPrint_actionAdapter( TodoView adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e)
  {
    adaptee.btnPrint_actionPerformed(e);
  }
}
