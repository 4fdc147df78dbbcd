/*
 * Forwards Group button clicks to btGroup_actionPerformed on the Chmod frame given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Chmod_btGroup_actionAdapter implements ActionListener {
  Chmod adaptee;

  Chmod_btGroup_actionAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btGroup_actionPerformed(e);
  }
}
