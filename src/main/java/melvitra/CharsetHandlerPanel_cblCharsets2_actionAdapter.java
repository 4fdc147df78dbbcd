/*
 * Passes every action event from the second charset combo to
 * CharsetHandlerPanel.cblCharsets2_actionPerformed on the panel given at construction.
 */
package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CharsetHandlerPanel_cblCharsets2_actionAdapter implements ActionListener 
{
    CharsetHandlerPanel adaptee;

    CharsetHandlerPanel_cblCharsets2_actionAdapter(CharsetHandlerPanel adaptee) 
    {
        this.adaptee = adaptee;
    }


    public void actionPerformed(ActionEvent e) 
    {
        adaptee.cblCharsets2_actionPerformed(e);
    }
}
