/*
 * With WebServerType set to TOMCAT, respMsgEncoding takes text whose characters are GBK bytes read
 * one by one as ISO-8859-1 and gives back the original characters.
 */
package com.welvitor.bsn.webbusi.webstruct.common;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import com.welvitor.TestConfig;

import org.junit.BeforeClass;
import org.junit.Test;

public class TomcatEncodingTest {

    @BeforeClass
    public static void config() throws Exception {
        TestConfig.dirWith(item("COMMON", "WebServerType", "TOMCAT"));
    }

    @Test
    public void tomcatTextIsReadAsGbk() throws Exception {
        // Encodes to GBK and decodes each byte as one Latin-1 character, which yields the form
        // that respMsgEncoding undoes.
        String asTomcatHandsItOver = new String("\u4e2d\u6587".getBytes("GBK"), "ISO-8859-1");
        assertEquals("\u4e2d\u6587", Common.respMsgEncoding(asTomcatHandsItOver));
    }
}
