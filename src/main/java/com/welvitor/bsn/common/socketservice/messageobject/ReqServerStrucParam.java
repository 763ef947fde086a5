/*
 * Builds a request for parameter values of a module and instance. It is sent as a
 * ReqServerStrucParam package whose expected reply structure is AskParamValueStrucBsn. The setters
 * replace an empty module name or instance sequence with an empty string before storing it. The
 * name list is included only when the count is positive and the list itself is not empty.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.Utils;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class ReqServerStrucParam implements ReqObject {
	private String moduleName = ""; // 模块名称（操作）
	private String instanceSeq = ""; // 实例流水
	private int paramNum = 0; // 获取参数的数量
	private String[] paramList; //参数名列表

	public void setModuleName(String moduleName) {
		// Whatever Utils.isEmpty treats as empty is stored as "", so the field keeps the same form
		// as its initial value.
		if(Utils.isEmpty(moduleName)) {
			moduleName = "";
		}
		this.moduleName = moduleName;
	}

	public void setInstanceSeq(String instanceSeq) {
		if(Utils.isEmpty(instanceSeq)) {
			instanceSeq = "";
		}
		this.instanceSeq = instanceSeq;
	}

	public void setParamNum(int paramNum) {
		this.paramNum = paramNum;
	}

	public void setParamList(String[] paramList) {
		this.paramList = paramList;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getInstanceSeq() {
		return instanceSeq;
	}

	public int getParamNum() {
		return paramNum;
	}

	public String[] getParamList() {
		return paramList;
	}

	public StructPackage toStructPackage() {
		StructPackage struct = new StructPackage("ReqServerStrucParam");
		struct.setRepStructName("AskParamValueStrucBsn");
		struct.addString("module_name",getModuleName());
		// The key is spelled instanse_seq, unlike the field name, and must stay as written.
		struct.addString("instanse_seq",getInstanceSeq());
		struct.addString("param_num",Integer.toString(getParamNum()));
		// Both tests must pass: with paramNum 3 but an empty paramList, only param_num "3" is
		// sent.
		if(paramNum > 0) {
			if (!Utils.isEmpty(paramList)) {
				struct.addStringArray("paramList", getParamList());
			}
		}
		return struct;
	}

	public String toString() {
		return this.toStructPackage().toString();
	}

	/**
	 * Compares the module name ignoring case, then the count, the instance sequence and the
	 * parameter list exactly.
	 */
	public boolean equals(Object other) {
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return (retVal == 1);
		}
		ReqServerStrucParam that = (ReqServerStrucParam) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getModuleName(), this
				.getModuleName())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getParamNum(), this.getParamNum())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getInstanceSeq(), this.getInstanceSeq())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getParamList(), this.getParamList())) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Mixes in the module name with the case-ignoring hash, as in equals, then the instance
		// sequence, count and list, multiplying by 37 at each step from 17.
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(this.getModuleName());
		result = 37 * result + HashCodeHelper.hashCode(this.getInstanceSeq());
		result = 37 * result + HashCodeHelper.hashCode(this.getParamNum());
		result = 37 * result + HashCodeHelper.hashCode(this.getParamList());
		return result;
	}
}
