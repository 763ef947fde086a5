/*
 * Turns a response struct name into a new AskObject instance by reflection. The static block
 * registers names through put, which stores each key upper-cased and each value as a full class
 * name under packagePrefix, so lookups ignore case. A name may map to a class with a different
 * name, as QfclMsgPacket does.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

final public class StructTable
{
    private static Map table = new HashMap();
    private static String packagePrefix = "com.welvitor.bsn.common.socketservice.messageobject.";
    private static Logger logger=Logger.getLogger(StructTable.class);
    static {

                put("AskChangePasswordStruc", "AskChangePasswordStruc");
                put("AskEncryptBsnStruc", "AskEncryptBsnStruc");
                put("AskParamValueBsn", "AskParamValueBsn");
                put("AskParamValueStrucBsn", "AskParamValueStrucBsn");
                put("LoginAckStrucBSN", "LoginAckStrucBSN");
                put("LoginAckStrucV50", "LoginAckStrucV50");
                put("QfclMsgPacket", "OwTaskBsnAckStruc");

    }

    public static AskObject getClass( String structName )
    throws Exception
    {
        return get( structName );
    }

    private static    void put( String ownName, String className )
    {
        ownName = ownName.toUpperCase();
        table.put( ownName, new StringBuffer().append( packagePrefix ).append(className ).toString() );
    }

    /**
     * An unknown name logs a warning and yields null rather than throwing, and a null name fails
     * on toUpperCase. For example, "loginackstrucbsn" becomes the key LOGINACKSTRUCBSN and
     * resolves to packagePrefix plus LoginAckStrucBSN. Reflection failures propagate as the
     * declared Exception.
     */
    private static    AskObject get( String ownName )
    throws Exception
    {
        ownName = ownName.toUpperCase();
        Object obj = table.get( ownName );
        if ( obj == null )
        {
            logger.warn(new StringBuffer().append("Class not found, respone struct name: ").append(ownName).toString());
            return null;
        }
        else
        {
            return ( AskObject ) Class.forName( obj.toString() ).newInstance();
        }
    }

}
