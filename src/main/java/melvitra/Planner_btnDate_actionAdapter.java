/*
 * Routes clicks on the planner's date button. A click with Ctrl held opens a set of tool windows;
 * any other click shows the planner's splash window. Each tool window is created on first use and
 * kept in a static field of Planner, so later Ctrl-clicks reuse the same instance.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class Planner_btnDate_actionAdapter implements ActionListener {
    Planner adaptee;

    Planner_btnDate_actionAdapter(Planner adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        // This is an equality test, not a bit test, so holding Shift as well as Ctrl falls through
        // to the splash.
        if (e.getModifiers()==(ActionEvent.CTRL_MASK | InputEvent.BUTTON1_MASK)) {
        	if (Planner.wChmod==null) Planner.wChmod=new Chmod();
        	Planner.wChmod.setVisible(true);
        	if (Planner.wUnicodemap==null) Planner.wUnicodemap=new Unicodemap();
        	Planner.wUnicodemap.setVisible(true);
        	if (Planner.wTimeTable==null) Planner.wTimeTable=new TimeTable();
        	Planner.wTimeTable.setVisible(true);
        	if (Planner.wRegex==null) Planner.wRegex=new Regex();
        	Planner.wRegex.setVisible(true);
        	if (Planner.wPassworder==null) Planner.wPassworder=new Passworder();
        	Planner.wPassworder.setVisible(true);
        	if (Planner.wChronograph==null) Planner.wChronograph=new Chronograph();
        	Planner.wChronograph.setVisible(true);
        }
        else 
        	Planner.splash.setVisible(true);
    }
}
