/*
 * Requires each request object to turn itself into a StructPackage.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.socketservice.StructPackage;

public interface ReqObject {
	
	/**
	 * 将该对象转化为一个StructPackage 包
	 */
	public StructPackage toStructPackage();
}
