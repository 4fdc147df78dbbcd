/*
 * Exercises SmartTable and SmartTableModel on a four-row table of fruits and colours, built fresh
 * before each test from an emptied properties file. The tests cover header sorting, the Find,
 * Export, Replace and distinct values dialogs, clipboard copy, duplicate search, model sort,
 * delete and insert, and printing. Dialog tests open the dialog, wait for it, set its combos by
 * content-pane index and click its buttons by label, so they depend on each dialog's component
 * order. findInTable is also called directly with its criteria, and column reads back the table's
 * view of a column after each step.
 */
package com.valvolia.util.widgets;

import static com.valvolia.util.SwingDriver.answer;
import static com.valvolia.util.SwingDriver.click;
import static com.valvolia.util.SwingDriver.find;
import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvolia.util.basics.ClipboardUtilities;
import com.valvolia.util.basics.PrintUtilities;
import com.valvolia.util.basics.PropertiesManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;

public class SmartTableTest {

	SmartTable table;
	SmartTableModel model;

	/**
	 * Rows start as apple, Pear, plum, APPLE; the mixed case lets the tests tell case-ignoring
	 * sorts and finds from case-sensitive duplicate and regex checks.
	 */
	@Before
	public void fruitTable() throws Exception {
		new File("table.properties").delete();
		PropertiesManager.init("table.properties");
		ScreenPos.setApplicationIcon("/images/melvitra.gif");
		model = new SmartTableModel(2);
		model.setHeader(0, "Fruit");
		model.setHeader(1, "Color");
		model.addRow(new Object[] { "apple", "green" });
		model.addRow(new Object[] { "Pear", "yellow" });
		model.addRow(new Object[] { "plum", "blue" });
		model.addRow(new Object[] { "APPLE", "red" });
		table = new SmartTable(model);
	}

