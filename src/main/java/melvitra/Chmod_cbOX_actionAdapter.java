/*
 * Forwards action events from cbOX to cbOX_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbOX_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbOX_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbOX_actionPerformed(e);
  }
}
