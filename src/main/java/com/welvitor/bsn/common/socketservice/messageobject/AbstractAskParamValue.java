/*
 * Holds the common reply data for parameter-value answers: a message number, a success flag, a
 * failure reason, a parameter count and the decoded parameter entries. instantiate reads the flag,
 * reason and count from a received StructPackage and turns each nested struct into a ParamValue.
 * equals and hashCode combine the same five values.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.Utils;
import com.welvitor.bsn.common.socketservice.StructPackage;

public abstract class AbstractAskParamValue implements AskObject,
		com.welvitor.oaas.common.socketservice.messageobject.AskObject {
	/**
	 * 消息编号
	 */
	protected String strMsgNo = "";
	
	/**
	 * 成功标志
	 */
	protected String success = "";
	
	/**
	 * 失败原因
	 */
	protected String reason = "";

	/**
	 * 参数个数
	 */
	protected int paramNum = 0;
	
	/**
	 * 参数详细资料
	 */
	protected ParamValue[] paramValues;

	public int getParamNum() {
		return paramNum;
	}
	
	public ParamValue[] getParamValues() {
		return paramValues;
	}
	
	public String getReason() {
		return reason;
	}

	public String getSuccess() {
		return success;
	}

	public String getStrMsgNo() {
		return strMsgNo;
	}

	public void setParamValues(ParamValue[] paramValues) {
		this.paramValues = paramValues;
	}

	public void setParamNum(int paramNum) {
		this.paramNum = paramNum;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setStrMsgNo(String strMsgNo) {
		this.strMsgNo = strMsgNo;
	}

	/**
	 * Converts with toBsnStructPackage and decodes through the overload below.
	 */
	public void instantiate(com.welvitor.oaas.common.socketservice.StructPackage structPackage) {
		instantiate(structPackage.toBsnStructPackage());
	}

	/**
	 * Names match case-insensitively, so "Reason" finds a key added as "reason". A missing field
	 * throws ParamNotFoundException, and fields set before it stay updated. strMsgNo is not read
	 * here and keeps its prior value.
	 */
	public void instantiate(StructPackage structPackage) {
		this.setParamNum(structPackage.getInt("param_num"));
		this.setReason(structPackage.getString("Reason"));
		this.setSuccess(structPackage.getString("Success"));

		// A count of zero or less skips the array, so paramValues keeps its earlier value, which
		// is null on a fresh object.
		if(this.paramNum > 0){
			StructPackage[] structParamValues = structPackage.getStructArray("param_value");
			if (!Utils.isEmpty(structParamValues)) {
				int paramValueLen = structParamValues.length;
				// The array is sized from the structs actually received, not from paramNum: a
				// param_num of 3 with two structs yields two entries.
				ParamValue[] paramValues = new ParamValue[paramValueLen];
		
				for (int i = 0; i < structParamValues.length; i++) {
					paramValues[i] = new ParamValue();
					paramValues[i].instantiate(structParamValues[i]);
				}
		
				this.setParamValues(paramValues);
			}
		}
		
	}
	
	public String toString() {
		final StringBuffer returnString = new StringBuffer();
		returnString.append("StrMsgNo: [").append(
				StringHelper.toString(getStrMsgNo())).append("], ");
		returnString.append("Success: [").append(
				StringHelper.toString(getSuccess())).append("], ");
		returnString.append("Reason: [").append(
				StringHelper.toString(getReason())).append("]");
		returnString.append("ParamNum: [").append(
				StringHelper.toString(getParamNum())).append("]");
		returnString.append("ParamValues: [").append(
				StringHelper.toString(getParamValues())).append("]");

		return returnString.toString();
	}

	/**
	 * preEquals returns 2 when the fields must still be compared; any other value is final, with 1
	 * meaning equal.
	 */
	public boolean equals(final Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return retVal == 1;
		}

		final AbstractAskParamValue that = (AbstractAskParamValue) other;
		// Message number and reason compare ignoring case; success, count and values go through
		// EqualsHelper.equals.
		if (!EqualsHelper.equalsIgnoreCase(that.getStrMsgNo(), getStrMsgNo())) {
			return false;
		}
		if (!EqualsHelper.equals(that.getSuccess(), getSuccess())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getReason(), getReason())) {
			return false;
		}
		if (!EqualsHelper.equals(that.getParamNum(), getParamNum())) {
			return false;
		}
		if (!EqualsHelper.equals(that.getParamValues(), getParamValues())) {
			return false;
		}
		
		return true;
	}

	/**
	 * Each step multiplies the running value by 37 and adds the next field's hash, wrapping on int
	 * overflow.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCode(getStrMsgNo());
		result = 37 * result + HashCodeHelper.hashCode(getSuccess());
		result = 37 * result + HashCodeHelper.hashCode(getReason());
		result = 37 * result + HashCodeHelper.hashCode(getParamNum());
		result = 37 * result + HashCodeHelper.hashCode(getParamValues());
		return result;
	}
}
