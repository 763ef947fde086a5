/*
 * Carries the client's password-change request: staff code, a preemption value, the old password
 * and the new one. toStructPackage turns it into the outgoing struct, which names
 * AskChangePasswordStruc as the reply to decode. equals and hashCode treat all four values without
 * regard to case.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

/**
 * 
 * 客户端需要向服务器提供的信息
 * 
 */
public class ChangePasswordBsnStruc implements ReqObject {
	/**
	 * 员工编号
	 */
	private String staffCode;

	private String preemption;

	/**
	 * 原密码
	 */
	private String password;

	/**
	 * 新密码
	 */
	private String newPass;

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setPreemption(String preemption) {
		this.preemption = preemption;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public String getPreemption() {
		return preemption;
	}

	public String getPassword() {
		return password;
	}

	public String getNewPass() {
		return newPass;
	}

	/**
	 * Builds a fresh package on each call; keys are stored upper-cased, so "staff_code" becomes
	 * "STAFF_CODE", and any null field is stored as "".
	 */
	public StructPackage toStructPackage() {
		StructPackage struct = new StructPackage(
				"ChangePasswordBsnStruc");
		// Records which reply class the answer should be decoded into.
		struct.setRepStructName("AskChangePasswordStruc");

		// The order of these adds does not matter, because the package keeps its fields in a
		// HashMap.
		struct.addString("password", this.getPassword());
		struct.addString("staff_code", this.getStaffCode());
		struct.addString("preemption", this.getPreemption());
		struct.addString("new_pass", this.getNewPass());

		return struct;

	}

	public String toString() {
		final StringBuffer returnString = new StringBuffer();
		returnString.append("StaffCode: [").append(
				StringHelper.toString(staffCode)).append("], ");
		returnString.append("Preemption: [").append(
				StringHelper.toString(preemption)).append("], ");
		returnString.append("Password: [").append(
				StringHelper.toString(password)).append("], ");
		returnString.append("NewPass: [").append(
				StringHelper.toString(newPass)).append("]");

		return returnString.toString();
	}

	/**
	 * All four fields, including both passwords, compare ignoring case.
	 */
	public boolean equals(final Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return retVal == 1;
		}

		final ChangePasswordBsnStruc that = (ChangePasswordBsnStruc) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getStaffCode(), getStaffCode())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getPreemption(), getPreemption())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getPassword(), getPassword())) {
			return false;
		}
		if (!EqualsHelper.equalsIgnoreCase(that.getNewPass(), getNewPass())) {
			return false;
		}

		return true;
	}

	/**
	 * Case-insensitive hashes keep this in line with equals: staff codes "a1" and "A1" hash alike.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getStaffCode());
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getPreemption());
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getPassword());
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(getNewPass());
		return result;
	}
}
