/*
 * Keeps per-thread request context for log output: user ID, IP address, transaction ID, and
 * service and function names. A ThreadLocal gives each thread its own instance, made on that
 * thread's first call to getUserSessionInfo. Callers such as UserSessionListener.before change it
 * in place through the setters. The instance is reused on the same thread, so a value stays until
 * it is overwritten.
 */
package com.welvitor.bsn.common.audit;

import java.io.Serializable;

/**
 * <p>Title: UserSessionInfo</p>
 * <p>Description:
 * user session info for logs
 * 用户会话相关的信息，用于输出日志到存储设备。由于每当有用户请求到达都会开启一个会话，studio中
 * 的接口都会获取当前会话信息，所以将其用单例实现。单例中包括用户操作IP，操作ID等
 * 
 * 
 * </p>
 */
public class UserSessionInfo implements Serializable{

    /**
     * User ID, SYSTEM if not signed in
     */
    private String userId;

    /**
     * The user IP address
     */
    private String IPAddress;

    /**
     * Transaction ID
     * 只是毫秒数的处理，默认情况下，ID就是当前毫秒值
     */
    private long transactionID;

    /**
     * Current serviceName
     */
    private String serviceName;

    /**
     * Current functionName
     */
    private String functionName;

    /**
     * 每个线程持有各自的会话信息
     */
    private static ThreadLocal sessionThread = new ThreadLocal() {
        // Runs once per thread, on that thread's first get(), so each thread gets a fresh instance
        // with the default values.
        protected synchronized Object initialValue() {
            return new UserSessionInfo();
        }
    };
    
    /**
     * 获取当前线程的会话信息
     * 
     * @return 当前线程的会话信息
     */
    public static UserSessionInfo getUserSessionInfo() {
        return (UserSessionInfo) sessionThread.get();
    }

    /**
     * Private, so instances come only from the ThreadLocal. The defaults stand for a user who is
     * not signed in, a local address and an unnamed service and function.
     */
    private UserSessionInfo() {
        userId = "SYSTEM";
        IPAddress = "127.0.0.1";
        // Fixed when the thread's instance is created. It changes only when setTransactionID is
        // called.
        transactionID = System.currentTimeMillis();
        serviceName = "anonym";
        functionName = "anonym";
    }

    public String getUserId() {
        return userId;
    }

    public long getTransactionID() {
        return transactionID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setUserId(String newUserId) {
        userId = newUserId;
    }

    /**
     * Package-private, so only classes in this package, such as the listener, can set the
     * transaction ID.
     */
    void setTransactionID(long newTransactionID) {
        transactionID = newTransactionID;
    }

    public void setServiceName(String newServiceName) {
        serviceName = newServiceName;
    }

    public void setFunctionName(String newFunctionName) {
        functionName = newFunctionName;
    }

    public void setIPAddress(String newIPAddress) {
        IPAddress = newIPAddress;
    }
}
