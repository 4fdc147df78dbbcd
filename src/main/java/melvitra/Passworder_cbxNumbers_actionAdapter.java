/*
 * Forwards toggles of the numbers box to Passworder, which builds a new password.
 */
package melvitra;

import java.awt.event.ActionEvent;

class Passworder_cbxNumbers_actionAdapter implements java.awt.event.ActionListener {
	Passworder adaptee;
	Passworder_cbxNumbers_actionAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cbxNumbers_actionPerformed(e);
	}
}