	/**
	 * Reads through the table, not the model, so the values follow the order shown after sorts and
	 * edits.
	 */
	List<Object> column(int col) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add(table.getValueAt(row, col));
		}
		return values;
	}

	/**
	 * Sends a single BUTTON1 click straight to the header, 5 px inside the column's header
	 * rectangle, with the given modifier mask.
	 */
	void clickHeader(int col, int modifiers) throws Exception {
		Rectangle r = table.getTableHeader().getHeaderRect(col);
		onEdt(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), modifiers, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1)));
	}

	/** Header sort (Alt reverses), Find dialog, Export to the clipboard, Copy, distinct values, selections. */
	@Test
	public void sortsFindsExportsCopiesAndCounts() throws Exception {
		// Sorting by Color ascending gives blue, green, red, yellow, carrying the fruits with
		// them: plum, apple, APPLE, Pear.
		clickHeader(1, 0);
		assertEquals(List.of("blue", "green", "red", "yellow"), column(1));
		// Alt sorts Fruit descending, ignoring case; apple and APPLE compare equal and keep the
		// order the colour sort gave them.
		clickHeader(0, InputEvent.ALT_DOWN_MASK);
		assertEquals(List.of("plum", "Pear", "apple", "APPLE"), column(0));

		onEdt(table::findInTable);
		SmartTableFindDialog findDialog = waitFor(SmartTableFindDialog.class);
		onEdt(() -> {
			((JComboBox<?>) findDialog.getContentPane().getComponent(0)).setSelectedIndex(0); // Fruit
			((JComboBox<?>) findDialog.getContentPane().getComponent(1)).setSelectedIndex(SmartTableFindDialog.CONTAINS);
			((MRUCombo) findDialog.getContentPane().getComponent(2)).setText("pl");
		});
		click(findDialog, "Find");
		// Contains ignores case: APPLE matches pl just as apple does, while Pear in row 1 does
		// not.
		assertArrayEquals(new int[] { 0, 2, 3 }, table.getSelectedRows()); // plum, apple, APPLE

		PropertiesManager.setInt("export.separator", 1); // commas
		onEdt(table::exportTable);
		SmartTableExportDialog export = waitFor(SmartTableExportDialog.class);
		click(export, "export to clipboard");
		click(export, "only selected row(s)");
		// Only the three rows selected by the find are exported, under a header line, each line
		// ended by a newline.
		click(export, "Export");
		assertEquals("Fruit,Color\nplum,blue\napple,green\nAPPLE,red\n", ClipboardUtilities.getContentString());

		onEdt(() -> table.selectOnlyRow(1));
		onEdt(table::copyRows);
		// Copy puts tabs between cells, unlike the comma export.
		assertEquals("Pear\tyellow\n", ClipboardUtilities.getContentString());
		onEdt(table::reverseSelection);
		// Reversing the single selection of row 1 selects the other three.
		assertArrayEquals(new int[] { 0, 2, 3 }, table.getSelectedRows());
		onEdt(table::selectAll);
		assertEquals("4 rows selected (all)", table.getSelectionInfo());

		table.addRow(new Object[] { "plum", "purple" });
		// A second plum and a null fruit give the distinct values dialog a repeated value and an
		// empty cell to report.
		table.insertRow(0, new Object[] { null, "none" });
		// setLastSelectedColumn picks Fruit as the column for showDistinctVals.
		table.setLastSelectedColumn(0);
		onEdt(table::showDistinctVals);
		SmartTableDistinctValuesDialog distinct = waitFor(SmartTableDistinctValuesDialog.class);
		assertEquals("Fruit : 4 distinct values, total of 5 occurence(s)", distinct.getTitle()); // the empty cells apart
		// plum, Pear, apple and APPLE are counted apart, with case, which gives 4 values over the
		// 5 non-empty cells.
		SmartTable counts = distinct.tblValues;
		for (int row = 0; row < counts.getRowCount(); row++) {
			Object value = counts.getValueAt(row, 0);
			// Each value row holds its count: 2 for plum, 1 for the others; the empty-cells row at
			// index 4 passes through this loop too, so its count, for the one null, is expected to
			// be 1.
			assertEquals(value.toString(), value.equals("plum") ? 2 : 1, counts.getValueAt(row, 1));
		}
		assertEquals("Column has also empty cells", counts.getValueAt(4, 0));
		click(distinct, "Copy to clipboard");
		// The clipboard copy is expected to hold four lines.
		assertEquals(4, ClipboardUtilities.getContentString().split("\n").length);
	}

	/** Sorting, deleting and inserting keep each row whole and in the expected order. */
	@Test
	public void modelSortDeleteInsertKeepRows() {
		model.sort(0, true); // case is ignored, equal values keep their order
		assertEquals(List.of("apple", "APPLE", "Pear", "plum"), column(0));
		assertEquals(List.of("green", "red", "yellow", "blue"), column(1));
		model.delRow(0); // sorted: the others stay sorted
		assertEquals(List.of("APPLE", "Pear", "plum"), column(0));
		assertEquals(List.of("red", "yellow", "blue"), column(1));
		model.sort(1, false);
		assertEquals(List.of("yellow", "red", "blue"), column(1));
		// getSortCol reports the last sorted column, here 1 from the descending sort on Color.
		assertEquals(Integer.valueOf(1), model.getSortCol());

		SmartTableModel numbers = new SmartTableModel(2);
		numbers.setIntegerCol(1, true);
		numbers.addRow(new Object[] { "ten", 10 });
		numbers.addRow(new Object[] { "nine", 9 });
		numbers.addRow(new Object[] { "none", null });
		numbers.insertRow(1, new Object[] { "two", 2 });
		assertEquals("two", numbers.getValueAt(1, 0));
		assertEquals(Integer.class, numbers.getColumnClass(1));
		// The integer sort orders 2, 9, 10 by value, where text order would put 10 first, and puts
		// the empty cell before them all.
		numbers.sort(1, true);
		assertEquals(List.of("none", "two", "nine", "ten"), List.of(numbers.getValueAt(0, 0), numbers.getValueAt(1, 0),
				numbers.getValueAt(2, 0), numbers.getValueAt(3, 0)));
		numbers.addRow(new Object[] { "none too", null });
		numbers.sort(1, true); // empty cells are equal: they keep their order
		assertEquals(List.of("none", "none too"), List.of(numbers.getValueAt(0, 0), numbers.getValueAt(1, 0)));
		SmartTableModel unsorted = new SmartTableModel(3);
		unsorted.setHeader(2, "c");
		unsorted.setIntegerCol(2, true);
		unsorted.addRow(new Object[] { "a", "b", "c" });
		unsorted.addRow(new Object[] { "d", "e", "f" });
		unsorted.delRow(0);
		assertEquals("d", unsorted.getValueAt(0, 0));
		// Deleting column 1 shifts column 2 left with its header c and its Integer class, so f is
		// read at index 1.
		unsorted.delCol(1);
		assertEquals(2, unsorted.getColumnCount());
		assertEquals("f", unsorted.getValueAt(0, 1));
		assertEquals("c", unsorted.getColumnName(1));
		assertEquals(Integer.class, unsorted.getColumnClass(1));
	}

	/** Find criteria alone, joined with and / or, on any column, as a regex, blank; results selected, added, removed. */
	@Test
	public void findJoinsCriteria() throws Exception {
		model.addRow(new Object[] { "kiwi", null });
		// The arguments read as first column, find type and text, a join (1 here, and), second
		// column, type and text, then a mode (0 replaces the selection); only APPLE starts with ap
		// and has the colour red, the EQUALS ignoring case.
		onEdt(() -> table.findInTable(0, SmartTableFindDialog.STARTS_WITH, "ap", 1, 1, SmartTableFindDialog.EQUALS, "RED", 0));
		assertArrayEquals(new int[] { 3 }, table.getSelectedRows());
		// Join 2 is or and mode 1 adds to the selection: Pear starts with pe and plum ends with
		// ue, so rows 1 and 2 join row 3.
		onEdt(() -> table.findInTable(0, SmartTableFindDialog.STARTS_WITH, "pe", 2, 1, SmartTableFindDialog.ENDS_WITH, "UE", 1));
		assertArrayEquals(new int[] { 1, 2, 3 }, table.getSelectedRows()); // appended to the APPLE row
		// Column 2, one past the last, searches both columns, and mode 2 removes matches: Pear (in
		// the fruit) and APPLE (in red) leave rows 1 to 3, and plum stays.
		onEdt(() -> table.findInTable(2, SmartTableFindDialog.CONTAINS, "R", 0, 0, 0, "", 2));
		assertArrayEquals(new int[] { 2 }, table.getSelectedRows()); // unselects rows with an r anywhere
		// The whole cell must match: apple, plum and kiwi do, while Pear fails on its capital P
		// and APPLE on its capitals.
		onEdt(() -> table.findInTable(0, SmartTableFindDialog.REGEX_SEARCH, "[a-z]+", 0, 0, 0, "", 0));
		assertArrayEquals(new int[] { 0, 2, 4 }, table.getSelectedRows()); // regex keeps the case
		// An empty colour or no l in the fruit: kiwi has a null colour and Pear lacks an l.
		onEdt(() -> table.findInTable(1, SmartTableFindDialog.IS_EMPTY, "", 2, 0, SmartTableFindDialog.DOES_NOT_CONTAIN, "l", 0));
		assertArrayEquals(new int[] { 1, 4 }, table.getSelectedRows());
		// checkRegex returns null when neither find type is REGEX_SEARCH, even for a text such as
		// *.
		assertNull(table.checkRegex(SmartTableFindDialog.ENDS_WITH, "*", SmartTableFindDialog.STARTS_WITH, ""));
		// Only the first 21 characters, up to the colon and space, are compared.
		assertEquals("RegEx ( is invalid : ", table.checkRegex(SmartTableFindDialog.ENDS_WITH, "*", SmartTableFindDialog.REGEX_SEARCH, "(").substring(0, 21));

		// Mode 3 shows the matches in a ModalTableDialog instead of selecting them.
		onEdt(() -> table.findInTable(1, SmartTableFindDialog.DOES_NOT_EQUAL, "red", 0, 0, 0, "", 3));
		ModalTableDialog results = waitFor(ModalTableDialog.class);
		assertEquals(3, results.tblValues.getRowCount()); // an empty cell only matches "is empty"
		assertEquals("Color", results.tblValues.getColumnName(1));
		onEdt(results::dispose);
	}

	/** Find "matches clipboard values" compares upper-cased on both sides, as the other find types do. */
	@Test
	public void findMatchesClipboardValuesInAnyCase() throws Exception {
		// Clipboard values go one per line; the find is given an empty text and takes its values
		// from the clipboard.
		ClipboardUtilities.setContent("apple\npear");
		onEdt(() -> table.findInTable(0, SmartTableFindDialog.MATCH_CLIPBOARD_SEARCH, "", 0, 0, 0, "", 0));
		// apple, Pear and APPLE match apple or pear in any case; plum does not.
		assertArrayEquals(new int[] { 0, 1, 3 }, table.getSelectedRows());
		onEdt(() -> table.findInTable(1, SmartTableFindDialog.EQUALS, "red", 1, 0, SmartTableFindDialog.MATCH_CLIPBOARD_SEARCH, "", 0));
		// Join 1 ands the clipboard match with the colour red, which leaves only APPLE.
		assertArrayEquals(new int[] { 3 }, table.getSelectedRows());
	}

	/** Duplicates in a column, sorted or not, or on whole rows; with or without the first of each. */
	@Test
	public void findsDuplicates() throws Exception {
		// The two repeats make the rows apple, Pear, plum, APPLE, plum, apple; APPLE stays apart
		// because duplicates compare with case.
		model.addRow(new Object[] { "plum", "blue" });
		model.addRow(new Object[] { "apple", "green" });
		onEdt(() -> table.findDuplicatesInTable(0, 0, true));
		// The first call selects each row of a repeated value, both apples (0, 5) and both plums
		// (2, 4); the next one selects only the later copies, 4 and 5.
		assertArrayEquals(new int[] { 0, 2, 4, 5 }, table.getSelectedRows());
		onEdt(() -> table.findDuplicatesInTable(1, 0, false));
		assertArrayEquals(new int[] { 4, 5 }, table.getSelectedRows());
		model.sort(0, true); // apple, APPLE, apple, Pear, plum, plum: the sort ignores the case, duplicates do not
		onEdt(() -> table.findDuplicatesInTable(0, 0, true));
		// After the sort the duplicates sit at 0 and 2 (apple) and at 4 and 5 (plum).
		assertArrayEquals(new int[] { 0, 2, 4, 5 }, table.getSelectedRows());
		// Changing the last plum to black leaves only the two apple green rows, at 0 and 2, equal
		// in every column.
		model.setValueAt("black", 5, 1);
		onEdt(() -> table.findDuplicatesInTable(2, 0, true)); // whole rows
		assertArrayEquals(new int[] { 0, 2 }, table.getSelectedRows());
	}

	/** Search/Replace: regex groups in the replacement, plain text in any case, empty cells, bad regex reported. */
	@Test
	public void replacesWithRegexGroups() throws Exception {
		model.addRow(new Object[] { "kiwi", null });
		// Each colour is split into its first letter and the rest, which are swapped, so green
		// becomes reen-g; the null cell stays null.
		replace(1, "^(\\w)(\\w+)$", "$2-$1", "Using Regex");
		assertEquals(Arrays.asList("reen-g", "ellow-y", "lue-b", "ed-r", null), column(1));
		// Without Using Regex, E is matched as plain text in any case: reen-g becomes r33n-g and
		// ed-r becomes 3d-r.
		replace(1, "E", "3", null);
		assertEquals(Arrays.asList("r33n-g", "3llow-y", "lu3-b", "3d-r", null), column(1));
		replace(1, "3", "none", "empty cells"); // the empty cells, whatever the greyed-out text
		assertEquals("none", table.getValueAt(4, 1));
		assertEquals("3d-r", table.getValueAt(3, 1));
		assertEquals("apple", table.getValueAt(0, 0));

		SmartTableModel sizes = new SmartTableModel(3);
		sizes.setIntegerCol(1, true);
		sizes.addRow(new Object[] { "pot", 3, "small" });
		table = new SmartTable(sizes);
		replace(0, "small", "tiny", null); // any column: the text cells only
		assertEquals(List.of(3, "tiny"), List.of(table.getValueAt(0, 1), table.getValueAt(0, 2)));

		later(table::searchReplaceInTable);
		SmartTableReplaceDialog dialog = waitFor(SmartTableReplaceDialog.class);
		// An unclosed group makes the search text an invalid regex once Using Regex is on.
		onEdt(() -> ((MRUCombo) dialog.getContentPane().getComponent(3)).setText("(unclosed"));
		click(dialog, "Using Regex");
		// Replace all is clicked through later because it opens an error box, which answer closes
		// with OK and whose text it returns.
		later(() -> find(dialog, javax.swing.JButton.class, "Replace all").doClick());
		assertTrue(answer("OK").startsWith("You have an error in your regular expression"));
		onEdt(dialog::dispose);
	}

	/**
	 * Opens the replace dialog, picks the column combo index, types the search and replacement
	 * texts, clicks the optional option by its label, then Replace all, which is expected to close
	 * the dialog.
	 */
	void replace(int col, String what, String by, String option) throws Exception {
		later(table::searchReplaceInTable);
		SmartTableReplaceDialog dialog = waitFor(SmartTableReplaceDialog.class);
		onEdt(() -> {
			((JComboBox<?>) dialog.getContentPane().getComponent(1)).setSelectedIndex(col);
			((MRUCombo) dialog.getContentPane().getComponent(3)).setText(what);
			((MRUCombo) dialog.getContentPane().getComponent(6)).setText(by);
		});
		if (option != null) {
			click(dialog, option);
		}
		click(dialog, "Replace all");
		assertTrue(!dialog.isDisplayable());
	}

	/** Print: a table wider than the page is scaled down to its width, and stops after its last page. */
	@Test
	public void printsScaledToThePageWidth() throws Exception {
		// Two 468-wide columns make the table twice the 468 imageable width of a default
		// PageFormat, a Letter page with one-inch margins.
		table.getColumnModel().getColumn(0).setPreferredWidth(468);
		table.getColumnModel().getColumn(1).setPreferredWidth(468);
		table.setRowHeight(250); // 936 x 1000: half as large on a 468 x 648 printable area
		table.setSize(table.getPreferredSize());
		table.doLayout();
		PrintUtilities printer = new PrintUtilities(table); // what its Print menu hands to the printer job
		PageFormat page = new PageFormat();
		// A white 612 x 792 image matches the default page size in points, so any non-white pixel
		// marks where the table was drawn.
		BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 612, 792);
		// Page 0 exists; page 1 does not, since the 500 scaled rows fit in the 648-high area.
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, page, 0));
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(image.createGraphics(), page, 1));
		int right = 0, bottom = 0;
		// Finds the rightmost and lowest drawn pixel.
		for (int x = 0; x < 612; x++) {
			for (int y = 0; y < 792; y++) {
				if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// Scaled to half, 936 becomes 468, so the right edge may reach 72 + 468 = 540.
		assertTrue("right " + right, right > 500 && right <= 540); // the whole width, inside the margin
		assertTrue("bottom " + bottom, bottom > 540 && bottom <= 572); // 72 + 1000 / 2
	}
}
