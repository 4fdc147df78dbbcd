/*
 * Forwards action events from cbGX to cbGX_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbGX_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbGX_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbGX_actionPerformed(e);
  }
}
