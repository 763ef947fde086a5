package com.welvitor.bsn.common.configure;

/** 配置信息来源的标记接口 */
public interface Property {

}
