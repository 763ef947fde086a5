/*
 * Holds the named fields of one socket message as a map from upper-cased field name to value, with
 * typed add and get methods over one private store. Numbers are kept as their decimal text and
 * parsed back on read, so a field written with addInt can be read with getLong or getFloat. Nested
 * packages and arrays are stored as the objects passed in. Reads go through getObject, which
 * throws ParamNotFoundException for an absent name, then through a cast that throws
 * ClassCastException if the stored kind differs. toBsnStructPackage copies the whole tree into the
 * bsn StructPackage type, and toString renders it for logs.
 */
package com.welvitor.oaas.common.socketservice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class StructPackage implements Serializable{
    private static final int DEF_CAPACITY = 20;
    /**
     * Keys are always upper case because addObject and getObject both upper-case the name, and
     * values are never null because addObject stores "" in place of null.
     */
    private Map dataSet;
    private String name;
    /**
     * Used here only by toBsnStructPackage, which copies it onto the result.
     */
    private String repStructName;

    private static Logger logger = Logger.getLogger(StructPackage.class);

    /**
     * 以默认容量DEF_CAPACITY构造包。
     *
     * @param name String 包名称
     */
    public StructPackage(String name) {
        this(name, DEF_CAPACITY);
    }

    public StructPackage(String name, int initialCapacity) {
        this.name = name;
        // A negative capacity makes HashMap throw IllegalArgumentException.
        dataSet = new HashMap(initialCapacity);
    }

    public String getName() {
        return name;
    }

    public String getRepStructName() {
        return repStructName;
    }

    public void setRepStructName(String repStructName) {
        this.repStructName = repStructName;
    }

    public String getString(String fieldName) {
        return (String) getObject(fieldName);
    }

    public int getInt(String fieldName) {
        // Reads through getLong, so parse failures are logged the same way, then narrows the long
        // with a cast to int.
        return (int) getLong(fieldName);
    }

    public float getFloat(String fieldName) {
        // Unlike getLong, a parse failure here is not logged; a field stored by addInt as "5"
        // reads back as 5.0.
        return Float.parseFloat(getString(fieldName));
    }

    public long getLong(String fieldName) {
        long result = 0;
        try {
            result = Long.parseLong(getString(fieldName));
        } catch (NumberFormatException nfe) {
            String msg = new StringBuffer()
                    .append("Get field error: ").append(fieldName).toString();
            logger.error(msg);
            throw nfe;
        }
        return result;
    }

    public StructPackage getStruct(String fieldName) {
        return (StructPackage) getObject(fieldName);
    }

    public String[] getStringArray(String fieldName) {
        return (String[]) getObject(fieldName);
    }

    /**
     * 返回long数组类型值
     *
     * @param fieldName String
     * @return long[]
     */
    public long[] getLongArray(String fieldName) {
        return (long[]) getObject(fieldName);
    }

    public StructPackage[] getStructArray(String fieldName) {
        return (StructPackage[]) getObject(fieldName);
    }

    public void addString(String fieldName, String val) {
        addObject(fieldName, val);
    }

    public void addInt(String fieldName, int val) {
        // Stored as decimal text, so 42 becomes "42" and getString on this field also works.
        addObject(fieldName, Integer.toString(val));
    }

    public void addFloat(String fieldName, float val) {
        // Float.toString gives text such as "1.5", which getFloat reads back but getLong rejects.
        addObject(fieldName, Float.toString(val));
    }

    public void addLong(String fieldName, long val) {
        addObject(fieldName, Long.toString(val));
    }

    public void addStructPackage(String fieldName, StructPackage val) {
        addObject(fieldName, val);
    }

    public void addStringArray(String fieldName, String[] vals) {
        addObject(fieldName, vals);
    }

    /**
     * 加入返回long数组类型值
     *
     * @param fieldName String
     * @param vals long[]
     */
    public void addLongArray(String fieldName, long[] vals) {
        addObject(fieldName, vals);
    }

    public void addStructArray(String fieldName, StructPackage[] vals) {
        addObject(fieldName, vals);
    }

    /**
     * The same fields as a bsn StructPackage, nested packages and arrays included, so that the
     * bsn reply classes fill themselves from a reply read by this copy of the client.
     */
    public com.welvitor.bsn.common.socketservice.StructPackage toBsnStructPackage() {
        // Sized to the current field count.
        com.welvitor.bsn.common.socketservice.StructPackage result =
                new com.welvitor.bsn.common.socketservice.StructPackage(name, dataSet.size());
        result.setRepStructName(repStructName);
        // Iteration order follows the HashMap and is not fixed.
        String[] keys = keys();

        for (int i = 0; i < keys.length; i++) {
            Object obj = dataSet.get(keys[i]);
            // The branches cover every kind the add methods store: nested packages and package
            // arrays convert recursively, while String and long arrays are handed over as the same
            // array references.
            if (obj instanceof StructPackage) {
                result.addStructPackage(keys[i], ((StructPackage) obj).toBsnStructPackage());
            } else if (obj instanceof StructPackage[]) {
                StructPackage[] structs = (StructPackage[]) obj;
                com.welvitor.bsn.common.socketservice.StructPackage[] vals =
                        new com.welvitor.bsn.common.socketservice.StructPackage[structs.length];
                for (int j = 0; j < structs.length; j++) {
                    vals[j] = structs[j].toBsnStructPackage();
                }
                result.addStructArray(keys[i], vals);
            } else if (obj instanceof String[]) {
                result.addStringArray(keys[i], (String[]) obj);
            } else if (obj instanceof long[]) {
                result.addLongArray(keys[i], (long[]) obj);
            } else {
                // Any value reaching this branch is a String, because numbers are stored as text
                // and null as "".
                result.addString(keys[i], (String) obj);
            }
        }

        return result;
    }

    public String toString() {
        String[] keys = keys();
        // Output opens with a CRLF and every field ends with "]\n".
        StringBuffer buff = new StringBuffer("\r\n");

        for (int i = 0; i < keys.length; i++) {
            Object obj = dataSet.get(keys[i]);
            // Pads the name to 30 characters so the bracketed values line up.
            buff.append(formartString(keys[i], 30));
            buff.append("[");
            // Arrays print one item per line. Any other value prints through its own toString.
            if (obj.getClass().isAssignableFrom(StructPackage[].class)) {
                buff.append("\n");
                StructPackage[] structs = (StructPackage[]) obj;

                for (int j = 0; j < structs.length; j++) {
                    // A nested package prints recursively, and its text opens with its own CRLF.
                    buff.append("item[").append(j).append("]:")
                            .append(structs[j].toString());
                }
            } else if (obj.getClass().isAssignableFrom(String[].class)) {
                buff.append("\n");
                String[] vals = (String[]) obj;

                for (int j = 0; j < vals.length; j++) {
                    buff.append("item[").append(j).append("]: \n")
                            .append(vals[j]);
                }
            } else if (obj.getClass().isAssignableFrom(int[].class)) {
                buff.append("\n");
                int[] vals = (int[]) obj;
                for (int j = 0; j < vals.length; j++) {
                    buff.append("item[").append(j).append("]: \n")
                            .append(vals[j]);
                }
			} else if (obj.getClass().isAssignableFrom(long[].class)) {
                buff.append("\n");
                long[] vals = (long[]) obj;

                for (int j = 0; j < vals.length; j++) {
                    buff.append("item[").append(j).append("]: \n")
                            .append(vals[j]);
                }
            } else {
                // A field added as null shows as "[]" because it was stored as "".
                buff.append(obj);
            }

            buff.append("]\n");
        }

        return buff.toString();
    }

    /**
     * Pads with spaces up to totalLen and never truncates: "ID" gains 28 spaces, a 35-character
     * name comes back unchanged, and null becomes 30 spaces.
     */
    private String formartString(String str, int totalLen) {
        String APPEND_CHAR = " ";

        if (str == null) {
            str = "";
        }

        int strLen = str.length();
        int lessLen = totalLen - strLen;

        if (lessLen > 0) {
            StringBuffer buff = new StringBuffer(str);

            for (int i = 0; i < lessLen; i++) {
                buff.append(APPEND_CHAR);
            }

            return buff.toString();
        }

        return str;
    }

    private void addObject(String fieldName, Object obj) {
        // Upper-casing makes names case-insensitive, so "userId" and "USERID" share one entry and
        // the later add replaces the earlier value.
        fieldName = fieldName.toUpperCase();

        if (obj == null) {
            obj = "";
        }

        dataSet.put(fieldName, obj);
    }

    private Object getObject(String fieldName) {
        fieldName = fieldName.toUpperCase();
        // Checking first makes a missing name throw instead of returning null, so the casts in the
        // typed getters never see null.
        validateContains(fieldName);

        return dataSet.get(fieldName);
    }

    protected String[] keys() {
        // Returns a new array on each call, so callers can iterate it while the map is unchanged.
        return (String[]) dataSet.keySet().toArray(new String[0]);
    }

    private void validateContains(String fieldName) {
        if (!dataSet.containsKey(fieldName)) {
            throw new ParamNotFoundException(fieldName);
        }
    }
}
