/*
 * Declares an empty TreeMap pool and an inner element that records its creation time and compares
 * that time against a given Date, returning 1 otherwise.
 */
package com.valvolia.util.basics;

import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Pool of cached elements, each tracking its last access date.
 */
public class CachePool {

	private class CachedElement implements Comparable {
		private Date lastAccess;
		private Object elem;
		CachedElement(Object o) {
			lastAccess = new Date();
		}
		public int compareTo(Object elem) {
			if (elem instanceof Date) {
				 return lastAccess.compareTo((Date)elem);
			} else {
				return 1;
			}
		}
	}

	private SortedMap pool = new TreeMap();
}
