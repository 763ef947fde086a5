/*
 * Plain mutable holder for the settings that EncodeUtil.getEncoding fills from configuration and
 * EncodeUtil.encode reads. It does no validation, so any charset name or mode value is stored
 * exactly as given.
 */
package com.welvitor.oaas.common;

public class Encoding {
    private String defaultEncoding;
    /**
     * EncodeUtil.encode tests only for the value 1, which selects the single-charset conversion;
     * every other value selects fromEncoding to toEncoding.
     */
    private int encodeMode;
    private String fromEncoding;
    private String toEncoding;
    /**
     * When this is false, EncodeUtil.encode returns non-empty input unchanged, whatever the other
     * fields hold.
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
        return this.defaultEncoding;
    }

    public int getEncodeMode() {
        return this.encodeMode;
    }

    public String getFromEncoding() {
        return this.fromEncoding;
    }

    public String getToEncoding() {
        return this.toEncoding;
    }

    public boolean isEncodeFlag() {
        return this.encodeFlag;
    }
}
