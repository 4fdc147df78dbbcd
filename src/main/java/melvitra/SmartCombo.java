/*
 * Combo box whose getSel returns the selection as text, read from JComboBox's protected
 * selectedItemReminder field.
 */
package melvitra;

import javax.swing.JComboBox;

class SmartCombo extends JComboBox {

  SmartCombo(String[] items) {
    super(items);
  }

  SmartCombo() {
    super();
  }

  String getSel(){
    return selectedItemReminder.toString();
  }
}
