/*
 * Base for turning a Throwable into an XML error string: subclasses implement packageException and
 * use nextId for a running error number and trace2String for a stack trace that cannot break the
 * enclosing XML.
 */
package com.welvitor.runtime;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AbstractExceptionPackage {

	/**
	 * 取得下一个标识
	 * @return
	 */
	protected int nextId() {
        // the counter is shared by every packager, so it moves under the class lock
        synchronized (AbstractExceptionPackage.class) {
            //id计数值达到最大时，重置为0
            if (id == Integer.MAX_VALUE) {
                id = 0;
            }
            return ++id;
        }
    }
	
    /**
     * 通过xml包装异常信息,然后返回xml格式异常信息.
     * @param cause 异常对象
     * @return 包装之后的异常信息(xml格式)
     */
    public abstract String packageException(Throwable cause);

    protected String trace2String(Throwable cause) {
        String trace = null;
        if (cause != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            cause.printStackTrace(pw);
            trace = sw.toString();
            // Ampersands become &amp; and angle brackets become square brackets, so a frame such
            // as at Foo.<init> prints as at Foo.[init] and cannot close the Trace element.
            trace = trace.replaceAll("&","&amp;");
            trace = trace.replaceAll("<","[");
            trace = trace.replaceAll(">","]");
            try {
				pw.close();
				sw.close();
			} catch (Exception e) {
			}
        }
        if(trace==null){
        	trace="Not trace info.";
        }
        return trace;
    }

    private static int id = 0;

}
