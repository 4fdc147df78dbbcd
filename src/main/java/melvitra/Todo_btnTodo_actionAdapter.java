package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Todo_btnTodo_actionAdapter implements ActionListener
{
  Todo adaptee;

  Todo_btnTodo_actionAdapter( Todo adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e)
  {
    adaptee.btnTodo_actionPerformed(e);
  }
}
