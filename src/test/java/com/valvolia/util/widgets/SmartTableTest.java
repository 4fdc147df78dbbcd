package com.valvolia.util.widgets;

import static org.junit.Assert.assertArrayEquals;

import com.valvolia.util.basics.ClipboardUtilities;
import com.valvolia.util.basics.PropertiesManager;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class SmartTableTest {

	SmartTable table;

	@Before
	public void fruitTable() throws Exception {
		new File("table.properties").delete();
		PropertiesManager.init("table.properties");
		ScreenPos.setApplicationIcon("/images/melvitra.gif");
		SmartTableModel model = new SmartTableModel(2);
		model.setHeader(0, "Fruit");
		model.setHeader(1, "Color");
		model.addRow(new Object[] { "apple", "green" });
		model.addRow(new Object[] { "Pear", "yellow" });
		model.addRow(new Object[] { "plum", "blue" });
		model.addRow(new Object[] { "APPLE", "red" });
		table = new SmartTable(model);
	}

	/** Find "matches clipboard values" compares upper-cased on both sides, as the other find types do. */
	@Test
	public void findMatchesClipboardValuesInAnyCase() throws Exception {
		ClipboardUtilities.setContent("apple\npear");
		SwingUtilities.invokeAndWait(() -> table.findInTable(0, SmartTableFindDialog.MATCH_CLIPBOARD_SEARCH, "", 0, 0, 0, "", 0));
		assertArrayEquals(new int[] { 0, 1, 3 }, table.getSelectedRows());
	}
}
