/*
 * Adds a file to the project's cfg directory, turns scanning on, edits the file, and polls until
 * the bsn and oaas managers both return the new value; the file is removed afterwards whatever the
 * outcome.
 */
package com.welvitor.bsn.common.configure;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import com.welvitor.TestConfig;

import java.io.File;

import org.junit.Test;

/** No config property set: every *prodigy*.xml in ./cfg is read, and with scanning on, reread when edited. */
public class DefaultConfigDirTest {

    @Test
    public void defaultDirReadsAndRescansEveryConfigFile() throws Exception {
        File extra = new File("cfg/zz_test_prodigy.xml");
        TestConfig.write(extra, "<Config>" + item("SCAN", "value", "old") + "</Config>");
        // Scanning is switched on before either manager is first fetched in this test.
        System.setProperty(ConfigManager.SCAN_PROPERTY, "TRUE");
        try {
            ConfigManager bsn = ConfigManager.getInstance();
            com.welvitor.oaas.common.configure.ConfigManager oaas = com.welvitor.oaas.common.configure.ConfigManager.getInstance();
            assertEquals("old", bsn.getPropertyAsString("SCAN", "value"));
            assertEquals("old", oaas.getPropertyAsString("SCAN", "value"));
            assertEquals("CN", bsn.getPropertyAsString("COMMON", "LOCALE"));

            // Waiting more than a second gives the rewritten file a later modification time, even
            // where file times have one-second resolution.
            Thread.sleep(1100);
            TestConfig.write(extra, "<Config>" + item("SCAN", "value", "new") + "</Config>");
            // The deadline allows one scan interval plus 15 seconds; the loop polls every 500 ms
            // and stops once both managers see the new value.
            long end = System.currentTimeMillis() + ConfigManager.SCAN_INTERVAL + 15000;
            while (System.currentTimeMillis() < end && !("new".equals(bsn.getPropertyAsString("SCAN", "value"))
                    && "new".equals(oaas.getPropertyAsString("SCAN", "value")))) {
                Thread.sleep(500);
            }
            assertEquals("new", bsn.getPropertyAsString("SCAN", "value"));
            assertEquals("new", oaas.getPropertyAsString("SCAN", "value"));
        } finally {
            extra.delete();
        }
    }
}
