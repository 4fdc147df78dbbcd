/*
 * Checks the string, conversion and XML helpers against fixed inputs and expected outputs, and
 * checks encrypt and decrypt by a round trip. The self-check's console output is captured with
 * SwingDriver.out.
 */
package com.valvolia.util.basics;

import static com.valvolia.util.SwingDriver.out;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class UtilitiesTest {

	/** The author's self-check prints its result. */
	@Test
	public void selfCheckPrintsTestOk() throws Exception {
		assertEquals("String1 String2 String3\nTest ok.\n", out(() -> StringUtilitiesTest.main(new String[0])));
	}

	/** Dates, hex and binary forms, XML snippets. */
	@Test
	public void formatsDatesNumbersAndXml() {
		// Both the calendar passed in and the date use GMT, so the expected text does not depend
		// on the machine's time zone.
		Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		date.set(2026, Calendar.MARCH, 4, 9, 5, 3);
		assertEquals("2026-03-04 09:05:03", StringUtilities.getDateTimeShort(gmt, date.getTime()));
		// The expected value is built in the default time zone at midnight, the same way the
		// parsed date is.
		assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 4).getTime(), StringUtilities.parseDate("04/03/2026", "dd/MM/yyyy", null));

		// As a byte, -23 is 256 - 23 = 233 = 14·16 + 9, which gives e9 in lower case; 10 is padded
		// to two digits as 0a.
		assertEquals("e9", ConversionUtilities.getHexaRepresentation((byte) -23));
		assertEquals("0a", ConversionUtilities.getHexaRepresentation(10));
		// -23 gives the low eight bits of its two's complement, 11101001, and 5 is padded to eight
		// digits.
		assertEquals("11101001", ConversionUtilities.getBinaryRepresentation(-23));
		assertEquals("00000101", ConversionUtilities.getBinaryRepresentation(5));
		assertEquals(255, ConversionUtilities.fromHexaRepresentation("ff"));
		assertEquals(5, ConversionUtilities.fromBinaryRepresentation("101"));

		// attribute writes an int and a boolean as their text, and a null String as the word null.
		assertEquals("<?xml version=\"1.0\"?>\n<a><b x=\"1\" on=\"true\" n=\"null\" /></a><c>v</c>", XmlUtilities.HEAD
				+ XmlUtilities.open("a") + "<b" + XmlUtilities.attribute("x", 1) + XmlUtilities.attribute("on", true)
				+ XmlUtilities.attribute("n", (String) null) + " />" + XmlUtilities.close("a") + XmlUtilities.element("c", "v"));
		assertEquals("<d />", XmlUtilities.openClose("d"));
		// Quotes, ampersands and angle brackets in attribute values become entities.
		assertEquals(" t=\"&quot;R&amp;D&quot; &lt;b&gt;\"", XmlUtilities.attribute("t", "\"R&D\" <b>"));
		assertEquals("<e>a &lt; b &amp; c</e>", XmlUtilities.element("e", "a < b & c"));
	}

	/** Parsing: empty fields kept, quoted fields holding the delimiter kept whole. */
	@Test
	public void parsesDelimitedAndQuotedFields() {
		// Empty fields are kept, including the one after a trailing delimiter, so "a||b|" gives
		// four fields.
		assertArrayEquals(new String[] { "a", "", "b", "" }, StringUtilities.parseString("a||b|", "|"));
		assertArrayEquals(new String[] { "a", "b" }, StringUtilities.parseString("a::b", "::"));
		// With a quote character, delimiters inside quotes do not split, and the quotes stay in
		// the field.
		assertArrayEquals(new String[] { "1", "'x,y,z'", "'w'", "2" }, StringUtilities.parseString("1,'x,y,z','w',2", ",", "'"));
		// An empty string gives one empty field, not an empty list.
		assertEquals(Arrays.asList(""), StringUtilities.parseStringToList("", ","));
		assertEquals(7, StringUtilities.parseInt("x7", 7));
		assertEquals(42, StringUtilities.parseInt("42"));
		// Only digits are kept; the dash and the dot are dropped as well.
		assertEquals("123", StringUtilities.removeNonNumeric("a1-2.3"));
	}

	/** Replacing, padding, casing and truncating. */
	@Test
	public void replacesAndPads() {
		assertEquals("a--b--", StringUtilities.replace("aXbX", "X", "--"));
		// Matching ignores case, so both Hello and hELLo are replaced by the replacement as given.
		assertEquals("bye, bye!", StringUtilities.replaceCaseInsensitive("Hello, hELLo!", "hello", "bye"));
		assertEquals("it''s", StringUtilities.replace("it's", "'", "''"));
		// The pad string is filled from the right: 7 in 000 gives 007. A pad string shorter than
		// the width gives null, as the check at 770 shows.
		assertEquals("007", StringUtilities.lPad("7", 3, "000"));
		assertEquals("ab  ", StringUtilities.rPad("ab", 4));
		// Without a pad string, spaces are used, and a longer input keeps its rightmost
		// characters, so abcd at width 2 gives cd.
		assertEquals("  ab", StringUtilities.lPad("ab", 4));
		assertEquals("cd", StringUtilities.lPad("abcd", 2));
		assertNull(StringUtilities.lPad("7", 3, "00"));
		assertEquals("Two Words", StringUtilities.prettyCase("tWO wORDS"));
		assertEquals("test", StringUtilities.removeStart("starttest", "start"));
		// The two characters from each end go around "...", so the result is exactly 7 long.
		assertEquals("ab...ij", StringUtilities.getTruncated("abcdefghij", 7));
		assertEquals("", StringUtilities.emptiedString(null));
	}

	/** Durations and sizes in words and in h:m:s. */
	@Test
	public void writesDurationsAndSizes() {
		// Below a second only milliseconds are shown; from one minute on they are dropped, so
		// 61500 gives 1 min. 1 secs.
		assertEquals("500 ms.", StringUtilities.getTime(500));
		assertEquals("2 secs. 500 ms.", StringUtilities.getTime(2500));
		assertEquals("1 min. 1 secs.", StringUtilities.getTime(61500));
		// Whole seconds only: 999 ms gives 00:00:00 and 59999 gives 00:00:59, while 3725000 ms is
		// 1 h 2 min 5 s.
		assertEquals("00:00:00", StringUtilities.getShortTime(999));
		assertEquals("00:00:59", StringUtilities.getShortTime(59999));
		assertEquals("00:02:05", StringUtilities.getShortTime(125000));
		assertEquals("01:02:05", StringUtilities.getShortTime(3725000));
		// 43200000 ms is twelve hours, shown as 12 rather than wrapping to 00.
		assertEquals("12:00:00", StringUtilities.getShortTime(43200000));
		// 2·1048576 + 3·1024 + 5 splits into Mbs, Kbs and bytes, each followed by a space, and 1
		// gives the singular byte.
		assertEquals("2 Mbs 3 Kbs 5 bytes ", StringUtilities.getBytes(2 * 1024 * 1024 + 3 * 1024 + 5));
		assertEquals("1 byte ", StringUtilities.getBytes(1));
	}

	/** What encrypt hides, decrypt gives back. */
	@Test
	public void decryptUndoesEncrypt() {
		// The inputs include an empty string, spaces and non-ASCII characters.
		for (String secret : new String[] { "", "a", "s3cret pass", "Ünïcode ✓ 1234567890" }) {
			String hidden = StringUtilities.encrypt(secret);
			assertEquals(secret, StringUtilities.decrypt(hidden));
		}
		assertEquals(false, "s3cret".equals(StringUtilities.encrypt("s3cret")));
		assertNull(StringUtilities.decrypt(null));
	}
}
