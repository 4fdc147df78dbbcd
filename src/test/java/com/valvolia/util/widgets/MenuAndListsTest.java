/*
 * Covers three widgets. ManageableMenu turns names from a supplier into sub-menus with run, edit
 * and remove items and reports each use through callbacks. SmartList and its renderer style each
 * element from its own bold, italic and colour flags. IconNodeRenderer picks a tree node's icon.
 * The menu test records the callback calls in a list and compares their order at the end.
 */
package com.valvolia.util.widgets;

import static com.valvolia.util.SwingDriver.answer;
import static com.valvolia.util.SwingDriver.later;
import static com.valvolia.util.SwingDriver.onEdt;
import static com.valvolia.util.SwingDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;

import org.junit.Test;

public class MenuAndListsTest {

	/** Entries the user adds show as sub-menus that run, edit and remove them; removing asks first. */
	@Test
	public void manageableMenuAddsRunsEditsAndRemoves() throws Exception {
		JMenu menu = new JMenu("Queries");
		JMenuItem add = new JMenuItem("Add...");
		menu.add(add);
		List<String> calls = new ArrayList<>();
		String[] nextName = { "daily" };
		// The arguments are the menu, its add item, the run callback, the supplier of the new
		// name, the edit and remove callbacks, the three sub-menu labels and a final 0.
		new ManageableMenu(menu, add, key -> calls.add("run " + key), () -> nextName[0], key -> calls.add("edit " + key),
				key -> calls.add("remove " + key), "Run", "Edit", "Remove", 0);
		onEdt(add::doClick);
		nextName[0] = "weekly";
		onEdt(add::doClick);
		nextName[0] = "";
		onEdt(add::doClick); // nothing given: nothing added
		// A count of 3 is daily, weekly and the Add item; daily and weekly at indices 0 and 1 show
		// that new entries are inserted above Add.
		assertEquals(3, menu.getItemCount());
		assertEquals("daily", menu.getItem(0).getText());
		assertEquals("weekly", menu.getItem(1).getText());
		nextName[0] = "daily";
		// JMenuItem.doClick runs its listeners on the calling thread, so the exception for the
		// repeated name reaches this catch directly.
		try {
			add.doClick();
			fail("a name is added once only");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("daily exists"));
		}

		// Each entry is a JMenu whose items 0, 1 and 2 are Run, Edit and Remove.
		JMenu weekly = (JMenu) menu.getItem(1);
		onEdt(weekly.getItem(0)::doClick);
		onEdt(weekly.getItem(1)::doClick);
		// Remove opens a confirmation box, answered here with Cancel: the entry stays, though the
		// call list below records this remove as well.
		later(weekly.getItem(2)::doClick);
		answer("Cancel");
		assertEquals(3, menu.getItemCount());
		later(weekly.getItem(2)::doClick);
		// The confirmation text names the entry in quotes.
		assertTrue(answer("OK").contains("'weekly'"));
		until(5000, () -> menu.getItemCount() <= 2); // removed once the confirmation box is gone
		assertEquals(List.of("run weekly", "edit weekly", "remove weekly", "remove weekly"), calls);
		assertEquals(2, menu.getItemCount());
		assertEquals("daily", menu.getItem(0).getText());
	}

	/**
	 * A minimal list element carrying its text and style; toString gives the text that the
	 * renderer shows.
	 */
	static class Element implements SmartListElement {
		String text;
		boolean bold, italic;
		Color color;

		Element(String text, boolean bold, boolean italic, Color color) {
			this.text = text;
			this.bold = bold;
			this.italic = italic;
			this.color = color;
		}

		public String toString() { return text; }
		public boolean isBold() { return bold; }
		public boolean isItalic() { return italic; }
		public Color getColor() { return color; }
	}

	/** A SmartList shows its elements in their own style and colour, and selects all or none. */
	@Test
	public void smartListRendersElementsInTheirStyle() throws Exception {
		Vector<Element> elements = new Vector<>();
		elements.add(new Element("plain", false, false, Color.BLACK));
		elements.add(new Element("warning", true, true, Color.RED));
		elements.add(new Element("note", false, true, Color.BLUE));
		SmartList list = new SmartList(elements);
		SmartListRenderer renderer = new SmartListRenderer();
		list.setCellRenderer(renderer);
		// Renders the bold italic red element as selected: it must get both style bits, its own
		// red foreground and the list's selection background.
		JLabel cell = (JLabel) renderer.getListCellRendererComponent(list, elements.get(1), 1, true, false);
		assertEquals("warning", cell.getText());
		assertEquals(Font.BOLD | Font.ITALIC, cell.getFont().getStyle());
		assertEquals(Color.RED, cell.getForeground());
		assertEquals(list.getSelectionBackground(), cell.getBackground());
		// Unselected, the note element gets only ITALIC and the list's plain background.
		cell = (JLabel) renderer.getListCellRendererComponent(list, elements.get(2), 2, false, false);
		assertEquals(Font.ITALIC, cell.getFont().getStyle());
		assertEquals(list.getBackground(), cell.getBackground());
		list.selectAll();
		assertArrayEquals(new int[] { 0, 1, 2 }, list.getSelectedIndices());
		list.selectNone();
		assertEquals(0, list.getSelectedIndices().length);
	}

	/** A tree node shows its own icon, else the tree's icon named by its extension. */
	@Test
	public void iconNodeUsesOwnIconOrTheTreesByExtension() {
		ImageIcon java = new ImageIcon(), own = new ImageIcon(), folder = new ImageIcon();
		// The root holds its own folder icon; source and readme use the one-argument constructor
		// and have no icon of their own.
		IconNode root = new IconNode("src", true, folder);
		IconNode source = new IconNode("Main.java");
		IconNode readme = new IconNode("README");
		IconNode image = new IconNode("logo.gif", false, own);
		root.add(source);
		root.add(readme);
		root.add(image);
		JTree tree = new JTree(root);
		Hashtable<String, ImageIcon> icons = new Hashtable<>();
		icons.put("java", java);
		icons.put("gif", new ImageIcon());
		// The tree maps extensions to icons through its JTree.icons client property, which the
		// renderer reads.
		tree.putClientProperty("JTree.icons", icons);
		IconNodeRenderer renderer = new IconNodeRenderer();
		assertSame(folder, icon(renderer, tree, root));
		assertSame(java, icon(renderer, tree, source));
		// logo.gif keeps its own icon even though the tree also has one for gif.
		assertSame(own, icon(renderer, tree, image));
		// README has no extension; setIconName gives it gif as the name to look up.
		readme.setIconName("gif");
		// A node with no extension and no icon name falls back to the renderer's leaf icon, as
		// does a node built with no name at all.
		assertSame(renderer.getLeafIcon(), icon(renderer, tree, new IconNode("LICENSE")));
		assertSame(icons.get("gif"), icon(renderer, tree, readme));
		assertSame(renderer.getLeafIcon(), icon(renderer, tree, new IconNode()));
	}

	/**
	 * Renders the node unselected, collapsed and without focus, with its own leaf flag, and
	 * returns the label's icon.
	 */
	static Object icon(IconNodeRenderer renderer, JTree tree, IconNode node) {
		Component c = renderer.getTreeCellRendererComponent(tree, node, false, false, node.isLeaf(), 0, false);
		return ((JLabel) c).getIcon();
	}
}
