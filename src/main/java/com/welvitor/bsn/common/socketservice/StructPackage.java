/*
 * Holds a named set of message fields whose names match without regard to case, used to build
 * requests and to read replies. Every adder goes through addObject, which upper-cases the key and
 * stores numbers as their decimal text. Every typed field getter goes through getObject, which
 * upper-cases the key and throws ParamNotFoundException when it is absent. A getter therefore has
 * to match the adder that stored the field.
 */
package com.welvitor.bsn.common.socketservice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class StructPackage implements Serializable {
	private static final int DEF_CAPACITY=20;
	
	private static Logger logger = Logger.getLogger(StructPackage.class);

	/**
	 * Maps upper-cased field names to a String (scalars and numbers), String[], long[],
	 * StructPackage or StructPackage[]; the raw types leave callers to cast on read.
	 */
	private Map dataSet;
	private String name;
	/**
	 * Request builders set this to the name of the reply class, e.g. "AskChangePasswordStruc"; it
	 * lives outside dataSet, so toString does not show it.
	 */
	private String repStructName;// 返回的结构体Name

	public StructPackage(String name) {
		this(name, DEF_CAPACITY);
	}

	public StructPackage(String name, int initialCapacity) {
		this.name = name;
		dataSet = new HashMap(initialCapacity);
	}

	public String getName() {
		return name;
	}

	public String getRepStructName() {
		return repStructName;
	}

	public void setRepStructName(String repStructName) {
		this.repStructName = repStructName;
	}

	public String getString(String fieldName) {
		return (String) getObject(fieldName);
	}

	/**
	 * Parses the stored text as a long, then narrows it: "123" gives 123, and a value beyond int
	 * range keeps only its low 32 bits.
	 */
	public int getInt(String fieldName) {
		return (int) getLong(fieldName);
	}

	/**
	 * Works only on fields stored as text: addFloat(name, 1.5f) stores "1.5", which parses back to
	 * 1.5f.
	 */
	public float getFloat(String fieldName) {
		return Float.parseFloat(getString(fieldName));
	}

	/**
	 * A field stored from null holds "" and fails to parse here; the field name is logged and the
	 * same exception is rethrown to the caller.
	 */
	public long getLong(String fieldName) {
		try {
			return Long.parseLong(getString(fieldName));
		} catch (NumberFormatException nfe) {
			logger.error(new StringBuffer().append("Get field error: ").append(
					fieldName).toString());
			throw nfe;
		}
	}
	/**
	 * Plain cast of the stored object, so reading a text field this way throws ClassCastException.
	 */
	public StructPackage getStruct(String fieldName) {
		return (StructPackage) getObject(fieldName);
	}

	public String[] getStringArray(String fieldName) {
		return (String[]) getObject(fieldName);
	}

	public long[] getLongArray(String filedName) {
		return (long[]) getObject(filedName);
	}
	public StructPackage[] getStructArray(String filedName) {
		return (StructPackage[]) getObject(filedName);
	}
	public void addString(String fieldName, String val) {
		addObject(fieldName, val);
	}

	public void addInt(String fieldName, int val) {
		addObject(fieldName, Integer.toString(val));
	}

	public void addFloat(String fieldName, float val) {
		addObject(fieldName, Float.toString(val));
	}

	public void addLong(String fieldName, long val) {
		addObject(fieldName, Long.toString(val));
	}

	public void addStructPackage(String fieldName, StructPackage val) {
		addObject(fieldName, val);
	}

	public void addStringArray(String fieldName, String vals[]) {
		addObject(fieldName, vals);
	}

	public void addLongArray(String fieldName, long vals[]) {
		addObject(fieldName, vals);
	}
	
	public void addStructArray(String fieldName, StructPackage vals[]) {
		addObject(fieldName, vals);
	}

	/**
	 * Each field prints as its padded name and its value in brackets, with arrays expanded item by
	 * item and nested packages rendered recursively; the order follows HashMap iteration, not
	 * insertion.
	 */
	public String toString() {
		String keys[] = keys();
		StringBuffer buff = new StringBuffer("\r\n");

		for (int i = 0; i < keys.length; i++) {
			Object obj = dataSet.get(keys[i]);
			buff.append(formartString(keys[i], 30));
			buff.append("[");
			if (obj.getClass().isAssignableFrom(StructPackage[].class)) {
				buff.append("\n");
				StructPackage structs[] = (StructPackage[]) obj;
				for (int j = 0; j < structs.length; j++) {
					buff.append("item[").append(j).append("]:").append(
							structs[j].toString());
				}
			} else if (obj.getClass().isAssignableFrom(String[].class)) {
				buff.append("\n");
				String vals[] = (String[]) obj;
				for (int j = 0; j < vals.length; j++) {
					buff.append("item[").append(j).append("]: \n").append(
							vals[j]);
				}
			} else if (obj.getClass().isAssignableFrom(int[].class)) {
				buff.append("\n");
				int vals[] = (int[]) obj;
				for (int j = 0; j < vals.length; j++) {
					buff.append("item[").append(j).append("]: \n").append(
							vals[j]);
				}
			} else if (obj.getClass().isAssignableFrom(long[].class)) {
				buff.append("\n");
				long vals[] = (long[]) obj;
				for (int j = 0; j < vals.length; j++) {
					buff.append("item[").append(j).append("]: \n").append(
							vals[j]);
				}
			} else {
				buff.append(obj);
			}
			buff.append("]\n");
		}
		return buff.toString();
	}

	/**
	 * Right-pads with spaces: "NAME" at 30 gets 26 spaces, null becomes 30 spaces, and 30 or more
	 * characters come back unchanged.
	 */
	private String formartString(String str, int totalLen) {
		String APPEND_CHAR = " ";
		if (str == null) {
			str = "";
		}
		int strLen = str.length();
		int lessLen = totalLen - strLen;
		if (lessLen > 0) {
			StringBuffer buff = new StringBuffer(str);
			for (int i = 0; i < lessLen; i++) {
				buff.append(APPEND_CHAR);
			}
			return buff.toString();
		} else {
			return str;
		}
	}

	/**
	 * Overwrites an existing key, so adding "flag" and then "FLAG" leaves one entry.
	 */
	private void addObject(String key, Object val) {
		// Upper-casing both here and in getObject is what makes lookups case-insensitive.
		key = key.toUpperCase();
		if (val == null) {
			// No entry ever maps to null, which toString relies on when it calls getClass().
			val = "";
		}
		dataSet.put(key, val);
	}

	/**
	 * A missing key throws ParamNotFoundException instead of returning null.
	 */
	private Object getObject(String key) {
		key = key.toUpperCase();
		validateContains(key);
		return dataSet.get(key);
	}

	protected String[] keys() {
		return (String[]) dataSet.keySet().toArray(new String[0]);
	}

	private void validateContains(String key) {
		if (!dataSet.containsKey(key)) {
			throw new ParamNotFoundException(key);
		}
	}
}
