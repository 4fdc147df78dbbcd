/*
 * Forwards clicks on the main window's add-clock button to Planner.btnClock_actionPerformed.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Planner_btnClock_actionAdapter implements ActionListener
{ Planner adaptee;
  Planner_btnClock_actionAdapter(Planner adaptee)
  { this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  { adaptee.btnClock_actionPerformed(e);
  }
}
