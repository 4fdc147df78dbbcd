package com.valvolia.util.sql;

import com.valvolia.util.basics.StringUtilities;

import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers to render Java values as SQL literals and to run SQL scripts.
 */
public class SqlUtilities {
    /**
     * SimpleDateFormat keeps mutable state, so these shared instances are used only inside the
     * synchronized getString(Date, boolean, boolean).
     */
    private static SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
    private final static String COMMENT_START = "--";
    private final static String COMMENT_BEGIN = "/*";
    private final static String COMMENT_END = "*/";
    /**
     * Each value is the exact name of its java.sql.Types constant, which lets getJdbcTypeFromName
     * reverse the lookup.
     */
    private final static Map<Integer, String> jdbcTypesNames = new HashMap<Integer, String>() {{
        put(Types.BIGINT, "BIGINT");
        put(Types.BINARY, "BINARY");
        put(Types.BIT, "BIT");
        put(Types.CHAR, "CHAR");
        put(Types.DATE, "DATE");
        put(Types.DECIMAL, "DECIMAL");
        put(Types.DOUBLE, "DOUBLE");
        put(Types.FLOAT, "FLOAT");
        put(Types.INTEGER, "INTEGER");
        put(Types.LONGVARBINARY, "LONGVARBINARY");
        put(Types.LONGVARCHAR, "LONGVARCHAR");
        put(Types.NULL, "NULL");
        put(Types.NUMERIC, "NUMERIC");
        put(Types.OTHER, "OTHER");
        put(Types.REAL, "REAL");
        put(Types.SMALLINT, "SMALLINT");
        put(Types.TIME, "TIME");
        put(Types.TIMESTAMP, "TIMESTAMP");
        put(Types.TINYINT, "TINYINT");
        put(Types.VARBINARY, "VARBINARY");
        put(Types.VARCHAR, "VARCHAR");
        put(Types.ARRAY, "ARRAY");
        put(Types.BLOB, "BLOB");
        put(Types.CLOB, "CLOB");
        put(Types.DISTINCT, "DISTINCT");
        put(Types.JAVA_OBJECT, "JAVA_OBJECT");
        put(Types.REF, "REF");
        put(Types.STRUCT, "STRUCT");
        put(Types.BOOLEAN, "BOOLEAN");
        put(Types.DATALINK, "DATALINK");
        put(Types.ROWID, "ROWID");
        put(Types.LONGNVARCHAR, "LONGNVARCHAR");
        put(Types.NCHAR, "NCHAR");
        put(Types.NCLOB, "NCLOB");
        put(Types.NVARCHAR, "NVARCHAR");
        put(Types.SQLXML, "SQLXML");
    }};
    /**
     * Renders a value as an SQL literal, using an SQL type name.
     * @return java.lang.String
     * @param value java.lang.Object
     * @param jdbcTypeName java.lang.String
     */
    public static String getString(String jdbcTypeName, Object value) {
        return getString(getType(jdbcTypeName), value);
    }
    /**
     * Renders a value as an SQL literal, using a java.sql.Types constant name.
     * @return java.lang.String
     * @param value java.lang.Object
     * @param typeName name of a java.sql.Types constant, i.e. "INTEGER"
     */
    public static String getStringFromJdbcTypeName(String typeName, Object value){
        return getString(getJdbcTypeFromName(typeName), value);
    }
    /**
     * gets the corresponding Types value from the jdbc type name
     * @param typeName
     * @return int corresponding to a Types value, i.e. 4 for typeName = "INTEGER"
     */
    public static int getJdbcTypeFromName(String typeName){
        for(Integer jdbcType: jdbcTypesNames.keySet()){
            // Exact, case-sensitive match. A null or unknown name matches nothing and yields
            // Types.NULL.
            if(jdbcTypesNames.get(jdbcType).equals(typeName)) return jdbcType;
        }
        return Types.NULL;
    }
    /**
     * gets the variable name as a public int static in the jdbc type class
     * @param type
     * @return the name as a public int static in the Types java.sql class
     * i.e. "NULL" for 0, "BIGINT" for -5 ...
     */
    public static String getJdbcTypeName(int type){
        String result = jdbcTypesNames.get(type);
        // Codes missing from the map fall back to "NULL" instead of returning null.
        if(result == null) result = jdbcTypesNames.get(Types.NULL);
        return result;
    }

