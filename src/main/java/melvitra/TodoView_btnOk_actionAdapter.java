package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Ok clicks to the dialog's save-and-close handler.
 */
class TodoView_btnOk_actionAdapter implements ActionListener
{
  TodoView adaptee;

  TodoView_btnOk_actionAdapter( TodoView adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e)
  {
    adaptee.btnOk_actionPerformed(e);
  }
}
