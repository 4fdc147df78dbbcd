/*
 * Forwards the Regex frame's closing event to this_windowClosing, which saves the position and the
 * properties.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Regex_windowAdapter extends WindowAdapter {
	Regex adaptee;

	Regex_windowAdapter(Regex adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}
