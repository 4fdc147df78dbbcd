/*
 * Right-aligns integer cells and sets them in a 10-point plain font of the current font family,
 * while the default renderer still supplies the text, colours and selection look.
 */
package com.valvolia.util.widgets;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class responsible for rendering Integer cells in a SmartTable.
 *
 */
public class SmartTableIntegerCellRenderer extends DefaultTableCellRenderer
{
  /**
   * Renders an Integer cell.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    // The parent returns this renderer, which is a JLabel, so the casts below hold.
    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    c.setFont(new java.awt.Font(getFont().getName(), java.awt.Font.PLAIN, 10));
    ((JLabel)c).setHorizontalTextPosition(SwingConstants.RIGHT);
    ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
    return c;
  }
  

}
