/*
 * Builds the XML error document returned for a failed call. It holds an Error element with a
 * running ID, a local timestamp, the fixed type 1 and code B-SYS-000, a translated description and
 * the escaped stack trace. The text is then re-encoded when the ExceptionPackager encoding setting
 * asks for it.
 */
package com.welvitor.runtime;

import com.welvitor.bsn.common.EncodeUtil;
import com.welvitor.bsn.common.Encoding;
import com.welvitor.bsn.common.MessageTranslater;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.util.xml.XMLDom4jUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class SimpleExceptionPackage extends AbstractExceptionPackage{

    private static final String LR="\n";
    private static final String INDETN="    ";
    
    /**
     * 通过xml包装异常信息,然后返回xml格式异常信息.
     *
     * @param cause 异常对象
     * @return 包装之后的异常信息(xml格式)
     */
    public String packageException(Throwable cause) {
        logger.debug("be called");
        String msg = "UNKNOWN ERROR.";
        String trace = "Not trace info.";
        // When a cause is given, the description comes from the message table entry for B-SYS-000
        // rather than from the exception itself, and falls back to UNKNOWN ERROR. if that lookup
        // gives null. A null cause keeps both default texts.
        if (cause != null) {
            msg = cause.getMessage();
            msg = MessageTranslater.getErrorMsg("B-SYS-000");
            trace = trace2String(cause);
            msg = msg==null?"UNKNOWN ERROR.":msg;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new Date());

        StringBuffer error = new StringBuffer();
        error.append("<?xml version=\"1.0\" encoding=\"")
                .append(XMLDom4jUtils.DEFAULT_ENCODING).append("\" ?>")
                .append(LR);
        error.append("<Error>").append(LR);
        error.append(INDETN).append("<ID>").append(
           this.nextId()).append("</ID>").append(LR);
        error.append(INDETN).append("<Time>").append(currentTime).append(
                "</Time>").append(LR);
        error.append(INDETN).append("<Type>1</Type>").append(LR);
        error.append(INDETN).append("<Code>B-SYS-000</Code>").append(LR);
        error.append(INDETN).append("<Desc>").append(msg).append("</Desc>").
                append(LR);
        error.append(INDETN).append("<Trace>").append(trace).append(
                "</Trace>").append(LR);
        error.append("</Error>");

        String retVal=error.toString();
        try {
            // Mode 1 converts with the configured default encoding, and any other mode converts
            // from one named encoding to another. If conversion throws, the error is logged and
            // the unconverted XML is returned.
            if(encoding.isEncodeFlag()){//编码处理
                if (encoding.getEncodeMode() == 1) { //默认编码
                    retVal = StringHelper.encode(retVal,encoding.getDefaultEncoding());
                }
                else{ //编码
                    retVal = StringHelper.encode(retVal,encoding.getFromEncoding(),encoding.getToEncoding());
                }
            }
        } catch (Exception e) {
            logger.error("encoding error",e);
        }
        return retVal;
    }
    
    private static Logger logger = Logger.getLogger(SimpleExceptionPackage.class);
    private static Encoding encoding = EncodeUtil.getEncoding("ExceptionPackager"); //编码方式
}
