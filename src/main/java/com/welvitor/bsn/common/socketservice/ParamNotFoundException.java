/*
 * Unchecked exception; AuthService catches it to detect that a request has no SOCKETID field.
 */
package com.welvitor.bsn.common.socketservice;

public class ParamNotFoundException extends RuntimeException {

	public ParamNotFoundException() {
		super();
	}

	public ParamNotFoundException(String msg) {
		super(msg);
	}

	public ParamNotFoundException(Exception e) {
		super(e);
	}
}
