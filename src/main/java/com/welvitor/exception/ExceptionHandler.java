/*
 * Builds a BaseAppException from an error code, fills its description from the
 * "ErrorInfoResources" bundle or from a caller's message, logs a line with the user's session
 * details, and throws it. The publish overloads all funnel into the four-argument version, which
 * ends by throwing rather than returning. formatBAEFromException builds the same exception but
 * returns it. The formatVariable family wraps values in braces for insertion into messages,
 * optionally re-encoding them per the "ExceptionHandler" encoding config. The static id counter
 * and the bundle, loaded once at class init, are shared by every call.
 */
package com.welvitor.exception;

import com.welvitor.bsn.common.EncodeUtil;
import com.welvitor.bsn.common.Encoding;
import com.welvitor.bsn.common.ExceptionPackager;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.audit.UserSessionInfo;
import com.welvitor.bsn.common.configure.ConfigManager;

import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * ExceptionHandler类用来处理异常,生成BaseAppException实例并抛出. 该类还提供了方法formatXXXVariable来格式化错误提示信息中的变量.
 * 
 */
public final class ExceptionHandler{

    public final static int SYS_ERROR_TYPE = 1; 
    /**
     * Type given by every overload that takes no explicit error type.
     */
    public final static int BUSI_ERROR_TYPE = 2;
    public static final String ENCODE_CONFIG_NODE = "ExceptionHandler";
    /**
     * Last issued exception id, advanced only through the synchronized nextId.
     */
    private static int id = 0;
    private static ResourceBundle res = null;
    private static Logger logger = Logger.getLogger(ExceptionHandler.class);
    static{
        try{
            res = ResourceBundle
                    .getBundle("com.welvitor.exception.ErrorInfoResources");
        }catch(Exception e){
            logger.error("", e);
        }
    }

    private ExceptionHandler(){
    }

    /**
     * Passes a null message, so the description comes from the bundle lookup.
     */
    public static BaseAppException publish(String errorCode,Throwable t)
    throws BaseAppException{
	    return publish(errorCode,BUSI_ERROR_TYPE,t); 
    }

	/**
	 * An empty message takes the same bundle-lookup path as a null one, because the check below
	 * tests both.
	 */
	public static BaseAppException publish(String errorCode) throws BaseAppException
	{
	    return publish(errorCode,"");
	}
	

	public static BaseAppException publish(String errorCode, String msg) throws BaseAppException
	{
	    return publish(errorCode, msg, BUSI_ERROR_TYPE, null);
	}
	public static BaseAppException publish(String errorCode, String msg, Throwable t) throws BaseAppException
	{
	    return publish(errorCode, msg, BUSI_ERROR_TYPE, t);
	}

	public static BaseAppException publish(String errorCode, int errorType,Throwable t)
	throws BaseAppException {
 	      return publish(errorCode, null, errorType, t); 
	}
	
	public static BaseAppException publish(String errorCode, String msg,int errorType,Throwable t)
       throws BaseAppException {

        UserSessionInfo userSessionInfo = UserSessionInfo
                .getUserSessionInfo();
        // Builds a log prefix such as "<ip> <user> <txn> <code> "; only this prefix is logged, not
        // the message or throwable.
        StringBuffer userInfoBuff = new StringBuffer();
        userInfoBuff.append("<").append(userSessionInfo.getIPAddress())
                .append("> ");
        userInfoBuff.append("<").append(userSessionInfo.getUserId()).append(
                "> ");
        userInfoBuff.append("<").append(userSessionInfo.getTransactionID())
                .append("> ");
        userInfoBuff.append("<").append(errorCode).append("> ");

        BaseAppException bae = new BaseAppException();
        bae.setCode(errorCode);

        // A non-empty caller message is used verbatim as the description.
        if (msg != null && msg.length() != 0)
        {
            String desc = ExceptionPackager.encodeBaseAppException(errorCode, msg);
            bae.setDesc(msg);
            logger.error(userInfoBuff.toString());
        }
        else
        {
            try
            {
                // Looks up the description by error code. A missing key, or any other exception
                // such as one from a null bundle, drops into the catch below.
                String desc = res.getString(errorCode);
                bae.setDesc(desc);
                logger.error(userInfoBuff.toString());
            }
            catch (Exception mre)
            {
                // Here msg is null or empty, so the description is whatever ExceptionPackager
                // produces from the code alone.
                String desc = ExceptionPackager.encodeBaseAppException(errorCode, msg);
                bae.setDesc(desc);
                logger.error(userInfoBuff.toString());
            }
        }
        // Id, time, type and cause are set after the description, so every path above ends with a
        // fully populated exception.
        bae.setId(nextId());
        bae.setTime(new java.util.Date());
        bae.setType(errorType);
        bae.setThrowable(t);
        throw bae;
    }

