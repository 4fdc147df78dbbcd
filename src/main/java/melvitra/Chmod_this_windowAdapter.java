/*
 * Passes only window-closing events to this_windowClosing on the given Chmod frame; all other
 * window events keep WindowAdapter's empty defaults.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Chmod_this_windowAdapter extends WindowAdapter {
  Chmod adaptee;

  Chmod_this_windowAdapter(Chmod adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
