/*
 * Forwards action events from cbGW to cbGW_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbGW_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbGW_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbGW_actionPerformed(e);
  }
}
