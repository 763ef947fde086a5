/*
 * Holds the code of a logged-in user, which is null until setUserCode is called.
 */
package com.welvitor.bsn.webbusi.webstruct;

/**
 * 登录用户信息，存放于会话属性 UserInfoBean
 */
public class UserInfoBean {

	private String userCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
