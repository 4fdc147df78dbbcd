/*
 * Draws each header cell with a raised bevel border, a 10-point bold or plain font, and an
 * optional fixed text colour, falling back to the table's own colours. The bold flag and colour
 * are fixed at construction, and every call resets colours, font and text on this one reused
 * component.
 */
package com.valvolia.util.widgets;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class responsible for rendering the header's cells in a SmartTable.
 *
 */
public class SmartTableHeaderRenderer extends DefaultTableCellRenderer
{
  private Color unselectedForeground;     
  private Color unselectedBackground;
  private Color foreColor;
  private boolean isBold;
  /**
   * Static, so every instance shares a single border object.
   */
  protected static Border headerBorder = new BevelBorder(BevelBorder.RAISED);
  
  /**
   * Constructor determines formatting to be done in renderer.
   */
  public SmartTableHeaderRenderer(boolean b, Color c) 
  {
    isBold = b;
    if (c == null)
    {
      // unselectedForeground is still null here, so a null colour leaves foreColor null and each
      // render then uses the table's foreground.
      foreColor = unselectedForeground;
    } else
    {
      foreColor = c;
    }
    setBorder(headerBorder);
  }

  /**
   * Renders a cell in the table's header.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int col) {
    
    
      if (isSelected) {
        super.setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground());
      } else {
        super.setForeground((foreColor != null) ? foreColor : table.getForeground());
        super.setBackground((unselectedBackground != null) ? unselectedBackground : table.getBackground());
      }   
      // The cast requires header values to be Strings.
      String strValue = (String)value;      
      if (isBold) {
         setFont(new java.awt.Font(getFont().getName(), java.awt.Font.BOLD, 10));   
      } else {
         setFont(new java.awt.Font(getFont().getName(), java.awt.Font.PLAIN, 10)); 
      }
      setValue(strValue.substring(0));       
      Color cell = getBackground();
      // The cell becomes transparent only when its background equals the background of an opaque
      // table, letting the table paint behind it.
      setOpaque(!(cell != null && cell.equals(table.getBackground()) && table.isOpaque())); 
        
      return this;
  }

}
