/*
 * Copies a text file line by line from one charset into another, dropping each character that
 * doesn't encode to exactly one byte in the output charset. main passes its four arguments to
 * processFile, which opens the reader and writer, stores the output Charset in outputChr, then
 * runs each line through removeDoublebytes before writing it. Errors are printed to the console,
 * listing the available charsets when a name is not supported.
 */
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
import java.util.Collection;
import java.util.Iterator;

/**
 * Mbr strips double byte characters out of a text file
 */

public class Mbr {

	/**
	 * Output charset read by removeDoublebytes; processFile sets it before the first line is
	 * filtered, and it is null until then.
	 */
	Charset outputChr;

	private void processFile(File FileIn, String CharsetIn, File fileOut, String CharsetOut) {
		FileInputStream fileInputStream = null;
		InputStreamReader isrIn = null;
		BufferedReader brIn = null;
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		String line = "";
		try {
			fileInputStream = new FileInputStream(FileIn);
			isrIn = new InputStreamReader(fileInputStream, CharsetIn);
			brIn = new BufferedReader(isrIn);
		} catch (FileNotFoundException fnf) {
			System.out.println("File read error.\n" + FileIn.getName() + " was not found on path " + FileIn.getAbsolutePath() + "\n");
		} catch (UnsupportedEncodingException iCharset) {
			System.out.println(CharsetIn + " is an unsupported charset encoding on this system.\n");
			printCharsets();
		}
		if (brIn != null) {
			try {
				fileOutputStream = new FileOutputStream(fileOut);
				osw = new OutputStreamWriter(fileOutputStream, CharsetOut);
				bw = new BufferedWriter(osw);
				outputChr = Charset.forName(CharsetOut);
				line = brIn.readLine();
				while(line != null) {
					// Every line, including an empty one, is written with a "\n" ending whatever
					// the platform separator.
					bw.write(removeDoublebytes(line) + "\n");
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
			} catch (UnsupportedEncodingException iCharset) {
				System.out.println(CharsetOut + " is an unsupported charset encoding on this system.\n");
				printCharsets();
			} catch (IOException ioe) {
				System.out.println("An IO Exception was raised while reading " + fileOut.getName() + ".\n");
			} finally {
				try {
					// Runs after the explicit closes too, where closing again has no effect;
					// closing bw also closes osw and the file stream.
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
		}//if null
	}//processFile

	/**
	 * Encodes one character at a time, so with UTF-8 "año" becomes "ao" because ñ needs two bytes.
	 */
	private String removeDoublebytes(String line) {
		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < line.length(); i++) {
			ByteBuffer bb = outputChr.encode(line.substring(i, i + 1));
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
		Mbr mb = null;
		// Exactly four arguments are needed; any other count only prints the usage line.
		if (args.length != 4) {
			System.out.println("command : java Mbr <inputfile> <inputcharsetname> <outputfile> <outputcharsetname>");
		} else {
			mb = new Mbr();
			mb.processFile(new File(args[0]), args[1], new File(args[2]), args[3]);
		}
	}//main
}//class Mbr
