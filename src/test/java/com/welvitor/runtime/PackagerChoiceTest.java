/*
 * Checks that ExecutionSerializer.packageException still yields parseable XML when the runtime
 * configuration names a packager class that cannot be loaded, expecting code B-SYS-000 and type 1.
 */
package com.welvitor.runtime;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import com.welvitor.TestConfig;
import com.welvitor.exception.ExceptionHandler;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class PackagerChoiceTest {

    @BeforeClass
    public static void config() throws Exception {
        // Set once for the whole class, before any test builds an exception package.
        TestConfig.dirWith(item("RUNTIME", ExecutionSerializer.EXCEPTION_PACKAGE_PROPERTY, "no.such.Packager"));
    }

    @Test
    public void unknownPackagerFallsBackToTheSimpleOne() throws Exception {
        Element error = DocumentHelper.parseText(
                ExecutionSerializer.packageException(ExceptionHandler.formatBAEFromException("B-SYS-201"))).getRootElement();
        // Code must read B-SYS-000, not the B-SYS-201 passed in.
        assertEquals("B-SYS-000", error.elementText("Code"));
        assertEquals("1", error.elementText("Type"));
    }
}
