/*
 * JList backed by a Vector, with helpers that clear the selection or select every row.
 */
package com.valvolia.util.widgets;

import java.util.Vector;

import javax.swing.JList;

/**
 * Extended JList
 * with some service methods
 *
 */
public class SmartList extends JList
{
  public SmartList( Vector vElements )
  {
    super( vElements );
  }

  public void selectNone()
  {
    getSelectionModel().clearSelection();
  }

  public void selectAll()
  {
    getSelectionModel().clearSelection();
    // Selects rows 0 through size minus 1 as one interval, for example rows 0 to 4 for five
    // elements.
    getSelectionModel().addSelectionInterval( 0, getModel().getSize() - 1 );
  }
}
