/*
 * Holds the reply to a task request: the task id, a success flag and reason, and the message type
 * and body returned for the task. instantiate copies five named string entries from a bsn
 * StructPackage. The oaas overload converts its package first and then delegates to it. toString
 * lists the fields, each ending in CRLF.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class OwTaskBsnAckStruc implements AskObject,
		com.welvitor.oaas.common.socketservice.messageobject.AskObject {
	private String strMsgNo; //任务id
	private String success;
	private String reason;
	private String strMsgType; // 反馈的任务的报文类型
	private String strMsgBuffer; //反馈的任务的报文

	public String getStrMsgNo() {
		return strMsgNo;
	}

	public String getSuccess() {
		return success;
	}

	public String getReason() {
		return reason;
	}

	public String getStrMsgType() {
		return strMsgType;
	}

	public String getStrMsgBuffer() {
		return strMsgBuffer;
	}

	public void setStrMsgNo(String strMsgNo) {
		this.strMsgNo = strMsgNo;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStrMsgType(String strMsgType) {
		this.strMsgType = strMsgType;
	}

	public void setStrMsgBuffer(String strMsgBuffer) {
		this.strMsgBuffer = strMsgBuffer;
	}

	public void instantiate(com.welvitor.oaas.common.socketservice.StructPackage structPackage) {
		instantiate(structPackage.toBsnStructPackage());
	}

	public void instantiate(StructPackage structPackage) {
		// Success and Reason are read with capitalised keys, unlike the login reply, so these keys
		// must be kept exactly as the sender writes them.
		setStrMsgNo(structPackage.getString("strMsgNo"));
		setStrMsgType(structPackage.getString("strMsgType"));
		setSuccess(structPackage.getString("Success"));
		setReason(structPackage.getString("Reason"));
		setStrMsgBuffer(structPackage.getString("strMsgBuffer"));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Each field is printed as name:[value], followed by a comma and CRLF, in the order
		// number, type, success, reason, buffer.
		sb.append("strMsgNo:[").append(StringHelper.toString(getStrMsgNo()))
				.append("],").append("\r\n").append("strMsgType:[").append(
						StringHelper.toString(getStrMsgType())).append("],")
				.append("\r\n").append("success:[").append(StringHelper.toString(getSuccess()))
				.append("],").append("\r\n").append("reason:[").append(StringHelper.toString(getReason()))
				.append("],").append("\r\n").append("strMsgBuffer:[").append(StringHelper.toString(getStrMsgBuffer()))
				.append("],").append("\r\n");
		return sb.toString();
	}
}
