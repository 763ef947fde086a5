/*
 * Wraps an element's text unchanged; all three accessors return the same value, null included.
 */
package com.welvitor.bsn.common.xml.types;

/**
 * Text value of an XML element.
 */
public class SchemaString {

	private String value;

	public SchemaString(String value) {
		this.value = value;
	}

	public String asString() {
		return value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value;
	}
}
