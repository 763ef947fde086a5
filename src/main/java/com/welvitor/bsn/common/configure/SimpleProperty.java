package com.welvitor.bsn.common.configure;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Static accessor over one properties file, which is loaded on the first getter call and shared by
 * all callers.
 */
public final class SimpleProperty implements Property {
	public static final String CONFIG_PROPERTY = "config.simpleProperty"; //$NON-NLS-1$
	private static String defaultPropFile = "./cfg/prodigy.properties"; //$NON-NLS-1$
	private static Properties prop = new Properties();

	private static Logger logger = Logger.getLogger(SimpleProperty.class);

	private static SimpleProperty instance = null;

	/**
	 * <p> 加载配置文件, 路径可由系统属性 config.simpleProperty 覆盖
	 */
	private SimpleProperty() {
		// The resolved path is written back to the static field, so the log lines below name the
		// file actually read.
		defaultPropFile = SysProperty
				.getPropertyAsString(CONFIG_PROPERTY,
						defaultPropFile);
		try {
			// A relative path resolves against the working directory; the absolute form is logged
			// to show which file that is.
			logger.info("config.simpleProperty: "
					+ new File(defaultPropFile).getAbsolutePath().toString());
			FileInputStream in = new FileInputStream(defaultPropFile);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (Exception fnfe) {
			StringBuffer buff = new StringBuffer();
			buff.append("Read property file error, [").append(//$NON-NLS-1$
					new File(defaultPropFile).getAbsolutePath().toString())
					.append("]."); //$NON-NLS-1$
			logger.warn(buff.toString());
		}
	}

	/**
	 * 根据键值key获取属性(boolean)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(boolean)
	 */
	public static boolean getPropertyAsBool(String key, boolean def) {
		initCheck();
		return SysProperty.getPropertyAsBool(prop, key, def);
	}

	/**
	 * 根据键值key获取属性(double)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(double)
	 */
	public static double getPropertyAsDouble(String key, double def) {
		initCheck();
		return SysProperty.getPropertyAsDouble(prop, key, def);
	}

	/**
	 * 根据键值key获取属性(float)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(float)
	 */
	public static float getPropertyAsFloat(String key, float def) {
		initCheck();
		return SysProperty.getPropertyAsFloat(prop, key, def);
	}

	/**
	 * 根据键值key获取属性(int)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(int)
	 */
	public static int getPropertyAsInt(String key, int def) {
		initCheck();
		return SysProperty.getPropertyAsInt(prop, key, def);
	}

	/**
	 * 根据键值key获取属性(long)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(long)
	 */
	public static long getPropertyAsLong(String key, long def) {
		initCheck();
		return SysProperty.getPropertyAsLong(prop, key, def);
	}

	/**
	 * 根据键值key获取属性(String)
	 * 
	 * @param key
	 *            属性键
	 * @param def
	 *            默认值
	 * @return 属性值(String)
	 */
	public static String getPropertyAsString(String key, String def) {
		initCheck();
		return SysProperty.getPropertyAsString(prop, key, def);
	}

	/**
	 * Get Property Key List
	 * 
	 * @param propertyFile
	 *            Property file
	 * @return Property Key List
	 */
	public static List getPropertyKeyList(String propertyFile) {
		initCheck();
		// Reads the named file, not prop. initCheck here only triggers loading of the default
		// file.
		return SysProperty.getPropertyKeyList(propertyFile);
	}

	private static void initCheck() {
		// instance is never reset, so once it has been constructed the file is not read again.
		if (instance == null) {
			instance = new SimpleProperty();
		}
	}
}
