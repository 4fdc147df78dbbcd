/*
 * Forwards every action event it receives to tfResultByte_actionPerformed on the CharsetHandler
 * instance passed to its constructor.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandler_tfResultByte_actionAdapter implements ActionListener 
{
    CharsetHandler adaptee;

    CharsetHandler_tfResultByte_actionAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }


    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResultByte_actionPerformed(e);
    }
}
