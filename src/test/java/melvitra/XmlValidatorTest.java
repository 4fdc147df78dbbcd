/*
 * Checks the XML validator's loop of choose a file, see a report, answer whether to go on. It uses
 * three files against one schema: one valid, one with a mistyped attribute and one malformed. main
 * runs on a background thread because it blocks in its dialogs. The test answers each one in turn
 * and finally expects main to return after "No".
 */
package melvitra;

import static com.valvolia.util.SwingDriver.answer;
import static com.valvolia.util.SwingDriver.background;
import static com.valvolia.util.SwingDriver.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XmlValidatorTest {

	static File write(String name, String xml) throws Exception {
		File f = new File(name);
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		return f;
	}

	/** Files chosen one after another are reported valid, or why not, until the user stops. */
	@Test
	public void reportsEachChosenFile() throws Exception {
		// The schema allows one element, order, with an int attribute qty.
		write("order.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
				+ "<xs:element name='order'><xs:complexType><xs:attribute name='qty' type='xs:int'/></xs:complexType></xs:element></xs:schema>");
		String schema = " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='order.xsd'";
		File valid = write("valid.xml", "<order" + schema + " qty='2'/>");
		// The value "two" is not an int, so its report must quote it.
		File wrongType = write("wrongtype.xml", "<order" + schema + " qty='two'/>");
		File broken = write("broken.xml", "<order" + schema + ">\n<open></order>");
		Thread main = background(() -> XmlValidator.main(new String[0]));

		choose(valid);
		assertEquals(valid.getAbsolutePath() + " is valid.\nDo you want to validate another file ?", answer("Yes"));
		choose(wrongType);
		String message = answer("Yes");
		assertTrue(message, message.startsWith("Failed to parse " + wrongType.getAbsolutePath()) && message.contains("'two'"));
		choose(broken);
		message = answer("No");
		assertTrue(message, message.startsWith("Failed to parse " + broken.getAbsolutePath()) && message.contains(" line 2, col "));
		// After "No", main must end within 10 s.
		main.join(10000);
		assertTrue(!main.isAlive());
	}
}
