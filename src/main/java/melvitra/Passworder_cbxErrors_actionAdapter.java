/*
 * Forwards toggles of the reduced-characters box to Passworder, which builds a new password.
 */
package melvitra;

import java.awt.event.ActionEvent;

class Passworder_cbxErrors_actionAdapter implements java.awt.event.ActionListener {
	Passworder adaptee;
	Passworder_cbxErrors_actionAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cbxErrors_actionPerformed(e);
	}
}
