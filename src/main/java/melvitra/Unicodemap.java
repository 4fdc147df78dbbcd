/*
 * Builds a Swing window with five tabs: a 16 by 16 table of characters whose codes come from two
 * hexadecimal digit combos, a charset panel, a text-file viewer that decodes and re-encodes bytes
 * in a chosen charset, a font preview and a list of installed locales. Buttons, combos, the table
 * and the search field report to listener inner classes, which call back into openFile, saveFile,
 * searchChar, listChars and refreshDisplayedChar. The raw bytes of the last opened file and their
 * decoded text are shared between opening, saving and charset changes, while the two combos and
 * the table selection together fix which character the large label shows.
 */
package melvitra;

import com.valvolia.util.basics.ConversionUtilities;
import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.TextFile;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Unicodemap extends JFrame {
	/**
	 * Raw bytes of the last opened file, kept so that a charset change can decode them again
	 * rather than re-encoding the text shown.
	 */
	byte[] fileBytes;

	JButton bOpen;

	JButton bSave;

	JLabel textChar;

	Label hexCode;

	/**
	 * Every installed font, in the same order as the names handed to fontsCombo, so a combo index
	 * is also an index into this array.
	 */
	Font[] fonts;

	String text;

	String fileName;

	JLabel lblSearchChar;

	JTextField tfChar;

	JLabel lblRightLevel;

	JLabel lblLeftLevel;

	JTable tableChars;

	FileInputStream fileInput;

	SmartCombo encoding;

	SmartCombo rightLevel;

	SmartCombo leftLevel;

	SmartCombo fontsCombo;

	JTextArea txtFile;

	JScrollPane scrollBar;

	JTextArea txtDisplay;

	JTextArea txtLocales;

	JScrollPane scrollBarLocales;

	JTabbedPane jTabbedPane;

	JFileChooser chooser;

	Unicodemap() {
		super("Unicode map");
		// Code computations use each combo's selected index, not its item text, so the entries
		// must stay in this order for index 0 to 15 to equal the digit value.
		String[] tabHexaDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
		this.txtFile = new JTextArea();
		this.scrollBar = new JScrollPane(this.txtFile, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.txtLocales = new JTextArea(20, 0);
		this.scrollBarLocales = new JScrollPane(this.txtLocales, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.jTabbedPane = new JTabbedPane();
		this.chooser = new JFileChooser();
		this.fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		String[] fontSetName = new String[this.fonts.length];
		for (int i = 0; i < this.fonts.length; i++) {
			fontSetName[i] = this.fonts[i].getName();
		}
		JPanel jPanelCharMap = new JPanel();
		CharsetHandlerPanel jPanelCharsetsHandler = new CharsetHandlerPanel();
		JPanel jPanelFileHandler = new JPanel();
		JPanel jPanelFontGlyph = new JPanel();
		JPanel jPanelSearchChar = new JPanel();
		JPanel jPanelLeftLevel = new JPanel();
		JPanel jPanelLocales = new JPanel();
		this.rightLevel = new SmartCombo(tabHexaDigits);
		this.leftLevel = new SmartCombo(tabHexaDigits);
		this.encoding = new SmartCombo();
		// Must run after encoding exists and before UTF-8 is selected, so that the item is already
		// in the list.
		getCharsets();
		this.encoding.setSelectedItem("UTF-8");
		this.fontsCombo = new SmartCombo(fontSetName);

		// Listeners are attached only after the initial selections, so choosing UTF-8 above does
		// not trigger a decode.
		this.rightLevel.addItemListener(new Unicode_ItemListener(this));
		this.leftLevel.addItemListener(new Unicode_ItemListener(this));
		this.encoding.addItemListener(new Unicode_ItemListener(this));
		this.fontsCombo.addItemListener(new Unicode_ItemListener(this));

		this.bOpen = new JButton("Open");
		this.bSave = new JButton("Save");
		// Sixteen rows by sixteen columns cover the two low hex digits of a code: the row gives
		// the third digit and the column the last.
		this.tableChars = new JTable(16, 16);
		this.tableChars.setBorder(BorderFactory.createLoweredBevelBorder());
		this.tableChars.setColumnSelectionAllowed(true);
		this.hexCode = new Label();
		this.hexCode.setFont(new Font("Arial", Font.BOLD, 24));
		this.hexCode.setAlignment(Label.CENTER);
		this.textChar = new JLabel("", JLabel.CENTER);
		this.textChar.setBorder(BorderFactory.createLoweredBevelBorder());
		this.textChar.setFont(new Font("MS Serif", Font.BOLD, 110));
		this.textChar.setText('\000' + "");
		
		this.hexCode.setText("");

		this.scrollBar.getViewport().add(this.txtFile);
		this.txtDisplay = new JTextArea();
		this.lblRightLevel = new JLabel("Right level");
		this.lblLeftLevel = new JLabel("Left level");
		this.lblSearchChar = new JLabel("search a char");
		this.tfChar = new JTextField("");
		this.tfChar.setFont(new Font("Arial", Font.BOLD, 12));
		this.tfChar.setColumns(2);
		this.scrollBarLocales.getViewport().add(this.txtLocales);

		this.bOpen.addActionListener(new unicode_ActionAdapter(this));
		this.bSave.addActionListener(new unicode_ActionAdapter(this));
		this.tableChars.addMouseListener(new Unicode_MouseListener(this));
		this.tableChars.addKeyListener(new Unicode_KeyListener(this));
		this.tfChar.addActionListener(new unicode_ActionAdapter(this));
		jPanelCharMap.setLayout(new BorderLayout());
		jPanelCharMap.add(jPanelSearchChar, "North");
		jPanelCharMap.add(jPanelLeftLevel, "East");
		jPanelSearchChar.add(this.lblSearchChar, "West");
		jPanelSearchChar.add(this.tfChar, "West");
		jPanelSearchChar.add(Box.createHorizontalStrut(40), "West");
		jPanelSearchChar.add(this.lblRightLevel, "Center");
		jPanelSearchChar.add(this.rightLevel, "Center");
		jPanelLeftLevel.add(this.lblLeftLevel, "North");
		jPanelLeftLevel.add(this.leftLevel, "Center");
		JPanel jPanelCharMapCenter = new JPanel();
		jPanelCharMapCenter.setLayout(new BorderLayout());
		jPanelCharMapCenter.add(this.tableChars, "North");
		jPanelCharMapCenter.add(this.textChar, "Center");
		jPanelCharMapCenter.add(this.hexCode, "South");
		jPanelCharMap.add(jPanelCharMapCenter, "Center");

		jPanelFileHandler.setLayout(new GridBagLayout());
		jPanelFileHandler.add(this.bOpen, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanelFileHandler.add(this.bSave, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanelFileHandler.add(this.encoding, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanelFileHandler.add(this.scrollBar, new GridBagConstraints(0, 1, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		jPanelFontGlyph.setLayout(new BorderLayout());
		jPanelFontGlyph.add(this.txtDisplay, "Center");
		jPanelFontGlyph.add(this.fontsCombo, "South");
		jPanelLocales.setLayout(new BorderLayout());
		jPanelLocales.add(this.scrollBarLocales, "Center");
		this.txtLocales.setText(getLocales());
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());
		pane.add(this.jTabbedPane, "Center");
		this.jTabbedPane.add(jPanelCharMap, "Char map");
		this.jTabbedPane.add(jPanelCharsetsHandler, "Charsets");
		this.jTabbedPane.add(jPanelFileHandler, "File conversion");
		this.jTabbedPane.add(jPanelFontGlyph, "Fonts / Glyphs layout");
		this.jTabbedPane.add(jPanelLocales, "Available Locales");

		setIconImage(ScreenPos.getApplicationIcon().getImage());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ScreenPos.getPos(this, "unicodemap");
		pack();
		
		// One-byte placeholder so that a charset change before any file is opened still has bytes
		// to decode.
		this.fileBytes = new byte[1];
		this.fileBytes[0] = ' ';
		// Fills the table for the current combo selections before the frame is shown.
		listChars();
		setVisible(true);
	}

	/**
	 * Ends the whole JVM; the action adapter reaches it only for an event source other than Open,
	 * Save, the search field or the table.
	 */
	void jMenuFile_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	/**
	 * Adds the display name of every charset the runtime supports, in the sorted order of the map
	 * returned by availableCharsets.
	 */
	private void getCharsets() {
		Map<String, Charset> charsets = Charset.availableCharsets();
		for (Iterator<Charset> iterator = charsets.values().iterator(); iterator.hasNext();) {
			Charset charset = iterator.next();
			this.encoding.addItem(charset.displayName());
		}
	}

	private String getLocaleInfo(Locale l) {
		if (null == l) {
			return "";
		}

		// The single-tab default keeps the column count fixed: with codes the line has four tabs,
		// and without them "\t" + name + "\t\t\t" + display name has four as well.
		String iso3 = "\t";
		try {
			iso3 = l.getISO3Country() + "\t" + l.getISO3Language();
		} catch (MissingResourceException noIso3) {
			// no 3-letter code for this locale (e.g. sr_CS): left blank
		}
		return "\t" + l.toString() + "\t" + iso3 + "\t" + l.getDisplayName();
	}

	private String getLocales() {
		StringBuffer sb = new StringBuffer("");
		Locale[] l = Locale.getAvailableLocales();
		for (int i = 0; i < l.length; i++) {
			sb.append(getLocaleInfo(l[i]) + "\n");
		}
		return sb.toString();
	}

	/**
	 * Sizes the buffer from available() and fills it with one read, then decodes with the selected
	 * charset or, for "default", by checking the opening characters. Cancelling the dialog still
	 * refreshes the text area with the previous text, and any IOException, including an
	 * unsupported charset name, ends in a generic message dialog.
	 */
	void openFile() {
		try {
			JFileChooser fileOpen = new JFileChooser();
			if (JFileChooser.APPROVE_OPTION == fileOpen.showOpenDialog(this)) {
				this.fileName = fileOpen.getSelectedFile().getPath();
				this.fileInput = new FileInputStream(this.fileName);
				this.fileBytes = new byte[this.fileInput.available()];
				this.fileInput.read(this.fileBytes);
				this.fileInput.close();
				if (this.encoding.getSel() != "default") {
					this.text = new String(this.fileBytes, this.encoding.getSel());
				} else {
					// Guess the encoding from the byte order mark as seen through the platform charset
					String test = new String(this.fileBytes);
					// The prefixes are compared after decoding with the platform charset, so which
					// branch is taken depends on that charset.
					if (test.startsWith("\u06d2\u200f")) {
						this.text = new String(this.fileBytes, "UTF-16");
					} else if (test.startsWith("\u00ef\u00bb\u061f")) {
						this.text = new String(this.fileBytes, "UTF-8");
					} else {
						this.text = new String(this.fileBytes);
					}
				}
			}
			// Runs whether or not a file was chosen.
			this.txtFile.setText(this.text);
		} catch (IOException exc) {
			JOptionPane.showMessageDialog(null, "Exception");
		}
	}

	/**
	 * Saves the text area as it stands, edits included, in the selected charset; the dialog title
	 * and failure message are passed to TextFile.save.
	 */
	void saveFile() {
		TextFile.save("Save text file in " + this.encoding.getSel(), TextFile.TXT_FILE_FILTER, this.txtFile.getText(),
				this.encoding.getSel(), "Failed to save file");

	}

	/**
	 * Walks every code from 0x0000 to 0xFFFF as four hex digits i, j, k, l, with l turning fastest
	 * like an odometer, until the first character of the field matches. For 'A' (0x41) the match
	 * is i=0, j=0, k=4, l=1, giving right level 0, left level 0, row 4, column 1. An empty field
	 * does nothing.
	 */
	void searchChar() {
		if (this.tfChar.getText().length() > 0) {
			this.textChar.setText(this.tfChar.getText().substring(0, 1));
			Character c = new Character(this.tfChar.getText().charAt(0));
			int i = 0;
			int j = 0;
			int k = 0;
			int l = 0;
			boolean status = true;
			while (status) {
				if ((new Character((char) (i * 4096 + j * 256 + k * 16 + l))).equals(c)) {
					status = false;
					// listChars is called directly so that the table holds the new block before
					// the cell is selected, whatever the combos' listeners have done.
					this.rightLevel.setSelectedIndex(i);
					this.leftLevel.setSelectedIndex(j);
					listChars();
					this.tableChars.setRowSelectionInterval(k, k);
					this.tableChars.setColumnSelectionInterval(l, l);
					refreshDisplayedChar();
				}
				// Carries into the next digit; once i passes 15 all 65536 codes have been tried
				// and the loop stops, as it also does after a match.
				if (++l > 15) {
					l = 0;
					if (++k > 15) {
						k = 0;
						if (++j > 15) {
							j = 0;
							if (++i > 15) {
								status = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Cell (i, j) receives right*4096 + left*256 + i*16 + j; for right 0, left 3, row 0, column 10
	 * that is 0x030A.
	 */
	void listChars() {
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				Character c = new Character((char) (this.rightLevel.getSelectedIndex() * 4096 + this.leftLevel.getSelectedIndex() * 256
						+ i * 16 + j));
				this.tableChars.setValueAt(c, i, j);
			}
		}
	}
	
	/**
	 * Builds the code the same way as listChars from the selected cell, shows that character,
	 * lists its UTF-8 bytes and formats the hex label.
	 */
	void refreshDisplayedChar(){
		char[] ca = new char[1];
		int code = this.rightLevel.getSelectedIndex() * 4096 + this.leftLevel.getSelectedIndex() * 256 + this.tableChars.getSelectedRow() * 16 + this.tableChars.getSelectedColumn();
		ca[0] = new Character((char) code);
		this.textChar.setText(new String(ca));
		Charset cs = Charset.forName("UTF-8"); 
		ByteBuffer buffer = cs.encode(new String(ca));
		StringBuffer utf8Bytes = new StringBuffer("");
		// compact moves the encoded bytes to the start of the backing array, and array() returns
		// all of it, which can be longer than the encoding; the nonzero test below skips that
		// padding.
		byte[] bytes = buffer.compact().array();
		for (int k=0;k<bytes.length;k++){
			if (bytes[k] != 0)
				utf8Bytes.append(ConversionUtilities.getHexaRepresentation(bytes[k]) + ".");
		}
		// For code 0x412 this gives "412  (dec: 1042) (utf-8 bytes: ...)".
		String t = Integer.toHexString(code ).toUpperCase();
		t += "  (dec: " + code + ")" + " (utf-8 bytes: " + utf8Bytes.toString() + ")";
		// Prefixes pad the hex digits to four places for codes of 256 and above, so 1042 is shown
		// as "0x0412"; codes below 256 take the last branch.
		if (code >= 4096)
			this.hexCode.setText("0x" + t);
		else if (code >= 256)
			this.hexCode.setText("0x0" + t);
		else
			this.hexCode.setText( "b0x00" + t);
	}

	/**
	 * The icon is registered before the constructor runs, because the constructor reads it back
	 * for the frame.
	 */
	public static void main(String[] args) {
		ScreenPos.setApplicationIcon("/images/melvitra.gif");
		PropertiesManager.init("unicodemap.properties");
		Unicodemap appUnicodemap = new Unicodemap();
		// Replaces the constructor's DISPOSE_ON_CLOSE, so closing the window ends the process when
		// run on its own.
		appUnicodemap.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Sends each action to the matching method by comparing the event source with the frame's
	 * components.
	 */
	private class unicode_ActionAdapter implements ActionListener {
		Unicodemap parent;
		unicode_ActionAdapter(Unicodemap parent) {
			this.parent = parent;
		}
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == Unicodemap.this.bOpen) {
				Unicodemap.this.openFile();
			} else if (e.getSource() == Unicodemap.this.bSave) {
				Unicodemap.this.saveFile();
			} else if (e.getSource() == Unicodemap.this.tfChar) {
				Unicodemap.this.searchChar();
			} else if (e.getSource() == Unicodemap.this.tableChars) {
				// do nothing
			} else {
				parent.jMenuFile_actionPerformed(e);
			}
		}
	}

	private class Unicode_KeyListener implements KeyListener {
		Unicodemap parent;

		Unicode_KeyListener(Unicodemap parent) {
			this.parent = parent;
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

		/**
		 * Runs on release, after the table has already moved its selection for the key, so the
		 * refresh reads the newly selected cell.
		 */
		public void keyReleased(KeyEvent e) {
			if (e.getSource() == Unicodemap.this.tableChars) {
				Unicodemap.this.refreshDisplayedChar();
			}
		}
	}

	private class Unicode_MouseListener extends MouseAdapter {
		Unicodemap parent;

		Unicode_MouseListener(Unicodemap parent) {
			this.parent = parent;
		}

		/**
		 * A click updates the big character and the hex label for the selected cell.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == Unicodemap.this.tableChars) {
				Unicodemap.this.refreshDisplayedChar();
			}
		}
	}

	/**
	 * On press, recomputes the selected cell's code and sets the character and hex labels itself,
	 * using strict greater-than thresholds for the prefixes.
	 */
	class unicode_MouseListner extends MouseAdapter {
		Unicodemap parent;
		Character c;

		unicode_MouseListner(Unicodemap parent) {
			this.parent = parent;
		}

		public void mousePressed(MouseEvent mouseEvent) {
			char[] ca = new char[1];
			if (mouseEvent.getSource() == Unicodemap.this.tableChars) {
				c = new Character((char) (Unicodemap.this.rightLevel.getSelectedIndex() * 4096
						+ Unicodemap.this.leftLevel.getSelectedIndex() * 256 + Unicodemap.this.tableChars.getSelectedRow() * 16 + Unicodemap.this.tableChars
						.getSelectedColumn()));
				ca[0] = c.charValue();
				Unicodemap.this.textChar.setText(new String(ca));
				String t = Integer.toHexString(Unicodemap.this.rightLevel.getSelectedIndex() * 4096 + Unicodemap.this.leftLevel.getSelectedIndex() * 256 + Unicodemap.this.tableChars.getSelectedRow() * 16 + Unicodemap.this.tableChars.getSelectedColumn())
						.toUpperCase();
				if (Unicodemap.this.rightLevel.getSelectedIndex() * 4096 + Unicodemap.this.leftLevel.getSelectedIndex() * 256 + Unicodemap.this.tableChars.getSelectedRow() * 16 + Unicodemap.this.tableChars.getSelectedColumn() > 4096)
					Unicodemap.this.hexCode.setText("0x" + t);
				else if (Unicodemap.this.rightLevel.getSelectedIndex() * 4096 + Unicodemap.this.leftLevel.getSelectedIndex() * 256 + Unicodemap.this.tableChars.getSelectedRow() * 16 + Unicodemap.this.tableChars.getSelectedColumn() > 256)
					Unicodemap.this.hexCode.setText("0x0" + t);
				else
					Unicodemap.this.hexCode.setText( "b0x00" + t);
			}
		}

		public void mouseReleased(MouseEvent mouseEvent) {
		}
	}

	private class Unicode_ItemListener implements ItemListener {
		Unicodemap parent;

		Unicode_ItemListener(Unicodemap parent) {
			this.parent = parent;
		}

		/**
		 * An encoding change decodes fileBytes again and replaces the text area, discarding edits
		 * made there; a font change shows the matching font at 24 points; either level combo
		 * rebuilds the table. An unsupported charset name raises UnsupportedEncodingException, an
		 * IOException, which is caught here.
		 */
		public void itemStateChanged(ItemEvent e) {
			try {
				if (e.getSource() == Unicodemap.this.encoding) {
					Unicodemap.this.text = new String(Unicodemap.this.fileBytes, Unicodemap.this.encoding.getSel());
					Unicodemap.this.txtFile.setText(Unicodemap.this.text);
				} else if (e.getSource() == Unicodemap.this.fontsCombo) {
					Unicodemap.this.txtDisplay.setFont(Unicodemap.this.fonts[Unicodemap.this.fontsCombo.getSelectedIndex()].deriveFont(24.0F));
				} else {
					Unicodemap.this.listChars();
				}
			} catch (IOException exc) {
				JOptionPane.showMessageDialog(null, "Exception");
			}
		}
	}
}
