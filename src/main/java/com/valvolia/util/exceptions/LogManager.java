/*
 * Sends messages to standard output, to an appended log file, or to both, filtered by a global
 * verbosity. All state is static, so a setter affects every later call in the JVM. logError and
 * logInfo pass their level to log, which writes the message only when the verbosity is at least
 * that level. File output uses the name given to setLogFileName.
 */
package com.valvolia.util.exceptions;

import com.valvolia.util.basics.StringUtilities;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Logs messages by level, to the console, to a log file or both.
 */
public class LogManager {

	/**
	 * Levels are ordered so a higher verbosity includes the lower ones, and 0 shows nothing;
	 * LEVELS gives the names at the same indexes.
	 */
	private static final int ERRORS = 1;
	private static final int INFOS = 2;
	private static final String[] LEVELS = { "None", "Errors", "Infos" };

	//0 console, 1 file, 2 both
	private static int behaviour = 0;
	private static int verbosity = ERRORS;
	private static String logFileName = null;

	public static String[] getLevels() {
		return LEVELS;
	}

	public static int getVerbosity() {
		return verbosity;
	}

	public static void setVerbosity(int level) {
		verbosity = level;
	}

	public static void setBehaviour(int where) {
		behaviour = where;
	}

	public static void setLogFileName(String name) {
		logFileName = name;
	}

	public static void logError(String message) {
		log(ERRORS, message);
	}

	public static void logInfo(String message) {
		log(INFOS, message);
	}

	private static void log(int level, String message) {
		// Verbosity 1 keeps errors and drops infos, 2 keeps both, and 0 drops all.
		if (verbosity >= level) {
			// Any behaviour except 1 prints to the console, and any except 0 writes the file, so 2
			// does both.
			if (behaviour != 1) {
				System.out.println(message);
			}
			if (behaviour != 0) {
				logToFile(message);
			}
		}
	}

	/**
	 * Appends the line, with its date and time, to the log file.
	 */
	public static void logToFile(String line) {
		// Opened in append mode on every call and closed by try-with-resources, so earlier lines
		// are kept and each line reaches the file at once.
		try (FileWriter fw = new FileWriter(logFileName, true)) {
			fw.write(StringUtilities.getDateTimeShort() + " " + line + "\n");
		} catch (IOException ioe) {
			// The write failure is printed instead of thrown, so an IOException here never reaches
			// the caller.
			System.out.println("Could not write to log file " + logFileName + ": " + ioe.getMessage());
		}
	}
}
