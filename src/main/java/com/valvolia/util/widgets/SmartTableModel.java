package com.valvolia.util.widgets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that builds on AbstractTableModel to be used by a SmartTable.
 */

public class SmartTableModel extends AbstractTableModel implements Cloneable 
{
  protected int  colCount = 0;
  protected int  rowCount = 0;
  /**
   * allRows holds the row arrays in storage order. indexes maps each view row to its position in
   * allRows, and both lists always have rowCount entries.
   */
  protected ArrayList allRows;
  protected ArrayList indexes;
  protected String[] headers;
  protected boolean [] editableCols;
  protected boolean [] integerCols;
  /**
   * Null means unsorted; indexes is then the identity mapping.
   */
  protected Integer sortCol = null;
  protected boolean sortOrder = true;
  
  private static Class INT_CLASS = new Integer(0).getClass();
  private static Class STR_CLASS = "".getClass();
  
  
  /**
   * Constructs an instance of SmartTableModel with the given number of columns.
   */
  public SmartTableModel(int nbCols) 
  {
    colCount = nbCols;
    allRows = new ArrayList();
    indexes = new ArrayList();
    headers = new String[colCount];
    editableCols = new boolean [colCount];
    integerCols = new boolean [colCount];
  }
  
  /**
   * Sets the name of a column.
   * @param col column index. 
   * @param str column name.
   */
  public void setHeader(int col,String str)
  {
    headers[col] = str;
    fireTableStructureChanged();
  }
  
  /**
   * Deletes all the rows in the table.
   */
  public void delAllRows()
  {
    allRows.clear();
    indexes.clear();
    rowCount = 0;
    fireTableDataChanged();
  }
  
  /**
   * Deletes a row from the table.
   * @param row row index.
   */
  public void delRow(int row)
  {
    if ((row >= 0) && (row < rowCount))
    {
      // Removing from allRows shifts every later storage position down by one. When unsorted, row
      // equals id, so renumbering from row restores the identity; for example [0,1,3,4] becomes
      // [0,1,2,3]. When sorted, indexes is rebuilt by sorting again.
      int id = ((Integer)indexes.get(row)).intValue();
      indexes.remove(row);
      allRows.remove(id);
      rowCount--;
      if (sortCol == null)
      {
        for (int i = row; i < rowCount; i++)
        {
          indexes.set(i, new Integer(i));
        }
      } else
      {
        sort(sortCol.intValue(), sortOrder);
      }
      fireTableRowsDeleted(row, row);
    }
  }
  
  /**
   * Deletes a column from the table.
   * @param col column index.
   */
  public void delCol(int col)
  {
    if ((col >= 0) && (col < colCount))
    {
      Object [] row;
      for (int i = 0; i < rowCount; i++)
      {
        row = (Object [])allRows.get(i);
        // Row arrays keep their length; the last slot keeps its old value but lies beyond
        // colCount.
        for (int j = col; j < (colCount - 1); j++)
        {
          row[j] = row[j + 1];
        }
        allRows.set(i, row);
      }
      for (int i = col; i < (colCount - 1); i++)
      {
        headers[i] = headers[i + 1];
        editableCols[i] = editableCols[i + 1];
        integerCols[i] = integerCols[i + 1];
      }
      colCount--;
      fireTableStructureChanged();
    }
  }

  /**
   * Add a row with the given values in the table.
   * @param o array containing the row values.
   */
  public void addRow(Object o[])
  {
    allRows.add(o);
    // New rows go to the end of the view even when sorted; they take their sorted place only at
    // the next sort.
    indexes.add(new Integer(rowCount));
    rowCount++;
    fireTableRowsInserted(rowCount - 1, rowCount - 1);
  }
 
  /**
   * Inserts a row in the specified position with the given values in the table.
   * @param pos indicates the row position for the insertion.
   * @param o array containing the row values.
   */
  public void insertRow(int pos, Object o[])
  {
    // pos must be 0 to rowCount. Renumbering resets indexes to storage order, so any current sort
    // disappears from the view while sortCol stays set.
    allRows.add(pos, o);
    indexes.add(pos, new Integer(0));
    rowCount++;
    for (int i = 0; i < rowCount; i++)
    {
      indexes.set(i, new Integer(i));
    }
    fireTableRowsInserted(pos, pos);
  }

  /**
   * Sets a column state to editable or not.
   * @param col column index.
   * @param b true if the column is editable, false otherwise.
   */
  public void setEditableCol(int col, boolean b)
  {
    editableCols[col] = b;
  }
  
  /**
   * Sets a column state to be integer.
   * @param col column index.
   * @param b true if the column must contain integers, false otherwise.
   */
  public void setIntegerCol(int col, boolean b)
  {
    integerCols[col] = b;
  }

  /**
   * Gets the name of the specified column.
   */
  public String getColumnName(int col)
  {
    return headers[col];
  }

  /**
   * Gets the column count.
   */
  public int getColumnCount()
  {
    return colCount;
  }

  /**
   * Gets the row count.
   */
  public int getRowCount()
  {
    return rowCount;
  }

