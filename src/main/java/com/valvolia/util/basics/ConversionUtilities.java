package com.valvolia.util.basics;

/**
 * Utilities for hexadecimal and binary representations of numbers.
 */
public class ConversionUtilities {

	/**
	 *  Gets the two digit hexadecimal representation of a byte.
	 *
	 * @param  b  the byte, negative values taken as unsigned
	 * @return    the hexadecimal representation
	 */
	public static String getHexaRepresentation(byte b) {
		// Adding 256 reads a negative byte as unsigned, e.g. -1 becomes 255 and prints as "ff".
		// Digits come out lower case.
		if (b < 0) {
			return StringUtilities.lPad(Integer.toString(256 + (int) b, 16),
					2, "00");
		} else {
			return StringUtilities.lPad(Integer.toString(b, 16), 2, "00");
		}
	}

	/**
	 *  Gets the hexadecimal representation of an int, padded to two digits.
	 *
	 * @param  n  the value
	 * @return    the hexadecimal representation
	 */
	public static String getHexaRepresentation(int n) {
		// No unsigned correction here: a negative n keeps the minus sign from Integer.toString,
		// e.g. -1 gives "-1".
		return StringUtilities.lPad(Integer.toString(n, 16), 2, "00");
	}

	/**
	 *  Gets the eight digit binary representation of a byte value.
	 *
	 * @param  b  the value, negative values taken as unsigned
	 * @return    the binary representation
	 */
	public static String getBinaryRepresentation(int b) {
		if (b < 0) {
			// For example, -128 + 256 = 128 gives "10000000".
			return StringUtilities.lPad(Integer.toString(256 + (int) b, 2), 8,
					"00000000");
		} else {
			return StringUtilities.lPad(Integer.toString(b, 2), 8, "00000000");
		}
	}

	/**
	 *  Parses a hexadecimal representation.
	 *
	 * @param  s  the hexadecimal string
	 * @return    the int value
	 */
	public static int fromHexaRepresentation(String s) {
		// Accepts either case and a leading minus, e.g. "FF" gives 255. Empty or invalid digits
		// throw NumberFormatException.
		return Integer.parseInt(s, 16);
	}

	public static int fromBinaryRepresentation(String s) {
		return Integer.parseInt(s, 2);
	}

}
