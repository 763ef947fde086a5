/*
 * Contract for objects that convert themselves into a StructPackage.
 */
package com.welvitor.oaas.common.socketservice.messageobject;

import com.welvitor.oaas.common.socketservice.StructPackage;

public interface ReqObject {
    StructPackage toStructPackage();
}
