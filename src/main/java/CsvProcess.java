/*
 * Copies a delimited text file into a new one, re-encoding it, swapping the field separator and
 * optionally keeping, dropping or reordering columns. processCommand reads every setting from a
 * key=value command file through PropertiesManager, picks a copy mode and builds the column list,
 * scanning the whole input first with getNonBlanks in the non-blank mode. processFile then reads,
 * filters, splits, rebuilds and writes each line in turn.
 */
import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.widgets.SeparatorsCombo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * CsvProcess reads a file (with a properties file command) and copies
 * all or selected columns into a new file. Character set decoding and encoding.
 */

public class CsvProcess {

	/**
	 * Mode 0 copies every column, mode 1 writes only the listed columns in list order, and mode 2
	 * writes all but the listed ones. A mode text matching none of the INC, EXC or NON prefixes,
	 * such as the default ALL, leaves mode 0.
	 */
	private void processCommand(String commandFile, String csvInFile, String csvOutFile) {
		File inputFile, outputFile;
		List reorderCols = null;
		String inputChrset, outputChrset;
		String inputSep, outputSep;
		String outputFileName;
		boolean hasHeaders, strip2Bytes;
		int copyColsMode;
		// Loads the shared PropertiesManager singleton that every getString below reads, so it
		// must run first; a missing command file is created empty, leaving every setting at its
		// default.
		PropertiesManager.init(commandFile);
		inputFile = new File(PropertiesManager.getString("INPUT_FILE", csvInFile));
		inputChrset = PropertiesManager.getString("INPUT_CHR", "UTF8");
		inputSep = SeparatorsCombo.getValueFromText(PropertiesManager.getString("INPUT_SEPARATOR", "|"));
		outputFileName = PropertiesManager.getString("OUTPUT_FILE", csvOutFile);
		outputFile = new File(outputFileName);
		outputChrset = PropertiesManager.getString("OUTPUT_CHR", "UTF8");
		outputSep = SeparatorsCombo.getValueFromText(PropertiesManager.getString("OUTPUT_SEPARATOR", "|"));
		hasHeaders = PropertiesManager.getBoolean("HAS_HEADERS", false);
		strip2Bytes = PropertiesManager.getBoolean("REMOVE_MULTIBYTES", false);
		// Upper-cased so the prefix tests accept any case, such as "include" or "NonBlank".
		String mode = PropertiesManager.getString("COPY_MODE", "ALL").toUpperCase();
		copyColsMode = 0;
		if (mode.startsWith("INC")) {
			copyColsMode = 1;
			// A non-numeric entry makes getCols return null, and the check below then skips
			// processFile entirely.
			reorderCols = getCols(PropertiesManager.getString("COLUMNS", ""));
		}
		if (mode.startsWith("EXC")) {
			copyColsMode = 2;
			reorderCols = getCols(PropertiesManager.getString("COLUMNS", ""));
		}
		if (mode.startsWith("NON")) {
			copyColsMode = 1;
			// Reuses mode 1 with the ascending indexes of columns that hold text on at least one
			// data line, so columns that are blank everywhere are dropped.
			reorderCols = getNonBlanks(inputFile, inputChrset, inputSep, hasHeaders);
		}
		if (copyColsMode == 0 || reorderCols != null) {
			processFile(inputFile, inputChrset, inputSep, outputFile, outputChrset, outputSep, hasHeaders, strip2Bytes, copyColsMode, reorderCols);
		}
	}

	/**
	 * Turns the space separated COLUMNS text into zero-based Integer indexes, keeping order and
	 * duplicates, so "2 0 0" writes column 2 and then column 0 twice.
	 */
	private List getCols(String colsDesc) {
		List colsToCopy = new ArrayList();
		String[] colsToMove = StringUtilities.parseString(colsDesc, " ");
		int intCol = 0;
		try {
			for (int i = 0; i < colsToMove.length; i++) {
				intCol = Integer.parseInt(colsToMove[i]);
				colsToCopy.add(new Integer(intCol));
			}
		} catch (NumberFormatException nfe) {
			System.out.println("The command line file contains an incorrect columns list.\n(Should contain only numbers, space separated)");
			return null;
		}
		return colsToCopy;
	}

