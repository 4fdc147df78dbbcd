/*
 * Forwards a change in the length combo to Passworder, which builds a new password.
 */
package melvitra;

import java.awt.event.ActionEvent;

class Passworder_cbChars_actionAdapter implements java.awt.event.ActionListener {
	Passworder adaptee;
	Passworder_cbChars_actionAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cbChars_actionPerformed(e);
	}
}
