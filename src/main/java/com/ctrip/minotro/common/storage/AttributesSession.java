/*
 * Process-wide in-memory map that keeps objects under a key from the caller or under a key built
 * from the object. The holder class creates the single instance on the first getInstance call. The
 * HashMap has no synchronization.
 */
package com.ctrip.minotro.common.storage;

import com.android.common.utils.StringUtils;

import java.util.HashMap;

public class AttributesSession {
	private HashMap<String, Object> attributes = new HashMap<>();

	public static AttributesSession getInstance() {
		return SingleInstanceHolder.INSTANCE;
	}

	private static class SingleInstanceHolder {
		private static final AttributesSession INSTANCE = new AttributesSession();
	}

	public String buildKey(Object value) {
		// Objects of the same class with equal hash codes get the same key, so adding the second
		// replaces the first. removeObject finds an entry only while its hashCode is unchanged.
		return value.hashCode() + "###" + value.getClass().getName();
	}

	public Object get(String key) {
		return attributes.get(key);
	}

	public void put(String key, Object value) {
		// Null values are ignored, and a null or empty key falls back to the built key.
		if (value == null) {
			return;
		}

		if (StringUtils.isEmptyOrNull(key)) {
			key = buildKey(value);
		}
		attributes.put(key, value);
	}

	public void add(Object value) {
		put(null, value);
	}

	public void removeKey(String key) {
		if (StringUtils.isEmptyOrNull(key)) {
			return;
		}
		
		attributes.remove(key);
	}

	public void removeObject(Object value) {
		if (value == null) {
			return;
		}
		attributes.remove(buildKey(value));
	}

	public void clear() {
		attributes.clear();
	}
}
