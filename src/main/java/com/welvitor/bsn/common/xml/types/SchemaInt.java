package com.welvitor.bsn.common.xml.types;

/**
 * Integer value of an XML element; text that is not a number throws NumberFormatException.
 */
public class SchemaInt {

	private int value;

	public SchemaInt(String value) {
		this.value = Integer.parseInt(value.trim());
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
