/*
 * Supplies a new SysProperty, seen only through the Property interface.
 */
package com.welvitor.oaas.common.configure;

public class PropertyFactory {
    public static Property defaultProperty() {
	Property property = new SysProperty();
	return property;
    }
}
