/*
 * Forwards clicks on the zone dialog's Ok button to its btnOk_actionPerformed method.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlannerTime_btnOk_actionAdapter implements ActionListener
{ PlannerTime adaptee;
  PlannerTime_btnOk_actionAdapter(PlannerTime adaptee)
  { this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  { adaptee.btnOk_actionPerformed(e);
  }
}
