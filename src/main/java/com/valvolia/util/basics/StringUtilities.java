/*
 * Static string helpers that all return new strings: splitting on a literal delimiter (optionally
 * regrouping quoted pieces), literal and case-insensitive substring replacement, fixed-width
 * padding, casing, number and date parsing with fallbacks, and human-readable formatting of
 * durations, byte counts and timestamps. Padding feeds the timestamp formatter, and plural feeds
 * the duration and byte-count formatters. The timestamp methods share one static Calendar, and
 * every method that touches it is synchronized on the class, so concurrent callers cannot
 * overwrite each other's time.
 */
package com.valvolia.util.basics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Boite a outils de fonctions simples d'utilite sur les Strings.
 */
public class StringUtilities {

    public static final String EMPTY_STRING = "";
    /**
     * Padding source for the two-argument lPad and rPad; a requested length greater than this
     * string's length makes them return null.
     */
    public static final String PAD_SPACE = "                                                                                                    ";
    public static final String KEY_STRING = "";

    /**
     * Whitespace-only strings count as non-empty here; only null and "" give true.
     */
    public static boolean isStringNull(String str) {
        if (str == null)
            return true;
        return str.equals(EMPTY_STRING);
    }

    /**
     * Lets callers treat null as "" without a null check.
     */
    public static String emptiedString(String originalString) {
        if (originalString == null)
            return EMPTY_STRING;
        else
            return originalString;
    }

    /**
     * Same splitting rules as parseStringToList, copied into an array; null input gives null
     * rather than an empty array.
     */
    public static String[] parseString(String str, String delimiter) {
        if (str == null) return null;

        String[] result = null;

        List results = parseStringToList(str, delimiter);

        result = new String[results.size()];
        for (int j=0; j < results.size(); j++)
            result[j] = (String) results.get(j);

        return result;
    }

    /**
     * Splits on every literal occurrence of delimiter, keeping empty tokens: "a,,b" gives [a, "",
     * b], "a," gives [a, ""], and "" gives [""]. The delimiter is matched as a whole string, not
     * as a character set or regex.
     */
    public static List<String> parseStringToList(String str, String delimiter) {
        if (str == null) return null;

        List results = new ArrayList();
        String token = EMPTY_STRING;
        String localstr = str;
        while ((localstr.length()) > 0) {
            // Delimiter matches are tested before consuming a character, so a multi-character
            // delimiter is skipped whole and its characters never enter a token.
            if (localstr.startsWith(delimiter)) {
                results.add(token);
                localstr = localstr.substring(delimiter.length());
                token = EMPTY_STRING;
            } else {
                token = token + localstr.substring(0, 1);
                localstr = localstr.substring(1);
            }
        }
        // The last token is always added, even when empty, so n delimiters always yield n+1
        // tokens.
        results.add(token);

        return results;
    }

    // TODO a revoir ... bogue si quote multicarac ! avec delimiter dedans ...
    public static String[] parseString(String str, String delimiter, String quote) {
        if (str == null) return null;

        int i, j;
        List results = new ArrayList();
        String glue = EMPTY_STRING;

        // Splits first, then rejoins pieces that belong to one quoted run. With delimiter "," and
        // quote "\"", the input a,"b,c",d splits to [a, "b, c", d] and is rejoined to [a, "b,c",
        // d]; the quote marks stay in the result.
        String[] initial = parseString(str, delimiter);
        boolean flaggedInsert = false;
        for (i=0; i < initial.length; i++) {
            // Inside an open run, each piece is appended with the delimiter restored, and the run
            // closes at the first piece that ends with the quote.
            if (flaggedInsert) {
                glue = glue + delimiter + initial[i];
                if (initial[i].endsWith(quote)) {
                    flaggedInsert = false;
                    results.add(glue);
                    glue = "";
                }
            } else if (initial[i].startsWith(quote)) {
                // A piece that both starts and ends with the quote is kept alone, so it never
                // opens a run.
                if (initial[i].endsWith(quote)) {
                    results.add(initial[i]);
                } else {
                    flaggedInsert = true;
                    glue = initial[i];
                }
            } else {
                results.add(initial[i]);
            }
        }
        // A run still open when the pieces run out is kept as is, so no text is lost.
        if (flaggedInsert) results.add(glue);

        String[] result = new String[results.size()];
        for (j=0; j < results.size(); j++)
            result[j] = (String) results.get(j);

        return result;
    }

