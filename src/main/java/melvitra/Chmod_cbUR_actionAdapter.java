/*
 * Forwards action events from cbUR to cbUR_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbUR_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbUR_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbUR_actionPerformed(e);
  }
}
