/*
 * Checks ConfigManager and its oaas copy against a temporary directory that holds the base file,
 * an extra file of items, and a file whose name the loader skips. The tests cover merging, typed
 * getters, empty and missing values, and reload. The reload test writes a further file into the
 * shared directory.
 */
package com.welvitor.bsn.common.configure;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvitor.TestConfig;

import java.io.File;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigManagerTest {

    private static File dir;

    @BeforeClass
    public static void config() throws Exception {
        // The extra file overrides COMMON/WebServerType and adds a TEST item with one value for
        // each getter case, including a short that does not parse and an empty value.
        dir = TestConfig.dirWith(item("COMMON", "WebServerType", "TOMCAT")
                + item("TEST", "str", "text", "int", "42", "long", "4294967297", "short", "x",
                        "bool", "True", "empty", ""));
        // The name lacks prodigy, so its IGNORED item must not be loaded.
        TestConfig.write(new File(dir, "ignored.xml"), "<Config>" + item("IGNORED", "a", "b") + "</Config>");
    }

    @Test
    public void laterFileMergesOverTheFirst() {
        ConfigManager cfg = ConfigManager.getInstance();
        // The extra file wins for WebServerType while LOCALE still comes from the base file, so
        // items merge by param rather than being replaced whole.
        assertEquals("TOMCAT", cfg.getPropertyAsString("COMMON", "WebServerType"));
        assertEquals("CN", cfg.getPropertyAsString("COMMON", "LOCALE"));
        assertEquals("def", cfg.getPropertyAsString("IGNORED", "a", "def"));
        assertEquals("def", cfg.getPropertyAsString("COMMON", "NOPE", "def"));
        // Three COMMON params remain after both files are merged; an unknown item gives null
        // properties.
        assertEquals(3, cfg.getParams("COMMON").size());
        assertNull(cfg.getConfigParamAsProperties("NOPE"));
    }

    @Test
    public void typedGetters() {
        ConfigManager cfg = ConfigManager.getInstance();
        assertEquals(42, cfg.getPropertyAsInt("TEST", "int"));
        // 4294967297 is above the int range, so it is read through the long getter; the short
        // value "x" falls back to 7.
        assertEquals(4294967297L, cfg.getPropertyAsLong("TEST", "long"));
        assertEquals((short) 7, cfg.getPropertyAsShort("TEST", "short", (short) 7));
        // Boolean parsing ignores case, so True is true, and any other text, such as "text", is
        // false.
        assertTrue(cfg.getPropertyAsBool("TEST", "bool"));
        assertFalse(cfg.getPropertyAsBool("TEST", "str"));
        Properties prop = cfg.getConfigParamAsProperties("TEST");
        assertEquals("text", prop.getProperty("str"));
        // Six params are counted, the empty one included.
        assertEquals(6, prop.size());
        assertEquals("42", cfg.getParams("TEST").getParam("int").getValue());
    }

    @Test
    public void emptyOrMissingValues() {
        ConfigManager cfg = ConfigManager.getInstance();
        try {
            // Without a default, an empty value throws IllegalArgumentException; with a default,
            // that default is returned, a boolean reads false and a missing int reads 0.
            cfg.getPropertyAsString("TEST", "empty");
            fail("a param without value");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("def", cfg.getPropertyAsString("TEST", "empty", "def"));
        assertFalse(cfg.getPropertyAsBool("TEST", "empty"));
        assertEquals(0, cfg.getPropertyAsInt("TEST", "missing"));
        com.welvitor.oaas.common.configure.ConfigManager oaas = com.welvitor.oaas.common.configure.ConfigManager.getInstance();
        assertEquals("def", oaas.getPropertyAsString("TEST", "empty", "def"));
        assertFalse(oaas.getPropertyAsBool("TEST", "empty"));
        assertEquals(0, oaas.getPropertyAsInt("TEST", "missing"));
    }

    @Test
    public void reloadReadsNewFiles() throws Exception {
        // The new file is written after setup, so only reload can pick it up; its str value
        // overrides while int survives from the earlier file.
        TestConfig.write(new File(dir, "zzz_prodigy.xml"), "<Config>" + item("TEST", "str", "new") + "</Config>");
        ConfigManager.getInstance().reload();
        assertEquals("new", ConfigManager.getInstance().getPropertyAsString("TEST", "str"));
        assertEquals("42", ConfigManager.getInstance().getPropertyAsString("TEST", "int"));
    }

    @Test
    public void oaasCopyReadsTheSameDir() {
        com.welvitor.oaas.common.configure.ConfigManager cfg = com.welvitor.oaas.common.configure.ConfigManager.getInstance();
        // The oaas manager reads the same directory.
        assertEquals("TOMCAT", cfg.getPropertyAsString("COMMON", "WebServerType"));
        assertEquals(42, cfg.getPropertyAsInt("TEST", "int"));
        assertEquals("42", cfg.getConfigParamAsProperties("TEST").getProperty("int"));
    }
}
