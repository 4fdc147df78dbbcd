/*
 * Passes every action event from the text input field to
 * CharsetHandlerPanel.tfEnter_actionPerformed on the panel given at construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_tfEnter_actionAdapter implements ActionListener {
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_tfEnter_actionAdapter(CharsetHandlerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.tfEnter_actionPerformed(e);
    }
}
