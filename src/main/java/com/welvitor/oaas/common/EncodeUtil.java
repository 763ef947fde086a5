/*
 * Builds an Encoding from a named configuration item and uses it to re-encode strings through
 * StringHelper. getEncoding reads five properties and gives the three charset names fixed
 * fallbacks when they are absent. encode(String, Encoding) applies those settings, and
 * encode(String, String) chains the two, so it reads the configuration again on every call.
 */
package com.welvitor.oaas.common;

import com.welvitor.bsn.common.StringHelper;
import com.welvitor.oaas.common.configure.ConfigManager;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * 根据配置文件中指定的编码设置编码 配置中提供了三个编码设置:来源,目标编码,默认编码(默认为ISO-8859-1)
 *
 */
public final class EncodeUtil {
    static private Logger logger = Logger.getLogger(EncodeUtil.class);

    private EncodeUtil() {
    }

    /**
     * DEFAULT_ENCODING, FROM_ENCODING and TO_ENCODING fall back to ISO-8859-1, ISO-8859-1 and
     * GB2312. ENCODE_MODE and ENCODE_FLAG are read with no fallback, so their values for a missing
     * key are whatever ConfigManager returns.
     */
    public static Encoding getEncoding(String itemName) {
        ConfigManager cmg = ConfigManager.getInstance();
        Encoding encode = new Encoding();
        // 设置默认编码
        encode.setDefaultEncoding(cmg.getPropertyAsString(itemName,
                "DEFAULT_ENCODING", "ISO-8859-1"));
        // 设置来源编码
        encode.setFromEncoding(cmg.getPropertyAsString(itemName,
                "FROM_ENCODING", "ISO-8859-1"));
        // 设置目标编码
        encode.setToEncoding(cmg.getPropertyAsString(itemName, "TO_ENCODING",
                "GB2312"));
        // 设置编码方式
        encode.setEncodeMode(cmg.getPropertyAsInt(itemName, "ENCODE_MODE"));
        // 设置是否编码
        encode.setEncodeFlag(cmg.getPropertyAsBool(itemName, "ENCODE_FLAG"));
        // The guard skips building the five debug strings when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("item name: " + encode.getDefaultEncoding());
            logger.debug("from encoding: " + encode.getFromEncoding());
            logger.debug("to encoding: " + encode.getToEncoding());
            logger.debug("encode mode: " + encode.getEncodeMode());
            logger.debug("encode flag: " + encode.isEncodeFlag());
        }
        return encode;
    }

    /**
     * Null or empty input returns an empty string, and non-empty input is returned unchanged when
     * the flag is off. Mode 1 converts using only the default encoding; any other mode value, 0
     * included, converts from the source charset to the target charset.
     */
    public static String encode(String val, Encoding encoding) {

        if (val == null || val.length() == 0) {
            return "";
        }
        try {

            if (encoding.isEncodeFlag()) {

                // 采用模式1
                if (encoding.getEncodeMode() == 1) {
                    val = StringHelper.encode(val, encoding.getDefaultEncoding());
                } else {
                    // 采用其他模式
                    val = StringHelper.encode(val, encoding.getFromEncoding(),
                            encoding.getToEncoding());
                }
            }

        } catch (UnsupportedEncodingException UEE) {
            // An unsupported charset name is only logged, and the string goes back unchanged
            // because the failed call never assigned val.
            logger.error("encoding error .", UEE);
        }

        return val;
    }

    /**
     * 根据制定名称进行编码
     *
     * @param val            String
     * @param encodeItemName String
     * @return String
     */
    public static String encode(String val, String encodeItemName) {

        // The configuration is read afresh on each call, so a caller encoding many strings with
        // one item can call getEncoding once and reuse the result.
        Encoding encoding = getEncoding(encodeItemName);
        return encode(val, encoding);

    }

}