    /**
     * Scans left to right and replaces non-overlapping matches, resuming after each one:
     * replace("aaa", "aa", "b") gives "ba". Any null argument gives null.
     */
    public static String replace(String str, String replaced, String replace) {
        if (str == null || replaced == null || replace == null) return null;

        String cpy = EMPTY_STRING;
        int i;
        int j;
        i=0;
        j = replaced.length();
        int strLen = str.length();
        while (i < strLen) {
            // Near the end of str the match window would run past the last character, so the
            // remaining characters are copied one by one.
            if (strLen >= i + j) {
                if ((str.substring(i, i+j)).equals(replaced)) {
                    cpy += replace;
                    i+=j;
                } else {
                    cpy += str.substring(i, i+1);
                    i+=1;
                }
            } else {
                cpy += str.substring(i, i+1);
                i+=1;
            }
        }
        return cpy;
    }

    /**
     * Both sides are upper-cased only for the comparison; the text that is not matched keeps its
     * case and the replacement is inserted exactly as given.
     */
    public static String replaceCaseInsensitive(String str, String replaced, String replace) {
        if (str == null || replaced == null || replace == null) return null;
        replaced = replaced.toUpperCase();
        String cpy = EMPTY_STRING;
        int i;
        int j;
        i=0;
        j = replaced.length();
        int strLen = str.length();
        while (i < strLen) {
            if (strLen >= i + j) {
                if (str.substring(i, i+j).toUpperCase().equals(replaced)) {
                    cpy += replace;
                    i+=j;
                } else {
                    cpy += str.substring(i, i+1);
                    i+=1;
                }
            } else {
                cpy += str.substring(i, i+1);
                i+=1;
            }
        }
        return cpy;
    }


    /**
     * Keeps only characters for which Character.isDigit is true, in their original order; "a1-2b3"
     * gives "123".
     */
    public static String removeNonNumeric(String input) {
        String result = EMPTY_STRING;
        for (int i=0; i<input.length(); i++) {
            if (Character.isDigit(input.charAt(i)))
                result += input.charAt(i);
        }
        return result;
    }



