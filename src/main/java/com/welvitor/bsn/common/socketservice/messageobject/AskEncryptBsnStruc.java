/*
 * Decodes the reply to an encryption request into seven text fields: message number, success flag,
 * failure reason, operation flag, plain text, key text and result text. EncryptBsnStruc names this
 * class as the reply to its request. toString, equals and hashCode all cover the same seven
 * values.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class AskEncryptBsnStruc implements AskObject,
		com.welvitor.oaas.common.socketservice.messageobject.AskObject {
	/**
	 * 消息编号
	 */
	private String strMsgNo ;
	
	/**
	 * 成功标志
	 */
	private String success;
	
	/**
	 * 失败原因
	 */
  	private String reason;
  	
	/**
	 * 操作标志
	 */
	private String flag;
	
	/**
	 * 用于发布的明文
	 */
	private String proclaimedBuff;
	
	/**
	 * 秘钥
	 */
	private String secretBuff;
	
	/**
	 * 返回结果
	 */
  	private String strResultBuff;
  	
	public void setStrMsgNo(String strMsgNo) {
		this.strMsgNo = strMsgNo;
	}
	
	public void setSuccess(String success) {
		this.success = success;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public void setProclaimedBuff(String proclaimedBuff) {
		this.proclaimedBuff = proclaimedBuff;
	}
	
	public void setSecretBuff(String secretBuff) {
		this.secretBuff = secretBuff;
	}
	
	public void setStrResultBuff(String strResultBuff) {
		this.strResultBuff = strResultBuff;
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
	
	public String getFlag() {
		return flag;
	}
	
	public String getProclaimedBuff() {
		return proclaimedBuff;
	}
	
	public String getSecretBuff() {
		return secretBuff;
	}
	
	public String getStrResultBuff() {
		return strResultBuff;
	}
	
	public void instantiate(com.welvitor.oaas.common.socketservice.StructPackage structPackage) {
		instantiate(structPackage.toBsnStructPackage());
	}

	/**
	 * All seven fields must be present and hold strings, or ParamNotFoundException or
	 * ClassCastException stops the run with the earlier fields already replaced. A field added to
	 * the package as null reads back as "".
	 */
	public void instantiate(StructPackage structPackage) {
		this.setStrMsgNo(structPackage.getString("strMsgNo"));
		this.setSuccess(structPackage.getString("success"));
		this.setReason(structPackage.getString("reason"));
		this.setFlag(structPackage.getString("flag"));
		this.setProclaimedBuff(structPackage.getString("proclaimedBuff"));
		this.setSecretBuff(structPackage.getString("secretBuff"));
		this.setStrResultBuff(structPackage.getString("strResultBuff"));
	}

	/**
	 * Fields print in declaration order as "Name: [value]" pairs separated by ", ".
	 */
	public String toString() {
		final StringBuffer returnString = new StringBuffer();
		returnString.append("StrMsgNo: [").append(StringHelper
				.toString(strMsgNo)).append("], ");
		returnString.append("Success: [").append(StringHelper.toString(success))
				.append("], ");
		returnString.append("Reason: [").append(StringHelper.toString(reason))
				.append("], ");
		returnString.append("Flag: [").append(StringHelper.toString(flag))
				.append("], ");
		returnString.append("ProclaimedBuff: [").append(
				StringHelper.toString(proclaimedBuff)).append("], ");
		returnString.append("SecretBuff: [").append(StringHelper
				.toString(secretBuff)).append("], ");
		returnString.append("StrResultBuff: [").append(StringHelper
				.toString(strResultBuff)).append("]");

		return returnString.toString();
	}

	/**
	 * As in the other message classes, a preEquals result of 2 means compare the fields; any other
	 * value is final, with 1 meaning equal.
	 */
	public boolean equals(final Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return retVal == 1;
		}

		final AskEncryptBsnStruc that = (AskEncryptBsnStruc) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getFlag(), getFlag())) {
			return false;
		}
		// Plain text is the only field compared case-sensitively; the other six ignore case.
		if (!EqualsHelper.equals(that.getProclaimedBuff(), getProclaimedBuff())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getReason(), getReason())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getSecretBuff(),
				getSecretBuff())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getStrMsgNo(), getStrMsgNo())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getStrResultBuff(),
				getStrResultBuff())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getSuccess(), getSuccess())) {
			return false;
		}

		return true;
	}

	/**
	 * Mixes the seven field hashes with the 17/37 scheme, in the same order equals checks them.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCode(getFlag());
		result = 37 * result + HashCodeHelper.hashCode(getProclaimedBuff());
		result = 37 * result + HashCodeHelper.hashCode(getReason());
		result = 37 * result + HashCodeHelper.hashCode(getSecretBuff());
		result = 37 * result + HashCodeHelper.hashCode(getStrMsgNo());
		result = 37 * result + HashCodeHelper.hashCode(getStrResultBuff());
		result = 37 * result + HashCodeHelper.hashCode(getSuccess());
		return result;
	}
}
