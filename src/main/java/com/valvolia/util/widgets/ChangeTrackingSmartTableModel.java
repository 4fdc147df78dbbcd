package com.valvolia.util.widgets;

/**
 * ChangeTrackingSmartTableModel
 * An Extension of SmartTableModel that contains a hidden column
 * holding, for each row, its key and whether it was updated
 */
public class ChangeTrackingSmartTableModel extends SmartTableModel implements Cloneable {
	
	public ChangeTrackingSmartTableModel(int cols) {
		super(cols);
	}
	
	/**
	 * data needs at least colCount entries: extras are ignored, and fewer throw
	 * ArrayIndexOutOfBoundsException. The Tracker sits at index colCount, past the visible
	 * columns.
	 */
	public void addRow(Object key, final Object[] data) {
		// Create a new array to contain the original data, plus the change tracker
		Object[] actualData = new Object[colCount + 1];
		System.arraycopy(data, 0, actualData, 0, colCount);
		actualData[colCount] = new Tracker(key);

		allRows.add(actualData);
		// The new row's position in allRows is recorded as its entry in indexes.
		indexes.add(new Integer(rowCount));
		rowCount++;
		fireTableRowsInserted(rowCount - 1, rowCount - 1);
	}
	
	private Tracker getTracker(int row) {
		if (row >= 0 && row < rowCount) {
			// row is a position in indexes, which maps it to its slot in allRows, so the tracker
			// follows its row through that mapping.
			Object[] tracker = (Object[]) allRows.get((Integer) indexes.get(row));
			return (Tracker)tracker[colCount];
		} else
			throw new IndexOutOfBoundsException("Error trying to getKey(" + row + "). bound is (" + rowCount + ").");
	}
	
	
	
	public Object getKey(int row) {
		return getTracker(row).getValue();
	}
	
	
	public boolean getRowUpdated(int row) {
		return getTracker(row).getRowUpdated();
	}
	
	public void setRowUpdated(int row, boolean rowUpdated) {
		getTracker(row).setRowUpdated(rowUpdated);
	}
	
	/**
	 * Holds a row's key and its updated flag, which starts false.
	 */
	private static class Tracker {
		Object value;
		boolean rowUpdated = false;
		
		Tracker(Object value) {
			this.value = value;
		}
		
		void setRowUpdated(boolean rowUpdated) { this.rowUpdated = rowUpdated; }
		boolean getRowUpdated() { return rowUpdated; } 
		
		Object getValue() {
			return value;
		}
	}
	
	
	
}
