/*
 * Checked exception for XML document handling, built from a message, a cause, or both.
 */
package com.welvitor.util.xml;

/**
 * XML文档处理异常
 */
public class XMLDocException extends Exception {
	public XMLDocException(String message, Exception e) {
		super(message, e);
	}

	public XMLDocException(Exception e) {
		super(e);
	}

	public XMLDocException(String message) {
		super(message);
	}
}
