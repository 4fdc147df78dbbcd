/*
 * Forwards every action event it receives to cblCharsets2_actionPerformed on the CharsetHandler
 * instance passed to its constructor.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandler_cblCharsets2_actionAdapter implements ActionListener 
{
    CharsetHandler adaptee;

    CharsetHandler_cblCharsets2_actionAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.cblCharsets2_actionPerformed(e);
    }
}
