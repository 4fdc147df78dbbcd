/*
 * Declares an empty class in the same package, with no fields or methods.
 */
package com.valvolia.util.sql;

public class CachedResultSet {
}
