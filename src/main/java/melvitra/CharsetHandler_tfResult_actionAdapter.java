/*
 * Forwards every action event it receives to tfResult_actionPerformed on the CharsetHandler
 * instance passed to its constructor.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandler_tfResult_actionAdapter implements ActionListener 
{
    CharsetHandler adaptee;

    CharsetHandler_tfResult_actionAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResult_actionPerformed(e);
    }
}
