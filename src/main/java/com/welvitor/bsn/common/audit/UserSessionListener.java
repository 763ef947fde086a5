package com.welvitor.bsn.common.audit;

import com.welvitor.bsn.webbusi.webstruct.UserInfoBean;
import com.welvitor.runtime.Lifecycle;
import com.welvitor.runtime.LifecycleAdapter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: UserSessionListener</p>
 * <p>Description:
 * 监听用户请求事件，封装用户状态信息到上述单例类中
 * 
 * </p>
 */
public class UserSessionListener extends LifecycleAdapter implements Lifecycle {

    public UserSessionListener() {
    }

    /**
     * Fills the calling thread's session info before each call. For a request the user ID is
     * reset to SYSTEM (not signed in) and then taken from the session's UserInfoBean, if it has one. A call without a
     * request keeps the IP and user ID of an earlier call on the same thread.
     */
    public void before() throws Exception {
        UserSessionInfo userInfo = UserSessionInfo.getUserSessionInfo();
        // IP address
        HttpServletRequest req = funModel.getServletRequest();
        if (req != null) {
            String IPAddress = req.getRemoteHost();
            userInfo.setIPAddress(IPAddress);
            // getSession() creates a session when the request has none.
            HttpSession session = req.getSession();
            userInfo.setUserId("SYSTEM");
            // User ID
            if (session != null) {
                Object objUserInfoBean = session.getAttribute("UserInfoBean");
                if (objUserInfoBean != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) objUserInfoBean;
                    String userId = userInfoBean.getUserCode();
                    userInfo.setUserId(userId);
                }
            }
        }
        // transaction ID
        userInfo.setTransactionID(System.currentTimeMillis());
        // Service name
        userInfo.setServiceName(funModel.getServiceClazz().getName());
        // function name
        userInfo.setFunctionName(funModel.getFuncMethod().getName());
    }
}
