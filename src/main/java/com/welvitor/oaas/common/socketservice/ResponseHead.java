/*
 * Holds the three parts of a 64-byte reply head. toString rejoins them in wire order.
 */
package com.welvitor.oaas.common.socketservice;

class ResponseHead {

    String eventNo;
    int success;
    String reason;

    public String toString() {
        return new StringBuffer().append(eventNo).append(success).append(reason).toString();
    }

    ResponseHead() {
        eventNo = "";
        success = 0;
        reason = "";
    }
}
