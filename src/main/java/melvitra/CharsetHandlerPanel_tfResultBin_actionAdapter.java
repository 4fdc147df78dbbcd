/*
 * Passes every action event from the binary field to
 * CharsetHandlerPanel.tfResultBin_actionPerformed, which decodes that field, on the panel given at
 * construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_tfResultBin_actionAdapter implements ActionListener 
{
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_tfResultBin_actionAdapter(CharsetHandlerPanel adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.tfResultBin_actionPerformed(e);
    }
}
