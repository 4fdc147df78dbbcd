/*
 * Checks a few StringUtilities methods with a minimal assertion helper that prints a line on
 * success and throws RuntimeException on failure, so the first failed check stops the run. main
 * runs only the prettyCase check.
 */
package com.valvolia.util.basics;

public class StringUtilitiesTest {

    /**
     * Replaces a test framework: success prints "Test ok.", failure throws and ends the calling
     * test.
     */
    public void assertTrue(boolean test) {
        if (test) {
            System.out.println("Test ok.");
        } else {
            throw new RuntimeException("Test failed !");
        }
    }

    /**
     * Covers both inputs that count as empty (null and "") and one non-empty value.
     */
    public void testIsStringNull() {
        assertTrue(StringUtilities.isStringNull((String)null));
        assertTrue(StringUtilities.isStringNull(""));
        assertTrue(!StringUtilities.isStringNull("NotNull"));
    }

    public void testEmptiedString() {
        assertTrue(StringUtilities.emptiedString(null).equals(""));
    }

    public void testParseString() {

    }

    public void testReplace() {

    }

    public void testRemoveNonNumeric() {

    }

    public void testParseInt() {

    }

    public void testLPadStringIntString() {

    }

    public void testRPadStringIntString() {

    }

    public void testRPadStringInt() {

    }

    public void testLPadStringInt() {

    }

    public void testPrettyCase() {
        System.out.println(StringUtilities.prettyCase("string1 string2 string3"));
        assertTrue("String1 String2 String3".equals(StringUtilities.prettyCase("string1 string2 string3")));

    }

    public void testRemoveStart() {
        // Checks that the prefix is removed when present and the rest of the string is kept.
        assertTrue("test".equals(StringUtilities.removeStart("starttest", "start")));
    }

    public void testGetDateTimeShort() {

    }

    public void testGetDateTimeShortDate() {

    }

    public void testMakeObj() {

    }

    public void testEncrypt() {

    }

    public void testDecrypt() {

    }

    /**
     * Only testPrettyCase is called here; the other test methods run only when called directly.
     */
    public static void main(String args[]) {
        StringUtilitiesTest tester = new StringUtilitiesTest();
        tester.testPrettyCase();

    }

}
