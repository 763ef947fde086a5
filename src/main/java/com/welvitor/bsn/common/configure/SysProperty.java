/*
 * Static readers over two sources: JVM system properties for plain strings, and a given Properties
 * set for typed values. The int and float readers call the long and double ones and narrow the
 * result with a cast.
 */
package com.welvitor.bsn.common.configure;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads Java system properties (-Dname=value) and typed values of a Properties set. A missing key
 * or a value that does not parse gives the default.
 */
public class SysProperty implements Property {

	private static Logger logger = Logger.getLogger(SysProperty.class);

	public static String getPropertyAsString(String key, String def) {
		return System.getProperty(key, def);
	}

	public static String getPropertyAsString(Properties prop, String key, String def) {
		return prop.getProperty(key, def);
	}

	public static boolean getPropertyAsBool(Properties prop, String key, boolean def) {
		String val = prop.getProperty(key);
		// Only "true" in any case, after trimming, gives true; any other value that is present,
		// such as "yes", gives false rather than the default.
		return val == null ? def : Boolean.valueOf(val.trim()).booleanValue();
	}

	public static double getPropertyAsDouble(Properties prop, String key, double def) {
		try {
			// A missing key yields the default as text, which is then parsed back; only a value
			// that does not parse reaches the catch.
			return Double.parseDouble(prop.getProperty(key, String.valueOf(def)).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static float getPropertyAsFloat(Properties prop, String key, float def) {
		return (float) getPropertyAsDouble(prop, key, def);
	}

	public static long getPropertyAsLong(Properties prop, String key, long def) {
		try {
			return Long.parseLong(prop.getProperty(key, String.valueOf(def)).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int getPropertyAsInt(Properties prop, String key, int def) {
		// The cast keeps the low 32 bits: 4294967297 parses as a long and returns 1, not the
		// default.
		return (int) getPropertyAsLong(prop, key, def);
	}

	/**
	 * Keys of the given properties file; an unreadable file gives an empty list.
	 */
	public static List getPropertyKeyList(String propertyFile) {
		Properties prop = new Properties();
		try {
			InputStream in = new FileInputStream(propertyFile);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, a missing file included, is logged and not rethrown, so callers get a
			// list instead of an exception.
			logger.warn("Read property file error, [" + propertyFile + "].");
		}
		// The list copies the key set, so its order follows the Properties hash table, not the
		// file.
		return new ArrayList(prop.keySet());
	}
}