    public static BaseAppException formatBAEFromException(String errorCode,
            Throwable t) {
        BaseAppException bae = new BaseAppException();
        bae.setCode(errorCode);
        try{
            // Only a missing key is caught here and mapped to the fixed text "UNKNOW".
            bae.setDesc(res.getString(errorCode));
        }catch(MissingResourceException mre){
            bae.setDesc("UNKNOW");
        }
        bae.setId(nextId());
        bae.setTime(new java.util.Date());
        // A null cause leaves the exception's throwable unset.
        if (t != null)
            bae.setThrowable(t);
        return bae;
    }

    public static BaseAppException formatBAEFromException(String errorCode) {
        return formatBAEFromException(errorCode, null);
    }

    public static String formatVariable(int val) {
        return formatVariable(Integer.toString(val));
    }

    /**
     * Converts each element to text and delegates, so {1, 2} becomes "{1, 2}" and an empty array
     * becomes "{}".
     */
    public static String formatVariable(int vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }
        return formatVariable(strs);
    }

    public static String formatVariable(float val) {
        return formatVariable(Float.toString(val));
    }

    public static String formatVariable(float vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }
        return formatVariable(strs);
    }
    
    public static String formatVariable(double val) {
        return formatVariable(Double.toString(val));
    }

    public static String formatVariable(double vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }
        return formatVariable(strs);
    }

    public static String formatVariable(long val) {
        return formatVariable(Long.toString(val));
    }

    public static String formatVariable(long vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }
        return formatVariable(strs);
    }

    public static String formatVariable(char val) {
        return formatVariable(String.valueOf(val));
    }

    public static String formatVariable(char vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }
        return formatVariable(strs);
    }

    /**
     * Encodes the value first and then adds braces, so the braces themselves are never re-encoded.
     * A null value passes through encode unchanged and StringBuffer appends it as "{null}".
     */
    public static String formatVariable(String val) {
        return new StringBuffer().append("{").append(encode(val)).append("}")
                .toString();
    }

    /**
     * Unlike the single-value form, this adds the braces first and encodes the whole joined
     * string. The separator is skipped after the last element, so {"a","b"} gives "{a, b}".
     */
    public static String formatVariable(String[] vals) {
        String separater = ", ";
        StringBuffer buff = new StringBuffer("{");
        for (int i = 0; i < vals.length; i++) {
            buff.append(vals[i]);
            if (i != (vals.length - 1)) {
                buff.append(separater);
            }
        }

        buff.append("}");
        return encode(buff.toString());
    }

    /**
     * The value must be non-null because toString is called on it directly.
     */
    public static String formatVariable(Object val) {
        return formatVariable(val.toString());
    }

    /**
     * Every element must be non-null for the same reason.
     */
    public static String formatVariable(Object vals[]) {
        String[] strs = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = vals[i].toString();
        }
        return formatVariable(strs);
    }

    /**
     * Concatenates two braced groups with no separator, e.g. ("x", "y") gives "{x}{y}".
     */
    public static String formatTwoVariable(String val1, String val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(String val1, String[] val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    /**
     * For example (1, 2) gives "{1}{2}".
     */
    public static String formatTwoVariable(int val1, int val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(int val1, int[] val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(long val1, long val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(long val1, long[] val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(Object val1, Object val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    public static String formatTwoVariable(Object val1, Object[] val2) {
        return new StringBuffer(formatVariable(val1)).append(formatVariable(val2)).toString();
    }

    /**
     * Synchronized so concurrent publishers get distinct ids. At Integer.MAX_VALUE the counter
     * resets to 0 and the increment returns 1, so ids stay in 1..MAX_VALUE.
     */
    private static synchronized int nextId() {
        if (id == Integer.MAX_VALUE)
            id = 0;

        return ++id;
    }
    
    private static String encode(String val) {
        // Null returns immediately, before any config is read.
        if (val == null)
            return val;

        Encoding encoding =EncodeUtil.getEncoding(ENCODE_CONFIG_NODE);
        
		ConfigManager.getInstance().getPropertyAsString("COMMON","WebServerType","WEBLOGIC");

		// Encoding applies only when the config flag is set; otherwise the value is returned
		// unchanged.
		if(encoding.isEncodeFlag()){
			try{
				// mode 1: encode with the default encoding only
				if(encoding.getEncodeMode() == 1){
					val=StringHelper.encode(val,encoding.getDefaultEncoding());			
				}else{
					// Any mode other than 1 converts from the configured source encoding to the
					// target encoding.
					val=StringHelper.encode(val,encoding.getFromEncoding(),encoding.getToEncoding());	
				}
			}catch(Exception e){
				// On failure val still holds its value from before the conversion, and that is
				// what gets returned.
				logger.error(e);
			}
		}
        return val; 
    }

}
