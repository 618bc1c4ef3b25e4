/*
 * String key-value store for report parameters that drops empty keys and values, can copy itself,
 * and serialises to comma-separated key=value pairs. toString first normalizes the stored values
 * in place, so printing the map changes what get and getMap return afterwards.
 */
package com.iflytek.sunflower.crash;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 参数键值对集合
 */
public class ParamMap {
	HashMap<String, String> values;

	public ParamMap() {
		values = new HashMap<String, String>();
	}

	public String get(String key) {
		if (values.containsKey(key)) {
			return values.get(key);
		}
		return null;
	}
	
	public void clear() {
		values.clear();
	}

	/**
	 * Replaces any existing value; the three-argument form with false keeps the first value stored
	 * for a key.
	 */
	public void put(String key, String value) {
		put(key, value, true);
	}

	public void put(String key, String value, boolean isReplace) {
		// Null or empty keys and values are dropped, so put never stores an empty value and never
		// removes an entry.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			if (isReplace || !values.containsKey(key)) {
				values.put(key, value);
			}
		}
	}

	public ParamMap copy() {
		ParamMap paramMap = new ParamMap();
		Iterator<Entry<String, String>> iter = values.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			paramMap.put(entry.getKey(), entry.getValue());
		}
		return paramMap;
	}
	
	/**
	 * Returns the live map, so changes made through it skip put's empty checks.
	 */
	public HashMap<String, String> getMap() {
		return values;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	public void normalizeValues() {
		Iterator<Entry<String, String>> iter = values.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			String val = entry.getValue();
			// Commas, newlines and spaces would collide with the separators used in toString, so
			// each becomes '|' ("a b,c" becomes "a|b|c"); values are then cut to 124 characters.
			val = val.replaceAll("[,\n ]", "|");
			if (val.length() > 124) {
				val = val.substring(0, 124);
			}
			entry.setValue(val);
		}
	}
	
	@Override
	public String toString() {
		normalizeValues();
		StringBuffer sb = new StringBuffer();
		Iterator<Entry<String, String>> iter = values.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
			sb.append(",");
		}
		// Drops the trailing comma; an empty map gives an empty string.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
}
