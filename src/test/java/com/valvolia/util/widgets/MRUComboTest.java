package com.valvolia.util.widgets;

import static org.junit.Assert.assertEquals;

import com.valvolia.util.basics.PropertiesManager;

import java.io.File;

import org.junit.Test;

public class MRUComboTest {

	/** The values used last, at most the capacity, come back in a new combo of the same name after store(). */
	@Test
	public void remembersRecentValuesAcrossStore() {
		new File("mru.properties").delete();
		PropertiesManager.init("mru.properties");
		MRUCombo combo = new MRUCombo(2, "city");
		combo.setText("Paris");
		combo.setText("Lyon");
		combo.setText("Paris"); // used again: Lyon is now the least recent
		// With a capacity of 2, Nice pushes out Lyon. Items are kept least recent first, and the
		// text is the last value used.
		combo.setText("Nice");
		// combo.store puts the values into the properties, PropertiesManager.store writes the
		// file, and init below reads it again.
		combo.store();
		PropertiesManager.store();

		PropertiesManager.init("mru.properties");
		MRUCombo again = new MRUCombo(2, "city");
		assertEquals("Nice", again.getText());
		assertEquals(2, again.getItemCount());
		assertEquals("Paris", again.getItemAt(0));
		assertEquals("Nice", again.getItemAt(1));
	}
}