	/**
	 * Returns the sorted, duplicate-free indexes of columns with non-whitespace text. An
	 * unreadable file gives an empty list, not null, so processCommand still calls processFile.
	 */
	private List getNonBlanks(File fIn, String inputChrset, String inputSep, boolean hasHeaders) {
		List nonBlankColumns = new ArrayList();
		try (FileInputStream fisIn = new FileInputStream(fIn); BufferedReader brIn = new BufferedReader(new InputStreamReader(fisIn, inputChrset))) {
			String line = brIn.readLine();
			// The header line is read and discarded so header names don't count as content;
			// processFile copies that line like any other.
			if (hasHeaders) {
				line = brIn.readLine();
			}
			while (line != null) {
				String[] cols = StringUtilities.parseString(line, inputSep);
				for (int colIndex = 0; colIndex < cols.length; colIndex++) {
					if (cols[colIndex].trim().length() > 0 && !nonBlankColumns.contains(new Integer(colIndex))) {
						nonBlankColumns.add(new Integer(colIndex));
					}
				}
				line = brIn.readLine();
			}
			brIn.close();
		} catch (IOException ioe) {
			//reported when processFile opens the file
		}
		Collections.sort(nonBlankColumns);
		return nonBlankColumns;
	}

	/**
	 * hasHeaders is not used here. If the input can't be opened or its charset is unknown, nothing
	 * is written and the output file is never created.
	 */
	private void processFile(File FileIn, String CharsetIn, String sepIn, File fileOut, String CharsetOut, String sepOut, boolean hasHeaders, boolean strip2Bytes, int copyColsMode, List reorderCols) {
		FileInputStream fileInputStream = null;
		InputStreamReader isrIn = null;
		BufferedReader brIn = null;
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		String line = "";
		Charset charset = null;
		try {
			charset = Charset.forName(CharsetIn); //IllegalCharsetNameException
			fileInputStream = new FileInputStream(FileIn);
			isrIn = new InputStreamReader(fileInputStream, CharsetIn);
			brIn = new BufferedReader(isrIn);
			System.out.println("Loading input file " + FileIn.getName() + ", charset " + CharsetIn);
		} catch (FileNotFoundException fnf) {
			System.out.println("File read error.\n" + FileIn.getName() + " was not found on path " + FileIn.getAbsolutePath() + "\n");
		} catch (UnsupportedEncodingException | IllegalCharsetNameException | UnsupportedCharsetException iCs) {
			System.out.println(CharsetIn + " is an unsupported charset encoding on this system.\n");
			printCharsets();
		}
		if (brIn != null) {
			try {
				fileOutputStream = new FileOutputStream(fileOut);
				osw = new OutputStreamWriter(fileOutputStream, CharsetOut);
				bw = new BufferedWriter(osw);
				charset = Charset.forName(CharsetOut); //for conversion test
				line = brIn.readLine();
				StringBuffer newLine = new StringBuffer();
				while (line != null) {
					System.out.println(line);
					if (strip2Bytes) {
						line = removeDoublebytes(line, charset);
					}
					StringBuffer resultLine = new StringBuffer("");
					String[] cols = StringUtilities.parseString(line, sepIn);
					switch (copyColsMode) {
					case 1: //only read cols
						for (Iterator i = reorderCols.iterator(); i.hasNext(); ) {
							Integer colToCopy = (Integer) i.next();
							// An index past the end of this line writes an empty field, so short
							// rows keep the column count: list [0, 3] on a line split into "a" and
							// "b" gives "a|" with "|" as output separator.
							resultLine.append(colToCopy.intValue() < cols.length ? cols[colToCopy.intValue()] : "");
							resultLine.append(sepOut);
						}
						// Removes one trailing character, the last separator when sepOut is one
						// character; Math.max turns an empty column list into an empty line.
						newLine = new StringBuffer(resultLine.toString().substring(0, Math.max(0, resultLine.length() - 1))); //discard right separator
						break;
					case 2: //all but read cols
						for (int colIndex = 0; colIndex < cols.length; colIndex++) {
							// contains compares Integer values, so indexes beyond this line's
							// fields simply never match.
							if (!reorderCols.contains(new Integer(colIndex))) {
								resultLine.append(cols[colIndex]);
								resultLine.append(sepOut);
							}//if
						}
						newLine = new StringBuffer(resultLine.toString().substring(0, Math.max(0, resultLine.length() - 1)));
						break;
					default: //all cols copied with sep out
						for (int colIndex = 0; colIndex < cols.length; colIndex++) {
							resultLine.append(cols[colIndex]);
							resultLine.append(sepOut);
						}
						newLine = new StringBuffer(resultLine.toString().substring(0, resultLine.length() - 1)); //discard right separator
						break;
					}
					bw.write(newLine.append("\n").toString());
					line = brIn.readLine();
				}
				brIn.close();
				isrIn.close();
				fileInputStream.close();
				bw.close();
				osw.close();
				fileOutputStream.close();
			} catch (FileNotFoundException fnf) {
				System.out.println("File write error.\n" + fileOut.getName() + " was not found on path " + fileOut.getAbsolutePath() + "\n");
			} catch (UnsupportedEncodingException uee) {
				System.out.println(CharsetOut + " is an unsupported charset encoding on this system.\n");
				printCharsets();
			} catch (IOException ioe) {
				System.out.println("An IO Exception was raised while reading " + fileOut.getName() + ".\n");
			} finally {
				// Closing bw also closes osw and the file stream, so the raw stream is closed
				// directly only when the writer was never built.
				try {
					brIn.close();
					if (bw != null) {
						bw.close();
					} else if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException ioe) {
					//the failure is reported above
				}
			}//finally
		}//if
	}//processFile

