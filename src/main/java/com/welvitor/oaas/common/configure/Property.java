/*
 * Marker type with no members, returned by PropertyFactory.
 */
package com.welvitor.oaas.common.configure;

public interface Property {
}
