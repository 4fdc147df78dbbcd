/*
 * Forwards Other button clicks to btOther_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_btOther_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_btOther_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btOther_actionPerformed(e);
  }
}
