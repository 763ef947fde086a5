/*
 * Builds a request for named parameter values of one staff member. It is sent as a
 * ReqCliStrucParam package whose expected reply structure is AskParamValueBsn. The staff code and
 * the count are written as strings, and the name list only when the count is positive. equals and
 * hashCode cover all three fields.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class ReqCliStrucParam implements ReqObject {
	private String staffCode; // 表示需要读取参数的员工代码
	/**
	 * Decides whether paramList is sent; nothing here checks it against the list's length.
	 */
	private int paramNum; // 请求参数数量
	private String[] paramList; // 所需取的参数名

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setParamNum(int paramNum) {
		this.paramNum = paramNum;
	}

	public void setParamList(String[] paramList) {
		this.paramList = paramList;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public int getParamNum() {
		return paramNum;
	}

	public String[] getParamList() {
		return paramList;
	}

	public StructPackage toStructPackage() {
		StructPackage struct = new StructPackage("ReqCliStrucParam");
		struct.setRepStructName("AskParamValueBsn");
		struct.addString("staff_code",getStaffCode());
		// The count is sent as text; with paramNum 0 the package has no paramList entry.
		struct.addString("param_num",Integer.toString(getParamNum()));
		if(paramNum > 0) {
			struct.addStringArray("paramList",getParamList());
		}
		return struct;
	}

	public String toString() {
		return this.toStructPackage().toString();
	}

	public boolean equals(Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return (retVal == 1);
		}
		// The staff code compares ignoring case, the count and the parameter names exactly.
		ReqCliStrucParam that = (ReqCliStrucParam) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getStaffCode(), this
				.getStaffCode())) {
			return false;
		}
		// The count and the list go through EqualsHelper.equals, after the case-ignoring staff
		// code check.
		if(!EqualsHelper.equals(that.getParamNum(), this.getParamNum())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getParamList(), this.getParamList())) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int result = 17;
		// Mirrors equals by using the case-ignoring hash for the staff code, then mixes in the
		// count and the list with the 17/37 scheme.
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(this.getStaffCode());
		result = 37 * result + HashCodeHelper.hashCode(this.getParamNum());
		result = 37 * result + HashCodeHelper.hashCode(this.getParamList());
		return result;
	}
}
