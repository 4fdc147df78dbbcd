/*
 * Forwards only windowClosing to this_windowClosing on the CharsetHandler it holds; other window
 * events keep WindowAdapter's empty methods.
 */
package melvitra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CharsetHandler_this_windowAdapter extends WindowAdapter 
{
    CharsetHandler adaptee;

    CharsetHandler_this_windowAdapter(CharsetHandler adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) 
    {
        adaptee.this_windowClosing(e);
    }
}
