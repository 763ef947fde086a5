/*
 * Checked exception that AuthService throws for refused replies, rejected field values and failed
 * reply decoding.
 */
package com.welvitor.bsn.common.socketservice;

public class AuthException extends Exception {
	
	public AuthException() {};
	
	public AuthException(String msg) {
		super(msg);
	}
	
	public AuthException(Exception e) {
		super(e);
	}

}
