/*
 * A plain holder for one configuration parameter; each field stays null until its setter runs, and
 * setters check nothing.
 */
package com.welvitor.bsn.common.configure;

/**
 * One configuration parameter: name, value and optional description.
 */
public class Param {

	private String name;
	private String value;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
