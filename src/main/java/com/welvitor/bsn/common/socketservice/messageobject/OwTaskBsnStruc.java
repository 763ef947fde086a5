/*
 * Builds a one-field request that carries a task id under owe_task_id, with QfclMsgPacket named as
 * the expected reply structure.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.socketservice.StructPackage;

public class OwTaskBsnStruc implements ReqObject {

	private String oweTaskId;

	public String getOweTaskId() {
		return oweTaskId;
	}

	public void setOweTaskId(String oweTaskId) {
		this.oweTaskId = oweTaskId;
	}

	public StructPackage toStructPackage() {

		StructPackage struct = new StructPackage("OwTaskBsnStruc");
		struct.setRepStructName("QfclMsgPacket");//设置返回结构名称
		struct.addString("owe_task_id", getOweTaskId());
		return struct;
	}
}
