/*
 * Forwards every action event it receives to tfResultBin_actionPerformed on the CharsetHandler
 * instance passed to its constructor.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandler_tfResultBin_actionAdapter implements ActionListener 
{
    CharsetHandler adaptee;

    CharsetHandler_tfResultBin_actionAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResultBin_actionPerformed(e);
    }
}
