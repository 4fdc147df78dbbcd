/*
 * Calls recalc on key-typed and key-released events so the Regex status follows typing; key
 * presses do nothing.
 */
package melvitra;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class Regex_keyAdapter implements KeyListener {
    Regex adaptee;

    Regex_keyAdapter(Regex adaptee) {
        this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e) {
        adaptee.recalc();
    }

    public void keyReleased(KeyEvent e) {
        adaptee.recalc();
    }

    public void keyPressed(KeyEvent e) {
    }
}
