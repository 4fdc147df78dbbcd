package com.valvolia.util.basics;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ExtensionFileFilter filters by extension when selecting from a file dialog
 */
public class ExtensionFileFilter extends FileFilter {

	public static ExtensionFileFilter HTML = new ExtensionFileFilter("html", "HTML Files (*.html)");
	
	private String[] extensions;
	private String description;

	public ExtensionFileFilter(String extension, String description) {
		this(new String[] {extension}, description);
	}

	/**
	 * Extensions are stored in lower case and file names are lowered in accept, so matching
	 * ignores case: "PAGE.HTML" matches "html".
	 */
	public ExtensionFileFilter(String[] extensions, String description) {
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			this.extensions[i] = extensions[i].toLowerCase();
		}
		this.description = description;
	}

	//Return the description of this filter
	public String getDescription() {
		return description;
	}
	
	/**
	 * The first extension is the default one; an empty array gives "".
	 */
	public String getDefaultExtension() {
		if (extensions.length > 0) {
			return extensions[0];
		} else {
			return "";
		}
	}
	
	//Check if a file object is accepted by this filter
	public boolean accept(File f) {
		// Directories are always accepted so a file chooser can still navigate into them.
		if(f.isDirectory()) {
			return true;
		}
			
		String fileName = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			// The dot prefix keeps "notehtml" from matching "html".
			if (fileName.endsWith("." + extensions[i])) {
				return true;
			}
		}
		return false;
	}
}
