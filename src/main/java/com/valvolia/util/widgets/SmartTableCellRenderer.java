/*
 * Table cell renderer that keeps the default rendering but forces a plain 10-point font on every
 * cell.
 */
package com.valvolia.util.widgets;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Manage font
 *
 */
public class SmartTableCellRenderer extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
  {
    Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
    // A new Font is built on each call, taking the family from the renderer's current font and
    // fixing the style to plain and the size to 10, whatever the table's own font is.
    c.setFont( new Font( getFont().getName(), Font.PLAIN, 10 ) );
    return c;
  }
}
