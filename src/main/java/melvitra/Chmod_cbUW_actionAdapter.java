/*
 * Forwards action events from cbUW to cbUW_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbUW_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbUW_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbUW_actionPerformed(e);
  }
}
