/*
 * Maps response struct names to full class names in the bsn messageobject package and creates an
 * instance of the matching class by reflection. The static block registers every known name once,
 * upper-casing each key, so lookups through getClass ignore case. An unknown name logs a warning
 * and yields null. A known name is loaded with Class.forName and created through its no-argument
 * constructor, and any reflection failure is thrown to the caller.
 */
package com.welvitor.oaas.common.socketservice.messageobject;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public final class StructTable {
    private static Map table = new HashMap();
    /**
     * Initialised before the static block runs because it is declared above it, so put can prepend
     * it.
     */
    private static String packagePrefix = "com.welvitor.bsn.common.socketservice.messageobject.";

    private static Logger logger;
    static{
    	put("AskChangePasswordStruc", "AskChangePasswordStruc");
    	put("AskEncryptBsnStruc", "AskEncryptBsnStruc");
    	put("AskParamValueBsn", "AskParamValueBsn");
    	put("AskParamValueStrucBsn", "AskParamValueStrucBsn");
    	put("LoginAckStrucBSN", "LoginAckStrucBSN");
    	put("LoginAckStrucV50", "LoginAckStrucV50");
    	// A key need not match its class name: QFCLMSGPACKET resolves to the OwTaskBsnAckStruc
    	// class.
    	put("QfclMsgPacket", "OwTaskBsnAckStruc");

        logger = Logger.getLogger(StructTable.class);

    }

    /**
     *
     * @param structName String  响应包名
     * @return AskObject         返回相应类型的实例
     */
    public static AskObject getClass(String structName) throws Exception{
        return get(structName);
    }

    /**
     *
     * @param name String           包名
     * @param className String      类的相应名称
     */
    private static void put(String name, String className) {
        name = name.toUpperCase();
        table.put(name, packagePrefix + className);
    }

    /**
     *
     * @param structName String
     * @return AskObject
     */
    private static AskObject get(String structName) throws Exception{
        structName = structName.toUpperCase();

        Object obj = table.get(structName);

        if (obj==null) {
                logger.warn(new StringBuffer().append(
                        "Class not found, respone struct name: ").
                        append(structName).toString());
                return null;
        }

        // The cast requires the loaded class to implement AskObject; otherwise ClassCastException
        // is thrown.
        return (AskObject) Class.forName(obj.toString()).newInstance();
    }
}
