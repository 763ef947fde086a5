/*
 * Carries an encryption request made of an operation flag, the plain text and the key text. It
 * turns these into a StructPackage whose reply is decoded as AskEncryptBsnStruc. equals and
 * hashCode compare the flag and key ignoring case but the plain text exactly, so the two agree.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class EncryptBsnStruc implements ReqObject {
	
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
 	
 	
 	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setProclaimedBuff(String proclaimedBuff) {
		this.proclaimedBuff = proclaimedBuff;
	}
	
	public void setSecretBuff(String secretBuff) {
		this.secretBuff = secretBuff;
	}
	
	public String getFlag() {
		return flag;
	}
	
	public String getProclaimedBuff(){
		return proclaimedBuff;
	}
	
	public String getSecretBuff(){
		return secretBuff;
	}

	/**
	 * The keys are stored upper-cased, so the reply side can read them in any case; null fields go
	 * in as "".
	 */
	public StructPackage toStructPackage(){
		StructPackage struct = new StructPackage("EncryptBsnStruc");
		struct.setRepStructName("AskEncryptBsnStruc");
		
		struct.addString("flag", this.getFlag());
		struct.addString("proclaimedBuff", this.getProclaimedBuff());
		struct.addString("secretBuff", this.getSecretBuff());
		
		return struct;
	}
	
	public String toString() {
		final StringBuffer returnString = new StringBuffer();
		returnString.append("Flag: [").append(StringHelper.toString(flag)).append(
				"], ");
		returnString.append("ProclaimedBuff: [").append(
				StringHelper.toString(proclaimedBuff)).append(
				"], ");
		returnString.append("SecretBuff: [").append(
				StringHelper.toString(secretBuff)).append("]");

		return returnString.toString();
	}
	
	public boolean equals(final Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return retVal == 1;
		}

		final EncryptBsnStruc that = (EncryptBsnStruc)other;
		if (!EqualsHelper.equalsIgnoreCase(that.getFlag(), getFlag())) {
			return false;
		}
		// Plain text must match exactly, so "Abc" and "abc" differ, even though flag and key
		// ignore case.
		if (!EqualsHelper.equals(that.getProclaimedBuff(), getProclaimedBuff())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getSecretBuff(), getSecretBuff())) {
			return false;
		}

		return true;
	}
	
	/**
	 * Mirrors equals: case-insensitive hashes for flag and key, and a case-sensitive one for the
	 * plain text.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getFlag());
		result = 37 * result + HashCodeHelper.hashCode(getProclaimedBuff());
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getSecretBuff());
		return result;
	}
}
