/*
 * Keeps int keys boxed as Integer in a LinkedHashMap. Putting an existing key again replaces its
 * value and returns the old one, while the key keeps its first position in keys().
 */
package collections;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map keyed by int. keys() enumerates the keys (as Integer) in insertion order.
 */
public class IntMap {
	private final Map<Integer, Object> map = new LinkedHashMap<Integer, Object>();

	public Object put(int key, Object value) {
		return map.put(key, value);
	}

	public Object get(int key) {
		// Gives null both for a missing key and for a key stored with a null value.
		return map.get(key);
	}

	public Enumeration<Integer> keys() {
		return Collections.enumeration(map.keySet());
	}
}
