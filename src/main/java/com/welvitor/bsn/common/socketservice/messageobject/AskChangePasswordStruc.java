/*
 * Decodes the reply to a password change (message number, success flag and failure reason) from a
 * StructPackage. The fields stay null until instantiate runs, and equals compares all three
 * ignoring case.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class AskChangePasswordStruc implements AskObject,
		com.welvitor.oaas.common.socketservice.messageobject.AskObject {
	/**
	 * 消息编号
	 */
	private String strMsgNo;

	/**
	 * 成功标志
	 */
	private String success;

	/**
	 * 失败原因
	 */
	private String reason;

	public void setStrMsgNo(String strMsgNo) {
		this.strMsgNo = strMsgNo;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStrMsgNo() {
		return strMsgNo;
	}

	public String getSuccess() {
		return success;
	}

	public String getReason() {
		return reason;
	}

	/**
	 * Converts with toBsnStructPackage and reuses the decoding below.
	 */
	public void instantiate(com.welvitor.oaas.common.socketservice.StructPackage structPackage) {
		instantiate(structPackage.toBsnStructPackage());
	}

	/**
	 * Keys match case-insensitively; a missing one throws ParamNotFoundException after the earlier
	 * setters have already run.
	 */
	public void instantiate(StructPackage structPackage) {
		this.setStrMsgNo(structPackage.getString("strMsgNo"));
		this.setSuccess(structPackage.getString("success"));
		this.setReason(structPackage.getString("reason"));
	}

	public String toString() {
		final StringBuffer returnString = new StringBuffer();
		returnString.append("StrMsgNo: [").append(
				StringHelper.toString(strMsgNo)).append("], ");
		returnString.append("Success: [").append(
				StringHelper.toString(success)).append("], ");
		returnString.append("Reason: [").append(
				StringHelper.toString(reason)).append("]");

		return returnString.toString();
	}

	public boolean equals(final Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return retVal == 1;
		}

		final AskChangePasswordStruc that = (AskChangePasswordStruc) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getReason(), getReason())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getStrMsgNo(), getStrMsgNo())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getSuccess(), getSuccess())) {
			return false;
		}

		return true;
	}

	/**
	 * Applies the 17/37 mix over the three fields, in the same order equals checks them.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCode(getReason());
		result = 37 * result + HashCodeHelper.hashCode(getStrMsgNo());
		result = 37 * result + HashCodeHelper.hashCode(getSuccess());
		return result;
	}
}