  /**
   * Gets the cell contents at the given position.
   * @param rowNum row index of the cell.
   * @param colNum column index of the cell.
   */
  public Object getValueAt(int rowNum,int colNum)
  {
    if ((rowNum>=0) && (colNum>=0) && (rowNum < rowCount) && (colNum < colCount))
    {
      // The view row is translated through indexes before reading the stored array.
      Object [] o = (Object [])allRows.get(((Integer)indexes.get(rowNum)).intValue());
      return o[colNum]; 
    } else
    {
      throw new IndexOutOfBoundsException("Error trying to getValue( row:"+rowNum+", col:"+colNum+"). bounds are ( row:"+rowCount+", col:"+colCount+").");
    }
  }

  /**
   * Sets a value for the cell at the given position.
   * @param rowNum row index of the cell.
   * @param colNum column index of the cell.
   */
  public void setValueAt(Object value,int rowNum,int colNum)
  {
    if (rowNum <= rowCount)
    {
      Object [] o = (Object [])allRows.get(((Integer)indexes.get(rowNum)).intValue());
      o[colNum] = value;
      allRows.set(((Integer)indexes.get(rowNum)).intValue(), o);
    }
  }

  /**
   * Returns the state of a cell (true if it is editable, false otherwise).
   */
  public boolean isCellEditable(int rowNum,int colNum)
  {
    return editableCols[colNum];
  }

  /**
   * row is a storage position, not a view row. Strings are upper-cased (French locale) so the sort
   * ignores case. Non-Comparable values throw.
   */
  private Comparable getUnsortedValueAt(int row, int col)
  {
    Comparable c;
    Object [] obj = (Object [])allRows.get(row);
    if (obj[col] == null)
    {
      c = null;
    } else if (obj[col] instanceof Comparable)
    {
      if (obj[col] instanceof String)
      {
        c = ((String)obj[col]).toUpperCase(Locale.FRANCE);
      } else
      {
        c = (Comparable)obj[col];
      }
    } else
    {
      throw new UnsupportedOperationException(obj[col] + " is not a comparable object.");    
    }
    return c;
  }
 
  /**
   * Gets the columns headers.
   */
  public String [] getHeaders()
  {
    // Returns a copy; changing it does not affect the model.
    String [] newStrings = new String[headers.length];
    for (int i = 0; i < headers.length; i++)
    {
      newStrings[i] = headers[i];
    }
    return newStrings;
  }

  /**
   * Sorts the table according to the given column and order.
   * @param col the column index.
   * @param order the sort order (ascending or descending).
   */
  public void sort(int col, boolean order)
  {
    // Collections.sort is stable, so equal values keep storage order in both directions. For
    // example, stored values "b", "A", "c" sort ascending to indexes [1, 0, 2].
    List list = new ArrayList(rowCount);
    for (int i = 0; i < rowCount; i++)
    {
      list.add(new ComparableValue(i, getUnsortedValueAt(i, col)));
    }
    if (order)
    {
      Collections.sort(list);
    } else
    {
      Collections.sort(list, Collections.reverseOrder());
    }
    for (int i = 0; i < rowCount; i++)
    {
      indexes.set(i, new Integer(((ComparableValue)list.get(i)).getKey()));
    }
    // Remembered so delRow can re-sort after a deletion.
    sortOrder = order;
    sortCol = new Integer(col);
  }
  
  /**
   * Gets the column index that is used to sort the whole table.
   */
  public Integer getSortCol()
  {
    return sortCol;
  }
  
  /**
   * Gets the order the table is sorted with.
   */
  public boolean getSortOrder()
  {
    return sortOrder;
  }
  
  /**
   * Gets the class of a column.
   */
  public Class getColumnClass(int col)
  {
    // Out-of-range and non-integer columns report String.
    if ((col >= 0) && (col < getColumnCount()) && (integerCols[col]))
    {
      return INT_CLASS;
    } else
    {
      return STR_CLASS;
    }
  }
 
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public Object clone() throws CloneNotSupportedException
  {
    // The lists are new, but ArrayList.clone is shallow, so both models share the row arrays and
    // cell edits show in both. Sort column and order stay at their defaults.
    SmartTableModel newModel = new SmartTableModel(colCount);
    newModel.headers = (String [])headers.clone();
    newModel.rowCount = rowCount;
    newModel.allRows = (ArrayList)allRows.clone();
    newModel.indexes = (ArrayList)indexes.clone();
    newModel.editableCols = (boolean [])editableCols.clone();
    newModel.integerCols = (boolean [])integerCols.clone();
    return newModel;
  }

  /**
   * Comparable object containing a Comparable value and a key.
   * The comparison is done with the value field.
   */
  static class ComparableValue implements Comparable
  {
    int key;
    Object value;
    
    ComparableValue(int key, Comparable value)
    {
      this.key = key;
      this.value = value;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
      int i;
      if (value == null)
      {
        // Null values sort first, and two nulls compare equal.
        i = (o != null && ((ComparableValue)o).getValue() == null) ? 0 : -1;
      } else 
      {
        if (o == null)
        {
          i = 1;
        } else
        {
          if (((ComparableValue)o).getValue() == null)
          {
            i = 1;
          } else
          {
            i = ((Comparable)value).compareTo(((ComparableValue)o).getValue());
          }
        }
      }
      return i; 
    }

    public int getKey()
    {
      return key;
    }
    
    public Object getValue()
    {
      return value;
    }
  }
}
