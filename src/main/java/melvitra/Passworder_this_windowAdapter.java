/*
 * Passes the window-closing event to Passworder so it can store its screen position.
 */
package melvitra;

import java.awt.event.WindowEvent;

class Passworder_this_windowAdapter extends java.awt.event.WindowAdapter {
	Passworder adaptee;
	Passworder_this_windowAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}