    /**
     * Any text Integer.parseInt rejects, such as "12a", " 5" or a null value, yields defaultValue
     * instead of an exception.
     */
    public static int parseInt(String strInt, int defaultValue) {
        int result = 0;
        try {
            result = Integer.parseInt(strInt);
        } catch (NumberFormatException nfe) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Unparsable input gives 0, which cannot be told apart from a real "0".
     */
    public static int parseInt(String strInt) {
        return parseInt(strInt, 0);
    }


    /**
     * Parses dateStr with the SimpleDateFormat pattern format; if that fails it parses the third
     * argument with the same pattern, and returns null when that also fails.
     */
    public static Date parseDate (String dateStr, String format, String defaultFormat) {

        Date result = null;
        DateFormat parser = new SimpleDateFormat(format);
        try {
            result = parser.parse(dateStr);
        } catch (ParseException pe) {
            try {
                result = parser.parse(defaultFormat);
            } catch (ParseException pe2) {

            }
        }

        return result;
    }

    /**
     * Prepends the whole padString and keeps the last length characters, so lPad("7", 2, "00")
     * gives "07" and lPad("123", 2, "00") gives "23"; a null str gives the tail of padString
     * alone.
     */
    public static String lPad (String str, int length, String padString) {
        if ((padString == null)||(padString.length()< length)) return null;
        if (str != null)
            str = padString + str;
        else
            str = padString;
        return str.substring(str.length() - length);
    }

    /**
     * Appends padString and keeps the first length characters, so rPad("ab", 4, "....") gives
     * "ab.." and a longer str is cut to its first length characters.
     */
    public static String rPad (String str, int length, String padString) {
        if ((padString == null)||(padString.length()< length)) return null;
        if (str != null)
            str = str + padString;
        else
            str = padString;
        return str.substring(0, length);
    }

    public static String rPad (String str, int len) {
        return rPad(str, len, PAD_SPACE);
    }

    public static String lPad (String str, int len) {
        return lPad(str, len, PAD_SPACE);
    }

    /**
     * Upper-cases the first character and each character right after whitespace and lower-cases
     * all others: "hELLO wORLD" gives "Hello World".
     */
    public static String prettyCase(String phrase) {
        String result = EMPTY_STRING;
        boolean doUpper = true;
        if (phrase != null) {
            for (int i=0; i < phrase.length(); i++) {
                if (doUpper)
                    result += Character.toString(phrase.charAt(i)).toUpperCase();
                else
                    result += Character.toString(phrase.charAt(i)).toLowerCase();

                // The flag is set from the character just emitted, so the next character's case
                // depends only on whether this one is whitespace.
                if (Character.isWhitespace(phrase.charAt(i)))
                    doUpper = true;
                else
                    doUpper = false;
            }
        }
        else result = null;
        return result;
    }

    /**
     * Removes part only when text begins with it; otherwise text is returned unchanged.
     */
    public static String removeStart(String text, String part) {
        if (text.length() >= part.length()) {
            if (text.startsWith(part)) return text.substring(part.length());
            else return text;
        } else return text;
    }

    /**
     * The new Date is passed on immediately, so the shared calendar is only touched inside the
     * synchronized overload.
     */
    public synchronized static String getDateTimeShort() {
        return getDateTimeShort(new Date());
    }

    /**
     * Shared by every call to getDateTimeShort(Date); its state is overwritten by setTime on each
     * call, which is why the callers are synchronized.
     */
    private final static Calendar calendar = Calendar.getInstance();
    public synchronized static String getDateTimeShort(Calendar cal, Date date) {
        cal.setTime(date);

        // Builds "year-MM-dd HH:mm:ss"; every field except the year is zero-padded to two digits
        // with lPad.
        StringBuffer stringBuffer = new StringBuffer("" + cal.get(Calendar.YEAR) + "-");
        // Calendar.MONTH counts from zero, so 1 is added: month 0 is written as "01".
        String filled = StringUtilities.lPad("" + (cal.get(Calendar.MONTH)+1), 2, "00");
        stringBuffer.append(filled + "-");
        filled = StringUtilities.lPad(""+cal.get(Calendar.DATE), 2, "00");
        stringBuffer.append(filled+" ");
        filled = StringUtilities.lPad(""+cal.get(Calendar.HOUR_OF_DAY), 2, "00");
        stringBuffer.append(filled+":");
        filled = StringUtilities.lPad(""+cal.get(Calendar.MINUTE), 2, "00");
        stringBuffer.append(filled+":");
        filled = StringUtilities.lPad(""+cal.get(Calendar.SECOND), 2, "00");
        stringBuffer.append(filled);

        return stringBuffer.toString();
    }

    public synchronized static String getDateTimeShort(Date date) {
        return getDateTimeShort(calendar, date);
    }

    /**
     * Retourne la duree formatee en texte (ms, secondes ou minutes).
     */
    public static String getTime(long duration) {
        if (duration < 1000) {
            // < 1 sec
            return "" + duration + " ms.";
        }
        // Integer division drops the milliseconds: 65000 ms gives 65 seconds and then 1 minute,
        // printed as "1 min. 5 secs."; 1500 ms prints "1 sec. 500 ms.".
        Float seconds = new Float(duration/1000);
        if (duration < 60000) {
            // < 1 min
            return plural(seconds.intValue(), "sec. ", "secs. ") + (duration-seconds.intValue()*1000) + " ms.";
        }
        Float minutes = new Float(seconds.floatValue()/60);
        return plural(minutes.intValue(), "min. ", "mins. ") + (seconds.intValue()-minutes.intValue()*60) + " secs.";
    }

    // A revoir/casser. TODO
    public static String getShortTime(long duration) {
        String result;
        if (duration < 1000) {
            // < 1 sec
            result = "00:00:00";
        } else {
            // Builds hh:mm:ss from whole seconds: 3725000 ms gives 3725 seconds, 62 minutes and 1
            // hour, printed as "01:02:05". Anything under one second prints as all zeros.
            Float seconds = new Float(duration/1000);
            if (duration < 60000) {
                // < 1 min
                result = "00:00:"+get2digits(seconds.intValue());
            } else {
                Float minutes = new Float(seconds.floatValue()/60);
                if (minutes.intValue() < 60) {
                    result = "00:" + get2digits(minutes.intValue()) + ":" + get2digits(seconds.intValue()-minutes.intValue()*60);
                } else {
                    Float heures = new Float(minutes.floatValue()/60);
                    // Hours below ten get a leading zero here, while ten or more hours are printed
                    // with all their digits.
                    if (heures.intValue() < 10) {
                        result = "0" + heures.intValue() + ":" + get2digits(minutes.intValue() - heures.intValue() * 60) + ":" + get2digits(seconds.intValue() - minutes.intValue() * 60);
                    } else {
                        result = heures.intValue() + ":" + get2digits(minutes.intValue() - heures.intValue() * 60) + ":" + get2digits(seconds.intValue() - minutes.intValue() * 60);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Formats 0 to 99 as two digits, so 5 gives "05"; values above 99 print as "**".
     */
    private static String get2digits(int i) {
        if (i > 99)
            return "**";
        else if (i > 9)
            return ""+i;
        else
            return "0"+i;
    }

    /**
     * Wraps a string in an object whose toString returns it; equality stays identity-based, so two
     * wrappers of the same text are not equal.
     */
    public static Object makeObj(final String item) {
        return new Object() { public String toString() { return item; } };
    }

    /**
     * Shifts the character at index i by 4 - i and prepends it, so the output is reversed: "ab"
     * becomes 'a'+4 and 'b'+3, giving "ee". Null gives null.
     */
    public static String encrypt(String source) {
        StringBuffer result = new StringBuffer();
        if (source == null) return null;
        for (int i=0; i<source.length(); i++) {
            result.insert(0, (char)(source.charAt(i)+(4-i)));
        }
        return result.toString();
    }

    /**
     * Reverses encrypt: the character at index i is shifted back by 5 - (length - i) and
     * prepended, restoring the order; "ee" becomes "ab".
     */
    public static String decrypt(String source) {
        StringBuffer result = new StringBuffer();
        if (source == null) return null;
        for (int i=0; i<source.length(); i++) {
            result.insert(0, (char)(source.charAt(i)-(5-(source.length()-i))));
        }
        return result.toString();
    }

    /**
     * Retourne le nombre suivi du suffixe singulier ou pluriel.
     */
    public static String plural(long nb, String suffixSingular, String suffixPlural) {
        // Only counts above 1 take the plural, so 0 and negative counts use the singular; the
        // result is the number, a space, then the suffix.
        if (nb > 1)
            return ""+nb+" "+suffixPlural;
        else
            return ""+nb+" "+suffixSingular;
    }

    /**
     * For length of 4 or more, keeps (length - 3) / 2 characters from each end around "...":
     * getTruncated("abcdefghij", 7) gives "ab...ij". When length - 3 is odd the result is one
     * character shorter than length. Shorter limits return str unchanged.
     */
    public static String getTruncated(String str, int length) {
        if (length >= 4) {
            length -= 3;
            if (str.length() > length) {
                String result = str.substring(0, length/2) + "...";
                return result+str.substring(str.length()-length/2);
            } else {
                return str;
            }
        } else {
            return str;
        }
    }

    /**
     * Utile pour l'affichage.
     * @param bytes The value as bytes (octets).
     * @return Un String "7 Mbs 200 Kbs 10 bytes "
     */
    public static String getBytes (long bytes) {
        String result = EMPTY_STRING;
        // Divides down into whole megabytes, then kilobytes, then bytes using powers of 1024,
        // skipping zero parts: 1049600 gives "1 Mb 1 Kb ". Zero or negative input gives "".
        long mega = 1024*1024;
        long kilo = 1024;
        if (bytes  >= mega) {
            result += plural((bytes / mega), "Mb ", "Mbs ");
            bytes -= mega * (bytes / mega);
        }
        if (bytes >= kilo) {
            result += plural((bytes / kilo), "Kb ", "Kbs ");
            bytes -= kilo * (bytes / kilo);
        }
        if (bytes > 0) {
            result += plural(bytes, "byte ", "bytes ");
        }
        return result;
    }

}
