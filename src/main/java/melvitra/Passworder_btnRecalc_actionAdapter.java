/*
 * Forwards clicks on the password button to Passworder, which then builds a new password.
 */
package melvitra;

import java.awt.event.ActionEvent;

class Passworder_btnRecalc_actionAdapter implements java.awt.event.ActionListener {
	Passworder adaptee;
	Passworder_btnRecalc_actionAdapter(Passworder adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnRecalc_actionPerformed(e);
	}
}
