/*
 * Forwards action events from cbUX to cbUX_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbUX_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbUX_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbUX_actionPerformed(e);
  }
}
