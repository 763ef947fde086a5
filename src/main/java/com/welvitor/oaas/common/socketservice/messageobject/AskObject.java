/*
 * Contract for objects filled from a StructPackage through instantiate; LR holds CRLF.
 */
package com.welvitor.oaas.common.socketservice.messageobject;

import com.welvitor.oaas.common.socketservice.StructPackage;

public interface AskObject {
    static final String LR = "\r\n";

    /**
     * 实例化结构
     * @param v StructPackage 传入参数：经分配到此处的StructPackage
     */
    void instantiate(StructPackage v);
}
