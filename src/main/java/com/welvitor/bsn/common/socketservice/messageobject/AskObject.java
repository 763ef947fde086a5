/*
 * Contract for reply classes that fill their fields from a received StructPackage.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.socketservice.StructPackage;

public interface AskObject {
	public static final String LR = "\r\n";

	void instantiate(StructPackage structPackage);
}
