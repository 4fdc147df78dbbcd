/*
 * Wraps a ChangeTrackingSmartTableModel so that each finished cell edit marks its row as updated
 * before the value is stored, and keyed rows are passed straight to that model.
 */
package com.valvolia.util.widgets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

public class ChangeTrackingSmartTable extends SmartTable implements TableModelListener {
	
	public ChangeTrackingSmartTable(ChangeTrackingSmartTableModel dm) {
		super(dm);
	}
	
	public void editingStopped(ChangeEvent changeEvent) {

		// Take in the new value
		int editingRow = getEditingRow();
		int editingCol = getEditingColumn();
		Object newValue = ((TableCellEditor)changeEvent.getSource()).getCellEditorValue();

		((ChangeTrackingSmartTableModel)getModel()).setRowUpdated(editingRow, true);
		((ChangeTrackingSmartTableModel)getModel()).setValueAt(newValue, editingRow, editingCol);
		// Needed because the base editingStopped is not called here, so nothing else takes the
		// editor out of the cell.
		removeEditor();
	}
	
	public void addRow(Object key, Object[] rowData) {
		((ChangeTrackingSmartTableModel)getModel()).addRow(key, rowData);
	}
	
}
