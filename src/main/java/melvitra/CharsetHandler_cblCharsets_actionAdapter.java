/*
 * Forwards every action event it receives to cblCharsets_actionPerformed on the CharsetHandler
 * instance passed to its constructor.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandler_cblCharsets_actionAdapter implements ActionListener 
{
    CharsetHandler adaptee;

    CharsetHandler_cblCharsets_actionAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.cblCharsets_actionPerformed(e);
    }
}
