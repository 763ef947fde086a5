/*
 * Lazily builds one shared manager that loads struct definitions from the XML file named by
 * ConfigManager under COMMON/StructDefineFilePath, with ./cfg/StructDefine.xml as the default.
 * Parsing fills a map keyed by uppercased struct name. Lookups uppercase their argument too, so
 * names match ignoring case. If loading fails, the error is logged and the map stays null or
 * partly filled. With a null map getStructDefine returns null, while getEventNo throws
 * StructDefineNotFoundException.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import com.welvitor.bsn.common.configure.ConfigManager;
import com.welvitor.bsn.common.xml.SimpleDocument;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 结构体管理类
 */
public class StructDefineMgr
{
    public static final String CONFIG_ITEM = "COMMON";
    public static final String CONFIG_PARAM_NAME = "StructDefineFilePath";

    private static StructDefineMgr mgr;
    /**
     * Raw map from uppercased struct name to StructDefine. It stays null until parsing reaches the
     * HashMap creation.
     */
    private Map defineMap = null;

    private static Logger logger = Logger.getLogger(StructDefineMgr.class);

    private final static String DEF_DEFINE_FILE = "./cfg/StructDefine.xml";

    /**
     * Catches any parse failure so that getInstance still returns an instance; later lookups then
     * return null or throw.
     */
    private StructDefineMgr()
    {
        String defineFile = ConfigManager.getInstance().getPropertyAsString(
                CONFIG_ITEM, CONFIG_PARAM_NAME, DEF_DEFINE_FILE);
        try
        {
            parseStructDefine(defineFile);
        } catch (Exception e)
        {
            logger.error("init struct define file failed", e);
        }
    }

    /**
     * Synchronized so that concurrent first callers, such as several Worker threads, build only
     * one instance.
     */
    public static synchronized StructDefineMgr getInstance()
    {
        if (mgr == null)
        {
            mgr = new StructDefineMgr();
        }
        return mgr;
    }

    /**
     * 获得结构体
     * 
     * @param structName
     * @return
     */
    public StructDefine getStructDefine(String structName)
    {
        // A null map returns null, whereas a missing key throws. A null structName fails with a
        // NullPointerException at toUpperCase.
        if (defineMap == null)
        {
            return null;
        }
        // For example, "LoginStrucBSN" is looked up as "LOGINSTRUCBSN".
        if (!defineMap.containsKey(structName.toUpperCase()))
        {
            throw new StructDefineNotFoundException(structName);
        }
        return (StructDefine) defineMap.get(structName.toUpperCase());
    }

    /**
     * 获得事件号
     * 
     * @param structName
     * @return
     */
    public String getEventNo(String structName)
    {
        // An unknown name, or definitions that failed to load, throws
        // StructDefineNotFoundException here.
        StructDefine structDefine = StructDefineMgr.getInstance()
                .getStructDefine(structName);
        // Turns the null-map case into the same exception that a missing name raises.
        if (structDefine == null)
        {
            throw new StructDefineNotFoundException(structName);
        }
        // This is null when the item had no EventNo element.
        return structDefine.getEventNo();
    }

    private void parseStructDefine(String structDefFile) throws Exception
    {
        StructDefineNode root = new StructDefineNode(
                new SimpleDocument().load(structDefFile));
        int itemLen = root.getItemCount();
        // The initial capacity is set to the item count.
        defineMap = new HashMap(itemLen);
        for (int i = 0; i < itemLen; i++)
        {
            ItemNode item = root.getItemAt(i);
            StructDefine structDefine = new StructDefine();
            // Struct names, field names and referenced struct names are uppercased so they match
            // uppercased lookups. Other values are stored as read.
            String structName = item.getStructName().asString().toUpperCase();
            structDefine.setName(structName);
            if (item.hasEventNo())
            {
                structDefine.setEventNo(item.getEventNo().asString());
            }
            int fieldLen = item.getFieldCount();
            FieldDefine[] fieldDefines = new FieldDefine[fieldLen];
            for (int j = 0; j < fieldLen; j++)
            {
                FieldNode field = item.getFieldAt(j);
                FieldDefine fieldDefine = new FieldDefine();
                if (field.hasName())
                {
                    fieldDefine.setName(field.getName().asString().toUpperCase());
                }
                // DataType is read for every field; the other field properties are read only when
                // present.
                fieldDefine.setType(field.getDataType().getValue());
                if (field.hasDataLength())
                {
                    fieldDefine.setLength(field.getDataLength().getValue());
                }
                if (field.hasRefStructName())
                {
                    fieldDefine.setRefStructName(field.getRefStructName().asString().toUpperCase());
                }
                if (field.hasDimension())
                {
                    fieldDefine.setDimension(field.getDimension().getValue());
                }
                if (field.hasDimensionRefFieldName())
                {
                    fieldDefine.setDimensionRefFieldName((field.getDimensionRefFieldName()
                            .getValue()));
                }
                fieldDefines[j] = fieldDefine;
            }
            structDefine.setFieldDefines(fieldDefines);
            if (logger.isDebugEnabled())
            {
                logger.debug(new StringBuffer().append("add struct define: ")
                        .append(structName).toString());
            }
            // If two items share a name, the later item replaces the earlier one in the map.
            defineMap.put(structName, structDefine);
        }
    }
}
