/*
 * Builds the login request sent over the socket service: staff code, password, client IP address,
 * hostname, MAC address and the chosen role IDs. toStructPackage writes these as named string
 * entries into a package named LoginStrucBSN whose expected reply structure is LoginAckStrucBSN.
 * toString prints that package, so its output follows the sent layout. equals compares every
 * field, while hashCode mixes only the socket ID, staff code and IP address.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class LoginStrucBSN implements ReqObject {
	/**
	 * Preset and reachable only through the private accessors, so every request carries this value
	 * unless the class itself changes it.
	 */
	private String socketID = "2005";
	private String staffCode = "";// 员工代码/ 用户名称
	private String password = ""; // 密码
	private String ipaddress = ""; //IP地址
	private String hostname = ""; // 用户PC机的hostname
	private String mac = ""; // 用户PC机的网卡mac地址

	/**
	 * Controls whether role IDs are sent; roleID is written only when this is positive.
	 */
	private int roleNum = 0; // 该用户所选的并需要登录的角色个数
	private String[] roleID; //角色ID 列表

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setRoleNum(int roleNum) {
		this.roleNum = roleNum;
	}

	public void setRoleID(String[] roleID) {
		this.roleID = roleID;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public String getPassword() {
		return password;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public String getHostname() {
		return hostname;
	}

	public String getMac() {
		return mac;
	}

	public int getRoleNum() {
		return roleNum;
	}

	public String[] getRoleID() {
		return roleID;
	}

	public StructPackage toStructPackage() {
		StructPackage struct = new StructPackage("LoginStrucBSN");
		struct.setRepStructName("LoginAckStrucBSN");
		struct.addString("socketID", getSocketID());
		struct.addString("staff_code",getStaffCode());
		struct.addString("password",getPassword());
		struct.addString("ipaddress",getIpaddress());
		struct.addString("hostname",getHostname());
		struct.addString("mac",getMac());
		// The count travels as decimal text; for example, 3 becomes "3".
		struct.addString("role_num",Integer.toString(getRoleNum()));
		// With roleNum 0, no role_id entry is added even if roleID is set, so the receiver sees
		// only the count.
		if (roleNum > 0) {
			struct.addStringArray("role_id",getRoleID());
		}
		return struct;
	}

	public String toString() {
		return this.toStructPackage().toString();
	}

	public boolean equals(Object other) {
		// preEquals returns 2 when a field-by-field comparison is needed; otherwise 1 means equal
		// and any other value means not equal.
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return (retVal == 1);
		}
		LoginStrucBSN that = (LoginStrucBSN) other;
		// The socket ID compares ignoring case; the remaining fields, including the role ID array,
		// go through EqualsHelper.equals.
		if (!EqualsHelper.equalsIgnoreCase(that.getSocketID(), this
				.getSocketID())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getStaffCode(), this.getStaffCode())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getPassword(), this.getPassword())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getIpaddress(), this.getIpaddress())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getHostname(), this.getHostname())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getMac(), this.getMac())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getRoleNum(), this.getRoleNum())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getRoleID(), this.getRoleID())) {
			return false;
		}		
		return true;
	}

	public int hashCode() {
		// Starts at 17, and for each of the three fields multiplies the running result by 37 and
		// adds that field's hash.
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCode(this.getSocketID());
		result = 37 * result + HashCodeHelper.hashCode(this.getStaffCode());
		result = 37 * result + HashCodeHelper.hashCode(this.getIpaddress());
		return result;
	}

	private void setSocketID(String socketID) {
		this.socketID = socketID;
	}

	private String getSocketID() {
		return socketID;
	}

}
