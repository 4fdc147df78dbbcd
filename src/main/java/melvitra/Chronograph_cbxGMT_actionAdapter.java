/*
 * Forwards every action event from the component it is registered on to Chronograph.updateCalendar
 * and ignores the event itself.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chronograph_cbxGMT_actionAdapter implements ActionListener {
  Chronograph adaptee;

  Chronograph_cbxGMT_actionAdapter(Chronograph adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.updateCalendar();
  }
}
