/*
 * Passes every action event from the first charset combo to
 * CharsetHandlerPanel.cblCharsets_actionPerformed on the panel given at construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_cblCharsets_actionAdapter implements ActionListener {
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_cblCharsets_actionAdapter(CharsetHandlerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cblCharsets_actionPerformed(e);
    }
}
