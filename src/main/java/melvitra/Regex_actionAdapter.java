/*
 * Action listener that makes the Regex frame recompute its status labels on each action event.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Regex_actionAdapter implements ActionListener {
	Regex adaptee;

	Regex_actionAdapter(Regex adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.recalc();
	}
}
