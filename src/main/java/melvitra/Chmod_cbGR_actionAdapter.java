/*
 * Forwards action events from cbGR to cbGR_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbGR_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbGR_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbGR_actionPerformed(e);
  }
}
