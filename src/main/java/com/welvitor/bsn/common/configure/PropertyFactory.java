/*
 * Supplies the default Property, a new SysProperty on each call.
 */
package com.welvitor.bsn.common.configure;

public class PropertyFactory {


	public static Property defaultProperty() {
		Property property = new SysProperty();
		return property;
	}

}
