/*
 * Converts strings between character encodings using settings read for a named configuration item.
 * getEncoding copies five options from ConfigManager into a new Encoding, encode(String, Encoding)
 * applies it through StringHelper, and encode(String, String) chains the two. The only state
 * shared between calls is the logger.
 */
package com.welvitor.bsn.common;

import com.welvitor.bsn.common.configure.ConfigManager;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * <p>Description: 编码工具类
 * 该类提供了各种进行编码转换的静态方法。
 * 首先加载配置文件中选项节点下的编码选项信息。
 * 有如下选项：
 * DEFAULT_ENCODING: 默认编码。
 * FROM_ENCODING: 转换前的编码，在编码模式切换为FROM_MODE下有效。
 * TO_ENCODING:   转换后的编码，在编码模式切换为FROM_MODE下有效。
 * ENCODE_MODE:   编码模式，共两种，DEFAULT_MODE(1), 即按默认编码输出;FROM_MODE(其他值),即从FROM_ENCODING转换为TO_ENCODING输出。
 * ENCODE_FLAG:   true或false，true进行编码转换，false不进行编码转换。
 * </p>
 */

public final class EncodeUtil {
    /**
     * Initialize globle variables
     */
    private static Logger logger = Logger.getLogger(EncodeUtil.class);

     /**
      * Private so that this class of static methods cannot be instantiated.
      */
     private EncodeUtil() {
     }

    /**
     * 读配置文件信息，初始化编码策略参数对象
     * @param itemName String 选项节点名称
     * @return Encoding 编码策略参数对象
     */
    public static Encoding getEncoding(String itemName) {
        ConfigManager cmg = ConfigManager.getInstance();
        Encoding encode = new Encoding();

        // The three encoding names fall back to the defaults given here, while the mode and flag
        // are read without a default argument.
        encode.setDefaultEncoding(cmg.getPropertyAsString(itemName, "DEFAULT_ENCODING", "ISO-8859-1"));

        encode.setFromEncoding(cmg.getPropertyAsString(itemName, "FROM_ENCODING", "ISO-8859-1"));
        encode.setToEncoding(cmg.getPropertyAsString(itemName, "TO_ENCODING", "GB2312"));
        // A mode of 1 means output in the default encoding; every other value, including 0, means
        // converting from FROM_ENCODING to TO_ENCODING.
        encode.setEncodeMode(cmg.getPropertyAsInt(itemName, "ENCODE_MODE"));
        encode.setEncodeFlag(cmg.getPropertyAsBool(itemName, "ENCODE_FLAG"));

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
     * 按策略参数对象对字符串进行编码转换。
     * @param val String 需要转换的字符串
     * @param encoding Encoding
     * @return String 编码转换后的字符串
     */
    public static String encode(String val, Encoding encoding) {
        // Null and empty input both yield an empty string before the flag or mode is checked.
        if (val == null || val.length() == 0) {
            return "";
        }

        try {
            // When the flag is false, the input is returned unchanged whatever the mode.
            if (encoding.isEncodeFlag()) {
                //默认编码模式
                if (encoding.getEncodeMode() == 1) {
                    val = StringHelper.encode(val, encoding.getDefaultEncoding());
                } else { //转换编码模式
                    val = StringHelper.encode(val, encoding.getFromEncoding(),
                                              encoding.getToEncoding());
                }

            }
        } catch (UnsupportedEncodingException ex) {
            // A throwing call skips its assignment, so the input string is returned as it was
            // after the error is logged.
            logger.error("encoding error .", ex);
        }

        return val;
    }

    /**
     *
     * @param val String
     * @param encodeItemName String
     * @return String
     */
    public static String encode(String val, String encodeItemName) {
        // A new Encoding is built from the configuration on every call, so configuration is reread
        // for each string.
        Encoding encoding = EncodeUtil.getEncoding(encodeItemName);
        return EncodeUtil.encode(val, encoding);
    }
}
