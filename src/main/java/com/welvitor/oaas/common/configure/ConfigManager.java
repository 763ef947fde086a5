package com.welvitor.oaas.common.configure;

import com.welvitor.bsn.common.Utils;
import com.welvitor.bsn.common.configure.Param;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 *
 * <p>
 * ConfigManager.java
 * </p>
 *
 * <p>
 * 功能说明：配置管理，使用单例模式<br>
 * </p>
 *
 * <p>
 * 使用方法说明：<br>
 * 
 * <pre>
 * getInstance() 建立对象
 * getPropertyAs...()	获取属性，属性名为item name
 * 		getPropertyAsString()
 * 		getPropertyAsInt()
 * 		getPropertyAsBool()
 * </pre>
 * 
 * </p>
 */

public final class ConfigManager {
	// 锁
	public static Integer configLock = new Integer(0);

	// 缺省的配置CFG文件 -Dname=value
	public static final String CONFIG_PROPERTY = "PRODIGY_CONFIGFILE";

	public static final String CONFIG_PROPERTY_DIR = "PRODIGY_CONFIG_DIR";

	// 缺省配置CFG文件所在的相对目录
	public static final String DEFAULT_CFGFILE = "./cfg/prodigy.xml";

	// 默认配置文件路径
	public static final String DEFAULT_CFGDIR = "./cfg";

	// 属性值名称 配置文件扫描是否打开 –Dname=value
	public static final String SCAN_PROPERTY = "PRODIGY_CONFIGSCAN";

	/**
	 * Read once when the class loads, so later changes to BSN_HOME are not seen by
	 * getAbsoluteConfigPath.
	 */
	public static String BSN_WEB_HOME_PATH = SysProperty.getPropertyAsString(
			"BSN_HOME", null);

	// 缺省的扫描配置文件间隔 30秒
	public static final int SCAN_INTERVAL = 30 * 1000;
	public static final int CONFIG_TYPE_FILE = 1;
	public static final int CONFIG_TYPE_DIR = 2;

	// 配置文件扫描标志 默认关闭
	private static boolean scanFlag = false;

	// 配置文件CFG的最后修改时间
	private static long lastModifiedTime = 0;

	private static int configType = CONFIG_TYPE_FILE;

	/**
	 * Both paths are read once at class load.
	 */
	private static String configFile = SysProperty.getPropertyAsString(
			CONFIG_PROPERTY, "");
	private static String configFileDir = SysProperty
			.getPropertyAsString(CONFIG_PROPERTY_DIR, "");

	// 单例对象
	private static volatile ConfigManager single = null;

	/** 存放item的MAP */
	private Map itemMap = new HashMap();

	/**
	 * Replaced on every file parse, so after a directory load it holds only the root of the last
	 * file parsed.
	 */
	private ConfigType root = null;

	private static Logger logger = Logger.getLogger(ConfigManager.class);

	/**
	 * 获得对象实例
	 */
	public static ConfigManager getInstance() {
		// Created on first call. The second check inside the lock keeps two racing callers from
		// building two instances.
		if (single == null) {
			synchronized (configLock) {
				if (single == null)
					single = new ConfigManager();
			}
		}

		return single;
	}

	/**
	 * 构造方法，依次读取配置文件
	 */
	private ConfigManager() {
		// 1.是否扫描配置文件
		scanFlag = ConfigManager.getScanFlag();
		// A directory setting wins over a file setting.
		if (configFileDir.length() > 0) {
			configType = CONFIG_TYPE_DIR;
		} else if (configFile.length() > 0) {
			configType = CONFIG_TYPE_FILE;
		} else {
			configType = CONFIG_TYPE_DIR;
			configFileDir = DEFAULT_CFGDIR;
		}
		// 1.取得配置文件的最后修改时间, once the type is known
		lastModifiedTime = ConfigManager.getLastModifiedTime();
		if (logger.isInfoEnabled()) {
			logger.info("Config Dir: " + configFileDir);
			logger.info("Config type: " + configType);
		}
		// 2.读取配置文件
		parseCfgFile();

		// The watcher compares the modification time of getConfigFile's file, or in directory
		// mode that of the directory's config files. On a change it re-parses everything.
		if (scanFlag) {
			// 如果配置了需要扫描文件，则启动用于扫描的线程进行监控
			Runnable r = new Runnable() {
				public void run() {
					// Runs until the JVM exits. It has no stop condition.
					while (true) {
						// 暂停30秒
						pause(ConfigManager.SCAN_INTERVAL);
						// 如果为True，则意味着重新分析配置文件
						if (ConfigManager.isFileModified()) {
							parseCfgFile();
						}
					}
				}
			};

			// Daemon, so it does not keep the JVM alive after other threads end.
			Thread t = new Thread(r);
			// 设置为后台线程
			t.setDaemon(true);
			t.start();
		}
	}

