/*
 * Loads one properties file on first use and answers typed lookups from it through static methods.
 * Every getter first calls initCheck, which builds the single instance once. The constructor
 * resolves the file path through SysProperty and loads the file into the static prop. Converting
 * values and applying defaults is left to SysProperty, which is handed prop.
 */
package com.welvitor.oaas.common.configure;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public final class SimpleProperty implements Property {

    public static final String CONFIG_PROPERTY = "config.simpleProperty";
    private static String defaultPropFile = "./cfg/prodigy.properties";
    private static Properties prop = null;
    private static Logger logger;
    private static SimpleProperty instance;

    private SimpleProperty() {
        // The path is asked of SysProperty under config.simpleProperty, with the current path as
        // the default, and is stored back in the static field.
        defaultPropFile = SysProperty.getPropertyAsString(CONFIG_PROPERTY, defaultPropFile);
        prop = new Properties();
        try {

            logger.info(
                    (new StringBuffer("config.simpleProperty: ")).append((new File(defaultPropFile)).getAbsolutePath().toString()).toString());
            FileInputStream in = new FileInputStream(defaultPropFile);
            try {
                prop.load(in);
            } finally {
                in.close();
            }
        } catch (Exception fnfe) {
            // Any failure, such as a missing file, is only logged as a warning. prop keeps
            // whatever was loaded, and the instance is still kept, so the file is not tried again.
            StringBuffer buff = new StringBuffer();
            buff.append("Read property file error, [").append((new File(defaultPropFile)).getAbsolutePath().toString()).append("].");
            logger.warn(buff.toString());
        }
    }

    public static boolean getPropertyAsBool(String key, boolean def) {
        initCheck();
        return SysProperty.getPropertyAsBool(prop, key, def);
    }

    public static double getPropertyAsDouble(String key, double def) {
        initCheck();
        return SysProperty.getPropertyAsDouble(prop, key, def);
    }

    public static float getPropertyAsFloat(String key, float def) {
        initCheck();
        return SysProperty.getPropertyAsFloat(prop, key, def);
    }

    public static int getPropertyAsInt(String key, int def) {
        initCheck();
        return SysProperty.getPropertyAsInt(prop, key, def);
    }

    public static long getPropertyAsLong(String key, long def) {
        initCheck();
        return SysProperty.getPropertyAsLong(prop, key, def);
    }

    public static String getPropertyAsString(String key, String def) {
        initCheck();
        return SysProperty.getPropertyAsString(prop, key, def);
    }

    /**
     * The key list comes from the file name passed in, not from prop.
     */
    public static List getPropertyKeyList(String propertyFile) {
        initCheck();
        return SysProperty.getPropertyKeyList(propertyFile);
    }

    /**
     * Synchronized so that concurrent first calls build one instance and load the file once.
     */
    private static synchronized void initCheck() {
        if (instance == null) {
            instance = new SimpleProperty();
        }
    }

    static {
        // Runs before any static method, so logger exists before the constructor logs.
        logger = Logger.getLogger(SimpleProperty.class);
        prop = null;
        instance = null;
    }
}
