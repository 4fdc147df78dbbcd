/*
 * Passes every action event from the decimal field to
 * CharsetHandlerPanel.tfResult_actionPerformed, which decodes that field, on the panel given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_tfResult_actionAdapter implements ActionListener 
{
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_tfResult_actionAdapter(CharsetHandlerPanel adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResult_actionPerformed(e);
    }
}
