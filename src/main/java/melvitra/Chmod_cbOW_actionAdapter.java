/*
 * Forwards action events from cbOW to cbOW_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbOW_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbOW_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbOW_actionPerformed(e);
  }
}
