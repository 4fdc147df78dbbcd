/*
 * Handles the zone dialog's Close button: it saves the dialog position under "PlannerTime", writes
 * the properties and closes the dialog without adding a clock.
 */
package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlannerTime_btnCancel_actionAdapter implements ActionListener
{ PlannerTime adaptee;
  PlannerTime_btnCancel_actionAdapter(PlannerTime adaptee)
  { this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  { // Store the size
    ScreenPos.setPos(adaptee, "PlannerTime");
    PropertiesManager.store();
    adaptee.dispose();
  }
}
