/*
 * Combo box that lists readable names of field separators and maps a name back to its separator
 * string. The two static arrays are paired by index, so any new entry must go into both at the
 * same position.
 */
package com.valvolia.util.widgets;

import javax.swing.JComboBox;

public class SeparatorsCombo extends JComboBox
{
  static String[] separatorsText =
  {
    "Tab separated values",
    "Comma separated values ,",
    "Pipe separated values |",
    "Space separated values",
    "Semi-colon separated values ;",
    "Colon separated values :",
    "Slash separated values /",
    "Backslash separated values \\",
    "Underscore separated values _"
  };
  static String[] separators =
  {
    "\t",
    ",",
    "|",
    " ",
    ";",
    ":",
    "/",
    "\\",
    "_"
  };

  /**
   * Text that matches no label is returned unchanged, so a caller may pass either a label or a raw
   * separator. For example, "Pipe separated values |" yields "|", while ";" comes back as ";".
   */
  public static String getValueFromText( String message )
  {
    String str = message;
    for ( int i = 0; i < separatorsText.length; i++ )
    {
      if ( separatorsText[ i ].equals( message ) )
      {
        str = separators[ i ];
        break;
      }
    }
    return str;
  }

  public SeparatorsCombo()
  {
    super( separatorsText );
  }

  public String getValue()
  {
    // The constructor fills the items from separatorsText in order, so the selected index picks
    // the matching separator.
    return separators[ getSelectedIndex() ];
  }

  public static String getAllValues()
  {
    // Wraps each label in braces with nothing between them, for example "{Tab separated
    // values}{Comma separated values ,}".
    StringBuffer str = new StringBuffer( "" );
    for ( int i = 0; i < separatorsText.length; i++ )
    {
      str.append( "{" + separatorsText[ i ] + "}" );
    }
    return str.toString();
  }
}
