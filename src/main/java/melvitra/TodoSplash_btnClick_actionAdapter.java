package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TodoSplash_btnClick_actionAdapter implements ActionListener {
	TodoSplash adaptee;

	TodoSplash_btnClick_actionAdapter(TodoSplash adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// The click only hides the window.
		adaptee.btnClick_actionPerformed(e);
	}
}
