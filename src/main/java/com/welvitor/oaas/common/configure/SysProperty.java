package com.welvitor.oaas.common.configure;

/**
 * System properties as the oaas Property; the reading is the bsn SysProperty's.
 */
public class SysProperty extends com.welvitor.bsn.common.configure.SysProperty implements Property {
}
