/*
 * Unchecked exception that AuthService catches from getInt to leave SOCKETID unset when absent.
 */
package com.welvitor.oaas.common.socketservice;

public class ParamNotFoundException extends RuntimeException {

    public ParamNotFoundException() {
    }

    public ParamNotFoundException(String msg) {
        super(msg);
    }

    public ParamNotFoundException(Exception e) {
        super(e);
    }
}
