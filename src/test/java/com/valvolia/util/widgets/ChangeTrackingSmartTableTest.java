/*
 * Checks that a change-tracking table marks each row edited through its cell editor as updated,
 * keeps the key given when the row was added, and that both the flag and the key move with the row
 * when the model is sorted. Rows are added through the table, edited through the edit helper on
 * the event thread, then checked on the model.
 */
package com.valvolia.util.widgets;

import static com.valvolia.util.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class ChangeTrackingSmartTableTest {

	/**
	 * Starts editing the cell, types the value into its text field editor and stops editing, which
	 * commits the value to the model, all on the event thread.
	 */
	static void edit(SmartTable table, int row, int col, String value) throws Exception {
		onEdt(() -> {
			table.editCellAt(row, col);
			((JTextField) table.getEditorComponent()).setText(value);
			table.getCellEditor().stopCellEditing();
		});
	}

	/** An edited row is marked updated and keeps its key, through a sort and the next edit. */
	@Test
	public void editedRowsAreMarkedAndKeepTheirKey() throws Exception {
		ChangeTrackingSmartTableModel model = new ChangeTrackingSmartTableModel(2);
		model.setHeader(0, "Fruit");
		model.setHeader(1, "Color");
		ChangeTrackingSmartTable table = new ChangeTrackingSmartTable(model);
		table.setEditable();
		List<Integer> inserted = new ArrayList<>();
		// Records the first row of each model event, so the check below proves that each addRow
		// fires exactly one event, at the next index.
		model.addTableModelListener(e -> inserted.add(e.getFirstRow()));
		table.addRow("K1", new Object[] { "apple", "green" });
		table.addRow("K2", new Object[] { "Pear", "yellow" });
		table.addRow("K3", new Object[] { "plum", "blue" });
		table.addRow("K4", new Object[] { "kiwi", "brown" });
		assertEquals(List.of(0, 1, 2, 3), inserted);

		edit(table, 1, 1, "gold");
		assertFalse(table.isEditing());
		assertEquals("gold", model.getValueAt(1, 1));
		assertEquals("K2", model.getKey(1));
		assertTrue(model.getRowUpdated(1));
		assertFalse(model.getRowUpdated(0) || model.getRowUpdated(2));

		// Sorted by colour the keys run K3, K4, K2, K1, so the updated K2 row moves from index 1
		// to 2 and still carries its flag, while K4 lands at 1.
		model.sort(1, true); // blue plum, brown kiwi, gold Pear, green apple
		assertEquals("K2", model.getKey(2));
		assertEquals("K4", model.getKey(1));
		edit(table, 0, 0, "prune");
		assertEquals("prune", model.getValueAt(0, 0));
		assertEquals("brown", model.getValueAt(1, 1));
		assertEquals("gold", model.getValueAt(2, 1));
		assertTrue(model.getRowUpdated(0) && model.getRowUpdated(2));
		assertFalse(model.getRowUpdated(1) || model.getRowUpdated(3));
	}
}
