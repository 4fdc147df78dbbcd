/*
 * Passes every action event from the hex field to
 * CharsetHandlerPanel.tfResultByte_actionPerformed, which decodes that field, on the panel given
 * at construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_tfResultByte_actionAdapter implements ActionListener 
{
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_tfResultByte_actionAdapter(CharsetHandlerPanel adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResultByte_actionPerformed(e);
    }
}
