/*
 * Passes the window-closing event on to Chronograph.this_windowClosing; all other window events
 * keep WindowAdapter's empty handlers.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Chronograph_windowAdapter extends WindowAdapter {
  Chronograph adaptee;

  Chronograph_windowAdapter(Chronograph adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
