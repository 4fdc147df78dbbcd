/*
 * Forwards action events from cbOR to cbOR_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_cbOR_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_cbOR_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cbOR_actionPerformed(e);
  }
}
