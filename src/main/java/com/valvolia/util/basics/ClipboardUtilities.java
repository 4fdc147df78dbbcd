/*
 * Reads and writes plain text on the system clipboard, printing the stack trace of any exception
 * instead of passing it on.
 */
package com.valvolia.util.basics;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Utilities for string clipboard operations.
 */
public class ClipboardUtilities {

	private ClipboardUtilities() {
	}

	public static String getContentString() {
		String str = "";
		try {
			Clipboard c = java.awt.Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// Returns "" when the clipboard holds no text flavor or any step throws.
			if ((c != null) && (c.getContents(null).isDataFlavorSupported(DataFlavor.stringFlavor))) {
				str = (String) c.getContents(null).getTransferData(
						DataFlavor.stringFlavor);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return str;
	}

	public static void setContent(String str) {
		try {
			Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (c != null) {
				StringSelection data = new StringSelection(str);
				// The selection is also its own owner, as StringSelection implements
				// ClipboardOwner.
				c.setContents(data, data);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

}
