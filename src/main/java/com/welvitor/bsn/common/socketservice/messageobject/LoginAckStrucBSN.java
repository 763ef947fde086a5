/*
 * Holds the reply to a login request and fills itself from a received StructPackage. instantiate
 * copies each named string entry into its field through the setters and reads role_num as an int.
 * When that count is positive, it builds one RoleStateBsnStruc per entry of the role_stat struct
 * array. It implements both the bsn and the oaas AskObject interfaces; the oaas instantiate
 * converts its package to the bsn form and reuses the same parsing. toString renders the fields
 * and then the role states as CRLF-separated text.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class LoginAckStrucBSN implements AskObject,
		com.welvitor.oaas.common.socketservice.messageobject.AskObject {
	private String socketID;
	private String partyRoleId;
	private String staffCode; // 代码
	private String password; // 密码
	private String partyName; // 名称
	private String birthDate; // 出生日期
	private String socialIdType; // 证件类型
	private String socialID; // 证件号码
	private String orgCode;
	private String orgName;
	private String dutyID; // 职务ID
	private String addi1;
	private String srvTime; // 系统时间
	private String isEnd;
	private String success;
	private String reason;

	/**
	 * Count of role states announced by the sender; instantiate and toString both take it as the
	 * number of usable entries in roleStats.
	 */
	private int roleNum;
	/**
	 * Filled only when roleNum is positive; otherwise it keeps its earlier value, which is null on
	 * a fresh object.
	 */
	private com.welvitor.bsn.common.socketservice.messageobject.RoleStateBsnStruc[] roleStats;

	public void setSocketID(String socketID) {
		this.socketID = socketID;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setSocialIdType(String socialIdType) {
		this.socialIdType = socialIdType;
	}

	public void setSocialID(String socialID) {
		this.socialID = socialID;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setDutyID(String dutyID) {
		this.dutyID = dutyID;
	}

	public void setAddi1(String addi1) {
		this.addi1 = addi1;
	}

	public void setSrvTime(String srvTime) {
		this.srvTime = srvTime;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRoleNum(int roleNum) {
		this.roleNum = roleNum;
	}

	public void setRoleStats(
			com.welvitor.bsn.common.socketservice.messageobject.RoleStateBsnStruc[] roleStats) {
		this.roleStats = roleStats;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}


	public String getSocketID() {
		return socketID;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public String getPassword() {
		return password;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getSocialIdType() {
		return socialIdType;
	}

	public String getSocialID() {
		return socialID;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getDutyID() {
		return dutyID;
	}

	public String getAddi1() {
		return addi1;
	}

	public String getSrvTime() {
		return srvTime;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public String getSuccess() {
		return success;
	}

	public String getReason() {
		return reason;
	}

	public int getRoleNum() {
		return roleNum;
	}

	public com.welvitor.bsn.common.socketservice.messageobject.RoleStateBsnStruc[] getRoleStats() {
		return roleStats;
	}

	public String getPartyRoleId() {
		return partyRoleId;
	}

	/**
	 * Converts the oaas package into the bsn package form so that both package families share one
	 * parsing path.
	 */
	public void instantiate(com.welvitor.oaas.common.socketservice.StructPackage structPackage) {
		instantiate(structPackage.toBsnStructPackage());
	}

	public void instantiate(StructPackage structPackage) {
		// Keys must match the sender's entry names exactly; most are snake_case, but socketID and
		// isEnd are camelCase.
		setSocketID(structPackage.getString("socketID"));
		setPartyRoleId(structPackage.getString("party_role_id"));
		setStaffCode(structPackage.getString("staff_code"));
		setPassword(structPackage.getString("password"));
		setPartyName(structPackage.getString("party_name"));
		setBirthDate(structPackage.getString("birth_date"));
		setSocialIdType(structPackage.getString("social_id_type"));
		setSocialID(structPackage.getString("social_id"));
		setOrgCode(structPackage.getString("org_code"));
		setOrgName(structPackage.getString("org_name"));
		setDutyID(structPackage.getString("duty_id"));
		setAddi1(structPackage.getString("addi_1"));
		setSrvTime(structPackage.getString("srv_time"));
		setIsEnd(structPackage.getString("isEnd"));
		setSuccess(structPackage.getString("success"));
		setReason(structPackage.getString("reason"));
		// Read as an int, unlike the other entries, because it sizes the role array below.
		setRoleNum(structPackage.getInt("role_num"));
		// When the count is zero or negative, no role states are read and roleStats is left as it
		// was.
		if (getRoleNum() > 0) {
			RoleStateBsnStruc[] rsbs = new RoleStateBsnStruc[roleNum];
			// The struct array must hold at least roleNum packages, or packages[i] throws
			// ArrayIndexOutOfBoundsException. For example, role_num 2 builds two RoleStateBsnStruc
			// objects filled from role_stat[0] and role_stat[1], and any later entries are
			// ignored.
			StructPackage[] packages = structPackage.getStructArray("role_stat");
			for (int i = 0; i < roleNum; i++) {
				rsbs[i] = new RoleStateBsnStruc();
				// Each role state parses its own sub-package.
				rsbs[i].instantiate(packages[i]);
			}
			setRoleStats(rsbs);
		}
	}

	public String toString() {
		// Each field is written as Name: [value], followed by a comma and CRLF, with every value
		// passed through StringHelper.toString.
		StringBuffer returnString = new StringBuffer();
		returnString.append("PartyRoleId: [").append(StringHelper.toString(getPartyRoleId()))
				.append("], ").append("\r\n");
		returnString.append("StaffCode: [").append(StringHelper.toString(getStaffCode()))
				.append("], ").append("\r\n");
		returnString.append("Password: [").append(StringHelper.toString(getPassword()))
				.append("], ").append("\r\n");
		returnString.append("PartyName: [").append(StringHelper.toString(getPartyName()))
				.append("], ").append("\r\n");
		returnString.append("BirthDate: [").append(StringHelper.toString(getBirthDate()))
				.append("], ").append("\r\n");
		returnString.append("SocialIdType: [").append(StringHelper.toString(getSocialIdType()))
				.append("], ").append("\r\n");
		returnString.append("SocialID: [").append(StringHelper.toString(getSocialID()))
				.append("], ").append("\r\n");
		returnString.append("OrgCode: [").append(StringHelper.toString(getOrgCode()))
				.append("], ").append("\r\n");
		returnString.append("OrgName: [").append(StringHelper.toString(getOrgName()))
				.append("], ").append("\r\n");
		returnString.append("DutyID: [").append(StringHelper.toString(getDutyID()))
				.append("], ").append("\r\n");
		returnString.append("Addi1: [").append(StringHelper.toString(getAddi1()))
				.append("], ").append("\r\n");
		returnString.append("SevTime: [").append(StringHelper.toString(getSrvTime()))
				.append("], ").append("\r\n");
		returnString.append("IsEnd: [").append(StringHelper.toString(getIsEnd()))
				.append("], ").append("\r\n");
		// The role count ends the field block without a trailing comma; the role states follow,
		// one per line.
		returnString.append("RoleNum: [").append(StringHelper.toString(getRoleNum()))
				.append("]").append("\r\n");
		if (getRoleNum() > 0) {
			RoleStateBsnStruc[] strucs = getRoleStats();
			// Loops up to roleNum rather than the array length, so when roleNum is positive
			// roleStats must hold at least that many entries.
			for (int i = 0; i < getRoleNum(); i++) {
				returnString.append(strucs[i].toString()).append("\r\n");
			}
		}
		return returnString.toString();
	}

}