    /**
     * Maps an SQL type name to the matching java.sql.Types constant.
     * @return int
     * @param typeName java.lang.String SQL type name
     */
    public static int getType(String typeName) {
        // A null type name throws NullPointerException here.
        String typeNameCA = typeName.toUpperCase();
        // Prefix order matters: "TIMES" and "DATET" are tested before "DATE" and "TIME", because
        // "TIMESTAMP" starts with "TIME" and "DATETIME" starts with "DATE".
        if (typeNameCA.startsWith("VARCH"))
            return Types.VARCHAR;
        else if (typeNameCA.startsWith("CHAR"))
            return Types.CHAR;
        else if (typeNameCA.startsWith("TIMES"))
            return Types.TIMESTAMP;
        else if (typeNameCA.startsWith("DATET"))
            return Types.TIMESTAMP;
        else if (typeNameCA.startsWith("DATE"))
            return Types.DATE;
        else if (typeNameCA.startsWith("TIME"))
            return Types.TIME;
        else if (typeNameCA.startsWith("NVARCH"))
            return Types.VARCHAR;
        else if (typeNameCA.startsWith("NCHAR"))
            return Types.CHAR;
        else if (typeNameCA.startsWith("TEXT")) // postgres longvarchar
            return Types.LONGVARCHAR;
        else if (typeNameCA.startsWith("LONGVARCH"))
            return Types.LONGVARCHAR;
        else if (typeNameCA.startsWith("VC"))
            return Types.VARCHAR;
        else if (typeNameCA.startsWith("CLOB"))
            return Types.LONGVARCHAR;

        // Every other name, including numeric types, maps to OTHER, which getString renders with
        // toString().
        return Types.OTHER;
    }
    /**
     * Renders a value as an SQL literal for the given java.sql.Types constant.
     * @return java.lang.String
     * @param type int java.sql.Types constant
     * @param value java.lang.Object
     */
    public static String getString(int type, Object value) {
        // A null value becomes the unquoted SQL NULL whatever the type.
        if (value == null)
            return "NULL";
        switch (type) {
            case Types.BIT:
                try{
                    // A non-Boolean value throws ClassCastException here and is retried as a
                    // String.
                    return ((Boolean) value) ? "1" : "0";
                }
                catch(Exception e){ //it was not a boolean: it must be a string
                    try{
                        String stringValue = (String)value;
                        // Only the exact strings "true" and "1" give "1". Any other string, such
                        // as "TRUE" or "yes", gives "0".
                        if("true".equals(stringValue) || "1".equals(stringValue))
                            return "1";
                        else return "0";
                    }
                    catch(Exception e2){
                        // Neither a Boolean nor a String: leave the switch and render with
                        // toString().
                        break;
                    }
                }
            case Types.VARCHAR :
            case Types.CHAR :
                // The value must be a String; any other class throws ClassCastException. Quotes
                // are doubled by getString(String).
                return getString((String) value);
            case Types.LONGVARCHAR : //postgres type longvarchar
                return getString((String) value);
            case Types.DATE :
                // The two flags choose the JDBC escape: date only is {d}, time only is {t}, both
                // is {ts}.
                return getString(value, true, false);
            case Types.TIME :
                return getString(value, false, true);
            case Types.TIMESTAMP :
                return getString(value, true, true);
            default:
                return value.toString();
        }
        return value.toString();
    }
    public static String getString(String value) {
        // Single quotes are doubled, so O'Brien becomes 'O''Brien'.
        return "'" + StringUtilities.replace(value, "'", "''") + "'";
    }
    public static String getString(Object value, boolean date, boolean time) {
        // A java.sql.Timestamp skips the formatter so its toString keeps fractional seconds. Other
        // non-Date values go in as their toString, so they must already be in escape syntax, e.g.
        // "12:30:00" gives {t '12:30:00'}.
        if (value instanceof Date && !(value instanceof java.sql.Timestamp)) // java.sql.Timestamp keeps its fraction of second
            return getString((Date) value, date, time);
        if (date && time)
            return "{ts '" + value + "'}";
        else if (time)
            return "{t '" + value + "'}";
        else
            return "{d '" + value + "'}";
    }
    /**
     * Synchronized because the shared formatters are not thread-safe. Output uses the JVM default
     * time zone, as {ts 'yyyy-MM-dd HH:mm:ss'}.
     */
    public static synchronized String getString(Date value, boolean date, boolean time) {
        if (date && time)
            return "{ts '" + dateformat.format(value) + " " + timeformat.format(value) + "'}";
        else if (time)
            return "{t '" + timeformat.format(value) + "'}";
        else
            return "{d '" + dateformat.format(value) + "'}";
    }
    public static String removeComments(String sIn) {
        StringBuffer sbResult = new StringBuffer();
        String[] ssSql = StringUtilities.parseString(sIn, "\n");
        for (int i = 0; i < ssSql.length; i++) {
            if (!ssSql[i].startsWith(COMMENT_START))
                sbResult.append(ssSql[i] + "\n");
        }
        return sbResult.toString();
    }
    /**
     * Splits the SQL text and executes each statement.
     * Throws exceptions on errors.
     * 
     * @param stmt statement used to execute
     * @param sSql SQL text holding several statements
     * @param separators statement separators
     * @throws SQLException 
     */
    public static void execMultipleStatements(Statement stmt, String sSql, String separators) throws SQLException {
        // Statements run in order on the same Statement. The first failure throws, later pieces
        // are not run, and earlier ones are not undone here.
        String[] ssStatements = StringUtilities.parseString(sSql, separators);
        for (int i = 0; i < ssStatements.length; i++) {
            stmt.execute(ssStatements[i]);
        }
    }
}
