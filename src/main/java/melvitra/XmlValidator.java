/*
 * Lets the user pick XML files one after another and validates each with the JAXP validation API.
 * Each result goes into a dialog that asks whether to check another file, and cancelling the
 * chooser or answering No ends the loop.
 */
package melvitra;

import com.valvolia.util.basics.TextFile;

import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlValidator {
	public static void main (String[] args) throws SAXException, IOException {
		String fileToCheck = null;
		boolean more = true;
		while(more) {
			JFileChooser fc = TextFile.getFileChooser();
			fc.setDialogTitle("Open file");
			fc.setDialogType(JFileChooser.OPEN_DIALOG);
			fc.setFileFilter(TextFile.XML_FILE_FILTER);
			if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				// Remember current open dir
				TextFile.keepCurrentUserDir(fc);
				fileToCheck = fc.getSelectedFile().getPath();
				SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
				// With no sources, newSchema returns a schema that takes its rules from the schema
				// location hints inside each document validated.
				Schema schema = schemaFactory.newSchema();
				Validator validator = schema.newValidator();
				Source source = new StreamSource(fileToCheck);
				String msg = "";
				try {
					validator.validate(source);
					msg = fileToCheck + " is valid.";
				} catch (SAXParseException spe) {
					msg = "Failed to parse " + fileToCheck + "\n" + spe.getMessage() + 
					      " line " + spe.getLineNumber() +
					      ", col " + spe.getColumnNumber();
				} catch (org.xml.sax.SAXException se) {
					msg = fileToCheck + " is not valid because\n" + se.getMessage();
				} catch (IOException ioe) {
					msg = fileToCheck + " could not be read\n" + ioe.getMessage();
				}
				// The loop repeats only on a Yes answer.
				more = JOptionPane.showConfirmDialog(null, (msg 
						+ "\nDo you want to validate another file ?"), "XML Validator", 
						     JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION;
			} else {
				more = false;
			}
		}
    }
}
