/*
 * Forwards User button clicks to btUser_actionPerformed on the Chmod frame given at construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_btUser_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_btUser_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btUser_actionPerformed(e);
  }
}
