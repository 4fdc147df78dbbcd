/*
 * Forwards toggles of the mixed-case box to Passworder, which builds a new password.
 */
package melvitra;

import java.awt.event.ActionEvent;

class Passworder_cbxCase_actionAdapter implements java.awt.event.ActionListener {
	Passworder adaptee;
	Passworder_cbxCase_actionAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cbxCase_actionPerformed(e);
	}
}