	/**
	 * 重新载入配置参数
	 */
	public void reload() {
		// itemMap is not cleared: items and params already loaded stay, and newly parsed values
		// overwrite same-named ones.
		parseCfgFile();
	}

	/**
	 * 输入某个ITEM的名字，返回相应的Properties对象
	 * 
	 * @param strCfgItemName
	 * @return Properties
	 */
	public Properties getConfigParamAsProperties(String strCfgItemName) {
		// Returns null when the item is unknown. An item with no params yields an empty
		// Properties.
		ItemParam itemParam = this.getHmConfigParam(strCfgItemName);

		Properties prop = null;
		if (itemParam != null) {
			prop = new Properties();
			String[] keys = itemParam.getParamNames();
			int keyLen = itemParam.size();
			for (int i = 0; i < keyLen; i++) {
				prop.put(keys[i], itemParam.getParamValueAt(i));
			}
		}
		return prop;
	}

	/**
	 * 
	 * 
	 * @param strCfgItemName
	 *            String
	 * @param strParamName
	 *            String
	 * @return String
	 */
	public String getPropertyAsString(String strCfgItemName, String strParamName) {
		// Returns "" when the item or param is missing. Throws IllegalArgumentException when the
		// param exists with an empty value.
		Param param = this.getConfigParam(strCfgItemName, strParamName);
		return this.getParamValue(param);
	}

	public String getPropertyAsString(String strCfgItemName,
			String strParamName, String def) {
		Param param = this.getConfigParam(strCfgItemName, strParamName);
		String val = param == null ? null : param.getValue();
		// def applies to a missing param and to an empty configured value.
		if (val == null || val.length() == 0) {
			val = def;
		}
		return val;
	}

	public short getPropertyAsShort(String strCfgItemName, String strParamName) {
		// Narrows long to int to short, so out-of-range values wrap: 70000 becomes 4464.
		return (short) this.getPropertyAsInt(strCfgItemName, strParamName);
	}

	public short getPropertyAsShort(String strCfgItemName,
			String strParamName, short def) {
		// def is passed as a string, so a missing param parses back to def. A non-numeric value or
		// one beyond the int range also yields def. A value beyond the short range wraps.
		String val = getPropertyAsString(strCfgItemName, strParamName, String
				.valueOf(def));
		short ret = 0;
		try {
			ret = (short) Integer.parseInt(val);
		} catch (NumberFormatException ex) {
			ret = def;
		}
		return ret;
	}

	/**
	 * 
	 * 
	 * @param strCfgItemName
	 *            String
	 * @param strParamName
	 *            String
	 * @return int
	 */
	public int getPropertyAsInt(String strCfgItemName, String strParamName) {
		// The cast keeps the low 32 bits: 4294967297 becomes 1.
		return (int) this.getPropertyAsLong(strCfgItemName, strParamName);
	}

	/**
	 * 
	 * 
	 * @param strCfgItemName
	 *            String
	 * @param strParamName
	 *            String
	 * @return long
	 */
	public long getPropertyAsLong(String strCfgItemName, String strParamName) {
		long defVal = 0;
		Param param = this.getConfigParam(strCfgItemName, strParamName);
		// getParamValue returns "" rather than null for a missing param, which gives defVal.
		String sVal = this.getParamValue(param);
		if (sVal.length() > 0) {
			try {
				return Long.parseLong(sVal);
			} catch (NumberFormatException nfe) {
				// Logged with the item and param names, then rethrown to the caller.
				logger.error("param convert failed, item name: "
						+ strCfgItemName + ", param name: " + strParamName, nfe);
				throw nfe;
			}
		} else {
			return defVal;
		}
	}

	/**
	 * 
	 * 
	 * @param strCfgItemName
	 *            String
	 * @param strParamName
	 *            String
	 * @return boolean
	 */
	public boolean getPropertyAsBool(String strCfgItemName, String strParamName) {
		Param param = this.getConfigParam(strCfgItemName, strParamName);
		String sVal = param == null ? null : param.getValue();
		if (sVal != null) {
			// Only "true" in any letter case gives true. A missing param or an empty value gives
			// false.
			sVal = sVal.toUpperCase();
			return (sVal.equals("TRUE"));
		} else {
			return false;
		}
	}

