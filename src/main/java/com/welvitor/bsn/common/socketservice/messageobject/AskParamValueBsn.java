package com.welvitor.bsn.common.socketservice.messageobject;

/**
 * 获取所请求EOMS参数值的回复信息
 * 
 */
public class AskParamValueBsn extends AbstractAskParamValue {
	
}
