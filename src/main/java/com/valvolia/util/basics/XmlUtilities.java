/*
 * Builds XML fragments as plain strings: tags, attributes and text elements are concatenated by
 * the caller. String attribute values and element text are escaped for &, <, > and ", while tag
 * names, attribute names and int or boolean values are written as given.
 */
package com.valvolia.util.basics;

public class XmlUtilities {
    public static String HEAD = "<?xml version=\"1.0\"?>\n";

    public static String open(String tag) { return "<"+tag+">"; }
    public static String close(String tag) { return "</"+tag+">"; }
    public static String openClose(String tag) { return "<"+tag+" />"; }
    public static String attribute(String name, int val) { return " "+name+"=\""+val+"\""; }
    /**
     * A null value is written as the literal text "null", not as a missing attribute.
     */
    public static String attribute(String name, String val) { return " "+name+"=\""+(val==null?"null":escape(val))+"\""; }
    public static String attribute(String name, boolean val) { return " "+name+"=\""+(val?"true":"false")+"\""; }
    /**
     * A null value also ends up as the text "null" between the tags, because escape returns null.
     */
    public static String element(String name, String value) { return open(name) + escape(value) + close(name); }
    /**
     * "&" is replaced first so the ampersands added by the later replacements are not escaped a
     * second time.
     */
    private static String escape(String text) { return text==null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
