/*
 * Checks message lookups by error code, module versions, model constants read from text files, and
 * the filling of placeholders, with two bundles configured before the tests run.
 */
package com.welvitor.bsn.common;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import com.welvitor.TestConfig;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageTranslaterTest {

    @BeforeClass
    public static void config() throws Exception {
        // Module names map to bundle base names; GONE's bundle is expected not to load, so its
        // codes give UNKNOWN.
        TestConfig.dirWith(item("ERROR_MESSAGE_FILES", "MODEL", "com.welvitor.bsn.common.TestModel",
                "GONE", "com.welvitor.bsn.common.NoSuchBundle"));
    }

    @Test
    public void errorMessagesByCode() {
        assertEquals("\u7d22\u5f15\u8d8a\u754c", MessageTranslater.getErrorMsg("B-SYS-102"));
        // An unknown number, an unknown module and a code without dashes all fall back to UNKNOWN.
        assertEquals("UNKNOWN", MessageTranslater.getErrorMsg("B-SYS-999"));
        assertEquals("UNKNOWN", MessageTranslater.getErrorMsg("B-NOPE-001"));
        assertEquals("UNKNOWN", MessageTranslater.getErrorMsg("B-GONE-001"));
        assertEquals("UNKNOWN", MessageTranslater.getErrorMsg("BSYS102"));
        assertEquals("1.0", MessageTranslater.getVersion("SYS"));
        assertEquals("UNKNOWN", MessageTranslater.getVersion("NOPE"));
    }

    @Test
    public void modelConstantFromTextFile() {
        // The file text is returned whole, its trailing newline included.
        assertEquals("about this model\n", MessageTranslater.getModelConstantMsg("MODEL", "about"));
        assertEquals("UNKNOWN", MessageTranslater.getModelConstantMsg("MODEL", "none"));
    }

    @Test
    public void placeholdersAreFilled() {
        // The braces around the argument are stripped and the argument fills the message's {0}, so
        // the text ends with ": k"; an empty argument leaves {0} in place.
        assertEquals("\u914d\u7f6e\u6587\u4ef6\u4e2d\u7684key\u627e\u4e0d\u5230: k",
                ExceptionPackager.encodeBaseAppException("B-SYS-201", "{k}"));
        assertEquals("open error: f.log", ExceptionPackager.packageBaseAppException("B-SYS-208", "{f.log}"));
        assertEquals("open error: {0}", ExceptionPackager.encodeBaseAppException("B-SYS-208", ""));
    }
}
