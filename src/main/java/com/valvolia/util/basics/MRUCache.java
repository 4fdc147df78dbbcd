package com.valvolia.util.basics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most capacity values, dropping the least recently used;
 * kept in the properties as the list name.0, name.1, ...
 */
public class MRUCache extends LinkedHashMap {

	private int capacity;

	public MRUCache(int capacity, String name) {
		// Access order: each get or put moves the entry last, so the eldest entry is the least
		// recently used.
		super(capacity, 0.75f, true);
		this.capacity = capacity;
		Iterator values = PropertiesManager.getProperties(name);
		while (values.hasNext()) {
			Object value = values.next();
			put(value, value);
		}
	}

	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > capacity;
	}

	public void saveToProperties(String name) {
		// Saved from least to most recently used.
		PropertiesManager.setProperties(name, values().iterator());
	}
}