	/**
	 * Keeps only the characters that Charset.encode turns into exactly one byte: in UTF-8, "aéb"
	 * becomes "ab" because é takes two bytes. encode substitutes unmappable characters instead of
	 * throwing.
	 */
	private String removeDoublebytes(String line, Charset chr) {
		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < line.length(); i++) {
			ByteBuffer bb = chr.encode(line.substring(i, i + 1));
			if (bb.remaining() == 1) {
				result.append(line.substring(i, i + 1));
			}
		}
		return result.toString();
	}

	private void printCharsets() {
		Collection charsets = Charset.availableCharsets().values();
		Charset charset;
		Iterator aliases;
		Iterator itcharsets = charsets.iterator();
		System.out.println("List of available charsets encoders with this Java virtual machine :");
		while (itcharsets.hasNext()) {
			charset = (Charset) itcharsets.next();
			System.out.print(charset.displayName() + " (aliases : ");
			aliases = charset.aliases().iterator();
			while (aliases.hasNext()) {
				System.out.print((String) aliases.next());
				System.out.print(aliases.hasNext() ? ", " : ")\n");
			}//while
		}//while
	}//printCharsets

	public static void main(String[] args) {
		CsvProcess CP = null;
		if (args.length < 1) {
			System.out.println("command : java CsvProcess <commandfile> [<inputfile> <outputfile>]");
		} else {
			CP = new CsvProcess();
			// With fewer than three arguments the paths default to empty, so INPUT_FILE and
			// OUTPUT_FILE must come from the command file.
			if (args.length > 2) {
				CP.processCommand(args[0], args[1], args[2]);
			} else {
				CP.processCommand(args[0], "", "");
			}
		}
	}//main
}//class CsvProcess
