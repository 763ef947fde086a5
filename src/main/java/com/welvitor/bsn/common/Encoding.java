/*
 * Mutable holder for one encoding strategy, which EncodeUtil.getEncoding fills and
 * EncodeUtil.encode reads. It does no validation of its own.
 */
package com.welvitor.bsn.common;

/**
 * <p>Description: 编码策略参数对象</p>
 */

public class Encoding {

    private String defaultEncoding;
    private String fromEncoding;
    private String toEncoding;
    /**
     * 1 means output in defaultEncoding; any other value means converting from fromEncoding to
     * toEncoding.
     */
    private int encodeMode;
    /**
     * This is false until set, so a new Encoding makes encode return non-empty input unchanged.
     */
    private boolean encodeFlag;


    public void setDefaultEncoding(String defaultEncoding) {
        this.defaultEncoding = defaultEncoding;
    }

    public void setEncodeMode(int encodeMode) {
        this.encodeMode = encodeMode;
    }

    public void setFromEncoding(String fromEncoding) {
        this.fromEncoding = fromEncoding;
    }

    public void setToEncoding(String toEncoding) {
        this.toEncoding = toEncoding;
    }

    public void setEncodeFlag(boolean encodeFlag) {
        this.encodeFlag = encodeFlag;
    }


    public String getDefaultEncoding() {
        return defaultEncoding;
    }

    public int getEncodeMode() {
        return encodeMode;
    }

    public String getFromEncoding() {
        return fromEncoding;
    }

    public String getToEncoding() {
        return toEncoding;
    }

    public boolean isEncodeFlag() {
        return encodeFlag;
    }
}
