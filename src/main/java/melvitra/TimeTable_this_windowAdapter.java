/*
 * Forwards the TimeTable frame's closing event to this_windowClosing, which saves its position.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TimeTable_this_windowAdapter extends WindowAdapter {
  TimeTable adaptee;

  TimeTable_this_windowAdapter(TimeTable adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
