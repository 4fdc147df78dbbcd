/*
 * List cell renderer that draws each SmartListElement in the package's small font, with bold and
 * italic taken from the element and the element's own colour as foreground. Only the background
 * follows the list's selection state. The single renderer instance is reused for every cell.
 */
package com.valvolia.util.widgets;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/*
 * Renderer to manage fonts and colours
 * with SmartListElement
 */
public class SmartListRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object>
{
    public SmartListRenderer() {
        super();
        setOpaque( true );
        setFont( ScreenPos.smallFont );
    }

    /* (non-Javadoc)
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
      // Is this null possible ? I don't know, so Risks coded.
      if ( value != null )
      {
        // Every non-null value must implement SmartListElement, or this cast throws
        // ClassCastException.
        setText( ( (SmartListElement )value ).toString() );
                
        int style = Font.PLAIN;
        if ( ( (SmartListElement )value ).isBold() )
        {
          // Font.BOLD and Font.ITALIC are separate bits, so adding them combines the styles: both
          // flags give 1 + 2 = 3, bold italic.
          style = style + Font.BOLD;
        }
        if ( ( (SmartListElement )value ).isItalic() )
        {
          style = style + Font.ITALIC;
        }
        setFont( new Font( ScreenPos.smallFont.getName(), style, ScreenPos.smallFont.getSize() ) );
        
        if ( isSelected )
        {
          setBackground( list.getSelectionBackground() );
        }
        else
        {
          setBackground( list.getBackground() );
        }

        // The foreground comes from the element even when the row is selected, so selected rows
        // keep their own colour on the selection background.
        setForeground( ( (SmartListElement) value ).getColor() );
      }
      else
      {
        // A null value only clears the text, so the font and colours from the previously drawn
        // cell carry over.
        setText( "" );
      }

      return this;
    }
}
