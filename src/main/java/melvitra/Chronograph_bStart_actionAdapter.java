/*
 * Forwards start-button clicks to startChrono on the given Chronograph, discarding the event
 * itself.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chronograph_bStart_actionAdapter implements ActionListener {
  Chronograph adaptee;

  Chronograph_bStart_actionAdapter(Chronograph adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.startChrono();
  }
}
