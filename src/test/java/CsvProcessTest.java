import static com.valvolia.util.SwingDriver.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class CsvProcessTest {

	/**
	 * Deleted before each test so that a run writing nothing is caught by the missing-file check.
	 */
	@Before
	public void noOutput() {
		new File("out.csv").delete();
	}

	static void write(String name, String text, String charset) throws Exception {
		Files.write(new File(name).toPath(), text.getBytes(charset));
	}

	static String read(String name, String charset) throws Exception {
		return new String(Files.readAllBytes(new File(name).toPath()), charset);
	}

	/**
	 * The command file comes first in the arguments, then the given ones; returns what the run
	 * printed.
	 */
	static String run(String command, String... args) throws Exception {
		write("command.txt", command, "UTF-8");
		String[] argv = new String[args.length + 1];
		argv[0] = "command.txt";
		System.arraycopy(args, 0, argv, 1, args.length);
		return out(() -> CsvProcess.main(argv));
	}

	/** The file named on the command line is copied from UTF-8 and pipes to ISO-8859-1 and semicolons. */
	@Test
	public void copiesWithCharsetAndSeparatorConversion() throws Exception {
		write("in.csv", "id|name\n1|Zoé\n2|Anne\n", "UTF-8");
		// The input and output files are given as arguments after the command file, not as
		// INPUT_FILE and OUTPUT_FILE.
		run("INPUT_CHR=UTF-8\nOUTPUT_CHR=ISO-8859-1\nOUTPUT_SEPARATOR=Semi-colon separated values ;\n", "in.csv", "out.csv");
		assertEquals("id;name\n1;Zoé\n2;Anne\n", read("out.csv", "ISO-8859-1"));
	}

	/** The column modes: INCLUDE in the listed order, EXCLUDE, NONBLANK past the headers, and REMOVE_MULTIBYTES. */
	@Test
	public void copyModesChooseTheColumns() throws Exception {
		// The note column is empty in row 1 and a single space in row 2, so NONBLANK drops it; the
		// header row does not count.
		write("in.csv", "id|name|note|city\n1|Anne||Paris\n2|Bob| |Lyon\n", "UTF-8");
		String files = "INPUT_FILE=in.csv\nOUTPUT_FILE=out.csv\n";
		// The COLUMNS order is kept: 3 then 0 gives city before id.
		run(files + "COPY_MODE=INCLUDE\nCOLUMNS=3 0\n");
		assertEquals("city|id\nParis|1\nLyon|2\n", read("out.csv", "UTF-8"));
		run(files + "COPY_MODE=EXCLUDE\nCOLUMNS=0 2\n");
		assertEquals("name|city\nAnne|Paris\nBob|Lyon\n", read("out.csv", "UTF-8"));
		run(files + "COPY_MODE=NONBLANK\nHAS_HEADERS=true\n");
		assertEquals("id|name|city\n1|Anne|Paris\n2|Bob|Lyon\n", read("out.csv", "UTF-8"));

		write("in.csv", "1|Zoé\n", "UTF-8");
		run(files + "REMOVE_MULTIBYTES=true\n");
		assertEquals("1|Zo\n", read("out.csv", "UTF-8"));
	}

	/** A short row gets empty fields for the columns it lacks; no column left to copy gives empty lines. */
	@Test
	public void shortRowsAndNoColumnsLeft() throws Exception {
		write("in.csv", "id|name|city\n1|Anne|Paris\n2\n", "UTF-8");
		String files = "INPUT_FILE=in.csv\nOUTPUT_FILE=out.csv\n";
		run(files + "COPY_MODE=INCLUDE\nCOLUMNS=2 0\n");
		assertEquals("city|id\nParis|1\n|2\n", read("out.csv", "UTF-8"));
		run(files + "COPY_MODE=EXCLUDE\nCOLUMNS=0 1 2\n");
		// Excluding all three columns leaves each of the three lines empty rather than removing
		// it.
		assertEquals("\n\n\n", read("out.csv", "UTF-8"));
		write("in.csv", "id|note\n|\n", "UTF-8");
		run(files + "COPY_MODE=NONBLANK\nHAS_HEADERS=true\n");
		assertEquals("\n\n", read("out.csv", "UTF-8"));
	}

	/** A missing file or an unsupported charset gives its message, and no output file. */
	@Test
	public void badFileOrCharsetGivesItsMessage() throws Exception {
		String printed = run("INPUT_FILE=missing.csv\nOUTPUT_FILE=out.csv\n");
		assertTrue(printed, printed.contains("missing.csv was not found on path"));
		write("in.csv", "1|2\n", "UTF-8");
		printed = run("INPUT_FILE=in.csv\nOUTPUT_FILE=out.csv\nINPUT_CHR=FOO\n");
		assertTrue(printed, printed.contains("FOO is an unsupported charset encoding")
				&& printed.contains("List of available charsets"));
		assertFalse(new File("out.csv").exists());
	}
}
