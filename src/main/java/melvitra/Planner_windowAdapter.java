/*
 * Forwards the planner window's iconify and deiconify events to the matching planner handlers.
 * This adapter ignores all other window events.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Planner_windowAdapter extends WindowAdapter {
    Planner adaptee;

    Planner_windowAdapter(Planner adaptee) {
        this.adaptee = adaptee;
    }
    public void windowDeiconified(WindowEvent e) {
        adaptee.plannerInstance_windowDeiconified(e);
    }

    public void windowIconified(WindowEvent e) {
        adaptee.plannerInstance_windowIconified(e);
    }
}
