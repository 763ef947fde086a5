/*
 * Holds the parsed 64-byte reply head; toString joins the parts back in wire order.
 */
package com.welvitor.bsn.common.socketservice;

class ResponseHead {
	
	String eventNo = "";
	
	int success = 0;
	
	String reason = "";
	
	public String toString() {
		return new StringBuffer().append(eventNo).append(success).append(reason).toString();
	}

}