	/**
	 * 从系统取得访问的配置文件名。如果取不到，则为缺省的配置文件名
	 * 
	 * @return String
	 */
	private static String getConfigFile() {
		// Falls back to DEFAULT_CFGFILE when unset or not on disk. configFile itself is kept, so
		// the configured file is used again once it is back. Relative paths resolve against the
		// working directory.
		if ((configFile == null) || (configFile.length() <= 0)) {
			return DEFAULT_CFGFILE;
		} else {
			// 如果不为空，测试文件是否存在。如果不存在，直接取缺省的配置文件
			File fFile = new File(configFile);
			if (!fFile.exists()) {
				logger.warn("Config file not found [" + fFile.getAbsolutePath()
						+ "]");
				return DEFAULT_CFGFILE;
			}
		}
		return configFile;
	}

	/**
	 * 分析配置文件，生成HashMap
	 */
	private void parseCfgFile() {
		logger.info("Parse cfg file..............");
		if (configType == CONFIG_TYPE_FILE) {
			parseCfgFile(getConfigFile());
		} else {
			logger.info("CONFIG_PROPERTY_DIR: " + configFileDir);
			File loadDir = new File(configFileDir);
			// Only names containing "prodigy" and ending in ".xml" are loaded. A path that is not
			// a directory, or one with no matching files, is logged, not thrown.
			if (loadDir.isDirectory()) {
				FilenameFilter filter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if (Utils.isEmpty(name)) {
							return false;
						} else {
							if (name.indexOf("prodigy") > -1
									&& name.endsWith(".xml")) {
								return true;
							} else {
								return false;
							}
						}
					}
				};
				String[] loadFiles = loadDir.list(filter);
				if (Utils.isEmpty(loadFiles)) {
					logger.error("File not found in " + configFileDir);
				} else {
					parseCfgFile(loadDir.getAbsolutePath(), loadFiles);
				}
			} else {
				logger.error(configFileDir + " is not dir");
			}
		}
	}

	private void parseCfgFile(String configDir, String[] cfgFileNameArr) {
		if (cfgFileNameArr != null) {
			// Sorting fixes the load order. For the same item and param, a later name overrides an
			// earlier one, e.g. prodigy-b.xml over prodigy-a.xml.
			Arrays.sort(cfgFileNameArr);
			for (int i = 0; i < cfgFileNameArr.length; i++) {
				parseCfgFile(configDir + "/" + cfgFileNameArr[i]);
			}
		}
	}

	private void parseCfgFile(String strCfgFile) {
		logger.info("ConfigManager config file name is : "
				+ new File(strCfgFile).getAbsolutePath());

		try {

			ConfigDoc doc = new ConfigDoc();
			// Any exception is logged and swallowed. Items merged before the failure stay in
			// itemMap.
			this.root = new ConfigType(doc.load(strCfgFile));
			// 取得itemdfortype的个数（即有几个CONFIGITEM）。
			int iItemCount = this.root.getConfigItemCount();
			// 循环从各个CFGITEM中取得相应的值放在HashMap
			for (int jLoop = 0; jLoop < iItemCount; jLoop++) {
				ConfigItemType configItem = this.root
						.getConfigItemAt(jLoop);
				String strCfgItemName = configItem.getConfigName().asString();
				Map paramMap = new HashMap();
				int iParamCount = configItem.getConfigParamCount();
				ConfigParamType configParam = null;
				for (int kLoop = 0; kLoop < iParamCount; kLoop++) {
					// 得到第i个CFG的param信息
					configParam = configItem
							.getConfigParamAt(kLoop);
					// 得到该param的类型名称
					String strCfgParamName = configParam.getParamName()
							.asString();

					// A repeated ParamName inside one item keeps only its last occurrence.
					paramMap.put(strCfgParamName, configParam);
				}

				// Items with the same name, within one file or across files, are merged into one
				// ItemParam.
				Object obj = itemMap.get(strCfgItemName);
				if (obj == null) {
					ItemParam itemParam = new ItemParam(paramMap);
					itemMap.put(strCfgItemName, itemParam);
				} else {
					ItemParam itemParam = (ItemParam) obj;
					itemParam.add(paramMap);
					itemMap.put(strCfgItemName, itemParam);
				}
			}
		} catch (Exception e) {
			logger.warn("parseCfgFile 分析配置文件： " + strCfgFile + " 失败 " + e, e);
		}
	}

	/**
	 * 获得param的值
	 * 
	 * @param param
	 * @return String
	 */
	private String getParamValue(Param param) {
		String sVal = null;
		// A present param must have a non-empty value or this throws. A missing param (null)
		// becomes "".
		if (param != null) {
			sVal = param.getValue();
			if (sVal == null || sVal.equals("")) {
				throw new IllegalArgumentException("没有找到参数配置值.");
			}
		}
		if (sVal == null) {
			sVal = "";
		}
		return sVal;
	}

	/**
	 * 取得配置文件中是否支持动态扫描标志， TRUE/FALSE
	 * 
	 * @return boolean 返回为TRUE代表打开，为FALSE代表关闭
	 */
	private static boolean getScanFlag() {
		String bStr = SysProperty.getPropertyAsString(SCAN_PROPERTY,
				"FALSE").toUpperCase();
		// Case-insensitive. Any value other than "TRUE" leaves scanning off.
		if (bStr.equals("TRUE")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 判断文件是否被修改过，并保存修改的时间
	 * 
	 * @return 返回不相同时返回为True，否则返回为False
	 */
	private static boolean isFileModified() {
		// 取得配置文件当前的最后修改时间
		long modifiedTime = getLastModifiedTime();
		// 将当前时间和最后一次修改的时间进行比较
		if (lastModifiedTime == modifiedTime) {
			return false;
		}
		// 否则，代表当前的配置文件有修改过，并将当前的时间预先保存下来
		lastModifiedTime = modifiedTime;
		// Any difference counts as a change, including an older time or 0 when the file is gone.
		return true;
	}

	/**
	 * 读取最后修改的时间。
	 * 
	 * @return long
	 */
	private static long getLastModifiedTime() {
		if (configType == CONFIG_TYPE_DIR) {
			// The sum over the directory's config files changes when any of them does.
			long time = 0;
			File[] files = new File(configFileDir).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].getName().indexOf("prodigy") > -1 && files[i].getName().endsWith(".xml")) {
					time += files[i].lastModified();
				}
			}
			return time;
		}
		// 读取配置文件的名称
		String cfgFile = getConfigFile();
		// 根据文件的名称产生配置文件对象
		File file = new File(cfgFile);
		// File.lastModified returns 0 when the file does not exist.
		return file.lastModified();
	}

	/**
	 * 给扫描线程被使用
	 * 
	 * @param scanInterval
	 *            int
	 */
	private void pause(int scanInterval) {
		try {
			// An interrupt only ends this pause early. The loop then goes on as usual.
			Thread.sleep(scanInterval);
		} catch (InterruptedException ie) {
		}
	}

	/**
	 * 取得根结点
	 * 
	 * @return ConfigType
	 */
	private ConfigType getConfigType() {
		return this.root;
	}

	private Map getHmConfigItem() {
		return this.itemMap;
	}

	public ItemParam getParams(String cfgItemName) {
		return this.getHmConfigParam(cfgItemName);
	}

	/**
	 * 获取所有属性配置
	 * 
	 * @param strCfgItemName
	 *            String
	 * @return ItemParam
	 */
	private ItemParam getHmConfigParam(String strCfgItemName) {
		if (this.itemMap != null) {
			// An unknown item gives null, with a debug log.
			if (itemMap.containsKey(strCfgItemName)) {
				return (ItemParam) itemMap.get(strCfgItemName);
			} else {
				logger
						.debug(new StringBuffer().append(
								"getHmConfigParam 未找到ITEM节点：").append(
								strCfgItemName).toString());
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 获取属性配置
	 * 
	 * @param strCfgItemName
	 *            String
	 * @param strParamName
	 *            String
	 * @return Param
	 */
	private Param getConfigParam(String strCfgItemName, String strParamName) {
		ItemParam itemParam = this.getHmConfigParam(strCfgItemName);
		if (itemParam != null) {
			// A missing item or param gives null, which getParamValue turns into "".
			if (itemParam.containsParam(strParamName)){
			   return itemParam.getParam(strParamName);
			}
			else {
			    logger.debug(
				    new StringBuffer().append("getConfigParamType 未找到ITEM节点：").append(
					strCfgItemName).append("+ PARAM节点： ").append(
					strParamName).toString());
			    return null;
			}
		} else {
			return null;
		}
	}
    public static String getAbsoluteConfigPath() {
	String config = "./cfg/";
	// Needs more than one character. "/opt/app" and "/opt/app/" both give "/opt/app/./cfg/". A
	// one-character value falls back to "./cfg/".
	if (BSN_WEB_HOME_PATH != null && BSN_WEB_HOME_PATH.length() > 1) {
	    int il = BSN_WEB_HOME_PATH.length();
	    String separator = System.getProperty("file.separator");
	    if (BSN_WEB_HOME_PATH.subSequence((il - 1), il).equals(separator)) {
		return BSN_WEB_HOME_PATH + config;
	    } else {
		return BSN_WEB_HOME_PATH + separator + config;
	    }
	} else {
	    return config;
	}
    }
}
