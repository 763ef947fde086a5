/*
 * Checks the readers over a properties file named by a system property, their oaas copies, and the
 * system-property reader and default factory.
 */
package com.welvitor.bsn.common.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvitor.TestConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SimplePropertyTest {

    private static File file;

    @BeforeClass
    public static void propertyFile() throws Exception {
        file = File.createTempFile("simple", ".properties");
        // Six keys are written, with bad holding text that parses as no number, so the typed
        // getters fall back to their defaults.
        TestConfig.write(file, "name=value\nint=12\nlong=123456789012\nbool=true\nratio=0.5\nbad=x\n");
        // The readers find the file through this property, which stays set for the rest of the
        // JVM.
        System.setProperty(SimpleProperty.CONFIG_PROPERTY, file.getPath());
    }

    @Test
    public void readsTheNamedFileWithDefaults() {
        assertEquals("value", SimpleProperty.getPropertyAsString("name", "def"));
        assertEquals("def", SimpleProperty.getPropertyAsString("none", "def"));
        assertEquals(12, SimpleProperty.getPropertyAsInt("int", 0));
        // A value that does not parse returns the given default, 7 here, rather than 0.
        assertEquals(7, SimpleProperty.getPropertyAsInt("bad", 7));
        assertEquals(123456789012L, SimpleProperty.getPropertyAsLong("long", 0));
        assertTrue(SimpleProperty.getPropertyAsBool("bool", false));
        assertFalse(SimpleProperty.getPropertyAsBool("none", false));
        // A delta of 0 demands an exact match, which 0.5 and 1.5 allow because both are exact in
        // binary.
        assertEquals(0.5, SimpleProperty.getPropertyAsDouble("ratio", 0), 0);
        assertEquals(1.5f, SimpleProperty.getPropertyAsFloat("bad", 1.5f), 0);
        List keys = SimpleProperty.getPropertyKeyList(file.getPath());
        // The keys are compared as sets because the list keeps no file order.
        assertEquals(new HashSet(java.util.Arrays.asList("name", "int", "long", "bool", "ratio", "bad")), new HashSet(keys));
    }

    @Test
    public void oaasCopyReadsTheSameFile() {
        assertEquals(12, com.welvitor.oaas.common.configure.SimpleProperty.getPropertyAsInt("int", 0));
        // The oaas copy reads the same file, and its factory's default is an oaas Property.
        assertTrue(com.welvitor.oaas.common.configure.PropertyFactory.defaultProperty()
                instanceof com.welvitor.oaas.common.configure.Property);
    }

    @Test
    public void sysPropertyReadsSystemProperties() {
        System.setProperty("sys.test.key", "on");
        assertEquals("on", SysProperty.getPropertyAsString("sys.test.key", "off"));
        assertEquals("off", SysProperty.getPropertyAsString("sys.test.none", "off"));
        assertTrue(PropertyFactory.defaultProperty() instanceof SysProperty);
    }
}
