/*
 * Exercises the static helpers of Common. GetModelConfig parses a model XML file into
 * Common.hModelItem and Common.hRoleItem, and getResourse then looks up text from those maps.
 * Further tests cover per-user model links kept in ModelLink.profile, and the redirect and forward
 * helpers that carry a message to the next page.
 */
package com.welvitor.bsn.webbusi.webstruct.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvitor.TestConfig;
import com.welvitor.bsn.webbusi.webstruct.busi.GetModelConfig;
import com.welvitor.bsn.webbusi.webstruct.busi.ModelItem;
import com.welvitor.bsn.webbusi.webstruct.busi.SectionItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

import javax.servlet.http.HttpServlet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.w3c.dom.Document;

public class CommonTest {

    @Test
    public void modelConfigAndResources() throws Exception {
        File file = File.createTempFile("model", ".xml");
        // bill has display "true", a resource bundle and two sections. plain has display "no" and
        // no resname. The admin role lists its section ids.
        TestConfig.write(file, "<Models>"
                + "<ModelItem id=\"bill\" display=\"true\" zipname=\"bill.zip\" resname=\"com.welvitor.bsn.webbusi.Billing\">"
                + "<Section id=\"s1\"><URL>/bill/list.jsp</URL></Section><Section id=\"s2\"><URL>/bill/edit.jsp</URL></Section>"
                + "</ModelItem><ModelItem id=\"plain\" display=\"no\" zipname=\"plain.zip\"/>"
                + "<RoleItem id=\"admin\"><Section id=\"s1\"/><Section id=\"s2\"/></RoleItem></Models>");
        // LANGUAGE is set before any lookup, so getResourse resolves text from the en-US bundle.
        Common.LANGUAGE = "en-US";
        Document doc = GetModelConfig.getXMLDocument(file.getPath());
        // Both loaders read the same parsed document and fill shared static maps.
        GetModelConfig.setModleItem_Config(Common.hModelItem, doc);
        GetModelConfig.setRoleItem_Config(Common.hRoleItem, doc);

        ModelItem bill = (ModelItem) Common.hModelItem.get("bill");
        assertTrue(bill.display);
        assertEquals("bill.zip", bill.zipName);
        assertEquals("/bill/edit.jsp", ((SectionItem) bill.alSection.get(1)).strUrl);
        assertFalse(((ModelItem) Common.hModelItem.get("plain")).display);
        // A role maps to its section ids as a list, in document order.
        assertEquals(Arrays.asList("s1", "s2"), Common.hRoleItem.get("admin"));

        // A model with a bundle gives the text. A model without resname gives "NOT INSTALL". An
        // unknown key or unknown model gives "UNKNOWN".
        assertEquals("Welcome to billing", Common.getResourse("bill", "welcome"));
        assertEquals("NOT INSTALL", Common.getResourse("plain", "welcome"));
        assertEquals("UNKNOWN", Common.getResourse("bill", "none"));
        assertEquals("UNKNOWN", Common.getResourse("none", "welcome"));
        assertEquals("Billing", Common.setUserResource("ENGLISH", "Billing").getString("title"));
        // An unrecognized language name gives null instead of a default bundle.
        assertNull(Common.setUserResource("KLINGON", "Billing"));
    }

    @Test
    public void userModelLinksKeepOtherUsers() throws Exception {
        // The shipped ModelLink.profile in the working directory is read first and written back in
        // finally, so deleting it does not outlast the test.
        Path profile = Paths.get("ModelLink.profile");
        byte[] shipped = Files.readAllBytes(profile);
        try {
            Files.delete(profile);
            // Starting without the file checks that setUserModelLink creates it, and that adding
            // u1 keeps the entry for other.
            Common.setUserModelLink("other", "x,y,");
            Common.setUserModelLink("u1", "a,b,");
            // The stored text "a,b," has a trailing comma, but it splits into just two items, with
            // no empty one at the end.
            assertArrayEquals(new String[] {"a", "b"}, Common.getUserModelLink("u1"));
            Properties links = Common.getModelLink();
            assertEquals("x,y,", links.getProperty("other"));
        } finally {
            Files.write(profile, shipped);
        }
    }

    @Test
    public void redirectKeepsTheMessageInTheSession() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The redirect variant stores the message as a one-element list in the session under
        // VALI_MESSAGE.
        Common.gotoAnotherLink(request, response, "\u00e9chec", "/login.jsp");
        assertEquals("/login.jsp", response.getRedirectedUrl());
        assertEquals(Arrays.asList("\u00e9chec"), request.getSession().getAttribute(Common.VALI_MESSAGE));
    }

    @Test
    public void forwardKeepsTheMessageInTheRequest() throws Exception {
        HttpServlet servlet = new HttpServlet() {
        };
        // init with a MockServletConfig gives the servlet a servlet context, which it needs before
        // anything can be forwarded.
        servlet.init(new MockServletConfig());
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        Common.gotoAnotherLink(servlet, request, response, "", "/main.jsp");
        assertEquals("/main.jsp", response.getForwardedUrl());
        // The forward variant keeps even an empty message, and puts it in the request rather than
        // the session.
        assertEquals(Arrays.asList(""), request.getAttribute(Common.VALI_MESSAGE));
        assertNull(request.getSession().getAttribute(Common.VALI_MESSAGE));
    }
}
