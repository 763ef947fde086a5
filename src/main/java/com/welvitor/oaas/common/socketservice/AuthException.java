/*
 * Checked exception that AuthService throws for rejected replies, oversized values and reply
 * mapping failures.
 */
package com.welvitor.oaas.common.socketservice;

public class AuthException extends Exception {

    public AuthException() {
    }

    public AuthException(String msg) {
        super(msg);
    }

    public AuthException(Exception e) {
        super(e);
    }
}
