/*
 * Drives ExecutionFactory with an XML Function call built by body() and checks what the called
 * WebController method sees. WebService.who echoes its text joined with the UserSessionInfo
 * fields, so one returned string shows the session's IP, user, service and function. Its static
 * fields capture the request and response the factory passes in. A UserSessionListener is
 * registered once before the tests, and the expected values rely on session info being filled for
 * each call. One test sends a UTF-8 body with remote host and session user; the other checks the
 * defaults without them, plus a call made straight from XML.
 */
package com.welvitor.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welvitor.bsn.common.audit.UserSessionInfo;
import com.welvitor.bsn.common.audit.UserSessionListener;
import com.welvitor.bsn.webbusi.webstruct.UserInfoBean;
import com.welvitor.bsn.webbusi.webstruct.common.Common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.DocumentHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ServletExecutionTest {

    public static class WebService implements WebController {
        /**
         * Static so the test can read, after execute returns, what was passed to whichever
         * instance the factory created.
         */
        static HttpServletRequest request;
        static HttpServletResponse response;

        public void setServletRequest(HttpServletRequest httpServletRequest) { request = httpServletRequest; }
        public void setServletResponse(HttpServletResponse httpServletResponse) { response = httpServletResponse; }

        public String who(String text) {
            UserSessionInfo info = UserSessionInfo.getUserSessionInfo();
            // Parts are joined with '|' so the tests can split and check by position: 0 text, 1
            // IP, 2 user id, 3 service name, 4 function name.
            return text + "|" + info.getIPAddress() + "|" + info.getUserId() + "|" + info.getServiceName() + "|"
                    + info.getFunctionName();
        }
    }

    @BeforeClass
    public static void listen() {
        new ExecutionFactory().addLifecycle(new UserSessionListener());
    }

    private static String body(String text) {
        // getName gives the nested class's binary name with '$'. The text goes in unescaped, so it
        // must hold no XML markup.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Function serviceName=\"" + WebService.class.getName()
                + "\" name=\"who\"><Param type=\"s\">" + text + "</Param></Function>";
    }

    private static String output(String xml) throws Exception {
        // Only the root element's text, the method's return value, is compared.
        return DocumentHelper.parseText(xml).getRootElement().getText();
    }

    @Test
    public void servletRequestReachesTheWebController() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/call");
        request.setCharacterEncoding("UTF-8");
        // Non-ASCII text sent with an explicit UTF-8 charset must come back unchanged, so the body
        // has to be decoded with that encoding.
        request.setContent(body("\u00e9t\u00e9").getBytes("UTF-8"));
        request.setRemoteHost("10.1.2.3");
        UserInfoBean user = new UserInfoBean();
        user.setUserCode("u42");
        // The session's UserInfoBean supplies the user id expected at position 2 (u42).
        request.getSession().setAttribute(Common.USER_INFO_BEAN, user);
        MockHttpServletResponse response = new MockHttpServletResponse();

        String out = output(ExecutionFactory.execute(request, response));

        assertEquals("\u00e9t\u00e9|10.1.2.3|u42|" + WebService.class.getName() + "|who", out);
        assertSame(request, WebService.request);
        assertSame(response, WebService.response);
    }

    @Test
    public void requestWithoutCharsetAndPlainCall() throws Exception {
        // Setting a user id first means the expected SYSTEM shows the old value is replaced, not
        // kept, when the session holds no user.
        UserSessionInfo.getUserSessionInfo().setUserId("earlier");
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/call");
        request.setContent(body("plain").getBytes("UTF-8"));
        String[] viaServlet = output(ExecutionFactory.execute(request, new MockHttpServletResponse())).split("\\|");
        assertEquals("plain", viaServlet[0]);
        // MockHttpServletRequest's remote host defaults to localhost.
        assertEquals("localhost", viaServlet[1]);
        assertEquals("SYSTEM", viaServlet[2]);

        // The string overload runs the same call without any servlet objects; only the text,
        // service and function are checked here.
        String[] direct = output(ExecutionFactory.execute(body("direct"))).split("\\|");
        assertEquals("direct", direct[0]);
        assertEquals(WebService.class.getName(), direct[3]);
        assertEquals("who", direct[4]);
    }
}
