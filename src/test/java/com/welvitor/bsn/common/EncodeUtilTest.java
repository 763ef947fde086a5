/*
 * Checks EncodeUtil conversions against four config items that are written before the tests run,
 * one for each mode or flag case.
 */
package com.welvitor.bsn.common;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import com.welvitor.TestConfig;

import org.junit.BeforeClass;
import org.junit.Test;

public class EncodeUtilTest {

    @BeforeClass
    public static void config() throws Exception {
        // The items cover mode 1 with a default encoding, mode 2 with from and to encodings and an
        // upper-case flag, the flag turned off, and no mode at all.
        TestConfig.dirWith(item("ENC_DEFAULT", "DEFAULT_ENCODING", "ISO-8859-1", "ENCODE_MODE", "1", "ENCODE_FLAG", "true")
                + item("ENC_FROM", "FROM_ENCODING", "ISO-8859-1", "TO_ENCODING", "UTF-8", "ENCODE_MODE", "2", "ENCODE_FLAG", "TRUE")
                + item("ENC_OFF", "ENCODE_MODE", "2", "ENCODE_FLAG", "false")
                + item("ENC_NO_MODE", "ENCODE_FLAG", "true"));
    }

    /**
     * Mode 1 takes the UTF-8 bytes C3 A9 of é and reads them as ISO-8859-1, which gives the two
     * characters Ã©.
     */
    @Test
    public void defaultModeReadsThePlatformBytesInTheDefaultEncoding() {
        // the platform encoding is UTF-8 (surefire argLine)
        assertEquals("\u00c3\u00a9", EncodeUtil.encode("\u00e9", "ENC_DEFAULT"));
    }

    @Test
    public void fromModeConvertsFromToEncoding() {
        // Mode 2 reverses that, and the oaas EncodeUtil must give the same result from the same
        // item.
        assertEquals("\u00e9", EncodeUtil.encode("\u00c3\u00a9", "ENC_FROM"));
        assertEquals("\u00e9", com.welvitor.oaas.common.EncodeUtil.encode("\u00c3\u00a9", "ENC_FROM"));
    }

    @Test
    public void flagOffOrEmptyInput() {
        assertEquals("\u00c3\u00a9", EncodeUtil.encode("\u00c3\u00a9", "ENC_OFF"));
        assertEquals("", EncodeUtil.encode(null, "ENC_FROM"));
    }

    @Test
    public void missingModeIsNotTheDefaultMode() {
        assertEquals(0, EncodeUtil.getEncoding("ENC_NO_MODE").getEncodeMode());
    }
}
