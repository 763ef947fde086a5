package com.welvitor.bsn.common.configure;

import com.welvitor.bsn.common.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 配置管理器。
 * 
 * <p>
 * ITEM子项 一组参数为一项。 <br>
 * PARAM放置实际的参数项。 <br>
 * </p>
 * 
 * <p>
 * 配置文件路径可通过系统变量PRODIGY_CONFIGFILE指定。<br>
 * 支持配置多个配置文件，在系统变量PRODIGY_CONFIG_DIR指定配置文件目录，目录内的配置文件按名字
 * 排序后读取，文件名中包含prodigy，以.xml为扩展名。两者都未指定时读取<i> ./cfg</i>目录。<br>
 * 系统变量PRODIGY_CONFIGSCAN为TRUE时定时扫描配置文件 <br>
 * </p>
 * 
 */
public final class ConfigManager
{
    /**
     * 配置文件路径系统变量
     */
	public static final String CONFIG_PROPERTY = "PRODIGY_CONFIGFILE";
	
	public static final String CONFIG_PROPERTY_DIR = "PRODIGY_CONFIG_DIR";

	public static final String DEFAULT_CFGFILE = "./cfg/prodigy.xml";
	
	public static final String DEFAULT_CFGDIR = "./cfg";

    /**
     * 配置扫描开关系统变量
     */
	public static final String SCAN_PROPERTY = "PRODIGY_CONFIGSCAN";

	/**
	 * get BSN_HOME
	 */
	public static String BSN_WEB_HOME_PATH = SysProperty.getPropertyAsString("BSN_HOME",null);
	
	/**
	 * 缺省配置扫描间隔
	 */
	public static final int SCAN_INTERVAL = 30000;
	
	public static final int CONFIG_TYPE_FILE = 1;
	
	public static final int CONFIG_TYPE_DIR = 2;

	private static boolean scanFlag = false;
	
	private static long lastModifiedTime = 0;
	
	private static int configType = CONFIG_TYPE_FILE;

	//配置文件
	private static String configFile = SysProperty.getPropertyAsString(CONFIG_PROPERTY, "");
	
	private static String configFileDir = SysProperty.getPropertyAsString(CONFIG_PROPERTY_DIR, "");

	private static volatile ConfigManager single = null;
	
	private Map itemMap = new HashMap();

	private ConfigType root = null;
	private static Logger logger = Logger.getLogger(ConfigManager.class);

    /**
     * 获取ConfigManager单例。
     * 
     * @return 返回ConfigManager单例。
     */
	public static ConfigManager getInstance()
	{
		// Created once. The constructor parses the configuration and may start the scan thread, so
		// it must not run twice.
		if ( ConfigManager.single == null )
		{
			synchronized (ConfigManager.class)
			{
				if ( ConfigManager.single == null )
				{
					ConfigManager.single = new ConfigManager();
				}
			}
		}

		return ConfigManager.single;
	}

	private ConfigManager()
	{
        //设置扫描标识和最新修改时间
		ConfigManager.scanFlag = getScanFlag();
		
		// The directory property takes precedence over the file property.
		if(configFileDir.length()>0){
			configType = CONFIG_TYPE_DIR;
		}else{
			if(configFile.length()>0){
				configType = CONFIG_TYPE_FILE;
			}else{
				configType = CONFIG_TYPE_DIR;
				configFileDir = DEFAULT_CFGDIR;
			}
		}
		// The baseline time is taken once the type is known: the config file's, or in directory
		// mode that of the directory's config files.
		ConfigManager.lastModifiedTime = getLastModifiedTime();
		if(logger.isInfoEnabled()){
			logger.info("Config Dir: " + configFileDir);
			logger.info("Config type: " + configType);			
		}
		

        //启动配置文件
        parseCfgFile();
        
		//定时扫描配置文件
		if( ConfigManager.scanFlag )
		{
			// Daemon thread, so it never keeps the JVM alive. Every 30000 ms it reparses when the
			// timestamp has changed. Reparsing merges into itemMap, so items removed from a file
			// stay loaded.
			Runnable r = new Runnable()
			{
				public void run()
				{
					while( true )
					{
						pause( SCAN_INTERVAL );
						if( ConfigManager.isFileModified() )
						{		
								parseCfgFile();
						}
					}
				}
			};

            Thread t = new Thread( r );
			t.setDaemon( true );
			t.start();
		}
	}

    /**
     * 重新加载配置文件
     */
	public void reload()
	{
		parseCfgFile();
	}

    /**
     * 根据配置项名获取该配置项的参数，并返回Properties。
     * 
     * @param strCfgItemName
     *            配置项名
     * @return 配置项参数的Properties
     */
	public Properties getConfigParamAsProperties( String strCfgItemName )
	{
        // Returns null for an unknown item. Names and values are paired by the same index.
        ItemParam itemParam = getHmConfigParam( strCfgItemName );
        Properties prop= null;
        if(itemParam !=null){//数据
        	prop = new Properties();
        	String []keys=itemParam.getParamNames();
        	int keyLen=itemParam.size();
        	for(int i=0;i<keyLen;i++){
        		prop.put(keys[i],itemParam.getParamValueAt(i));
        	}
        }
		return prop;
	}

	/**
	 * 根据指定的配置项名和参数名获取其配置项参数值。
	 * @param strCfgItemName 配置项名
	 * @param strParamName 配置项参数名
	 * @return 指定配置项参数的值
	 */
	public String getPropertyAsString( String strCfgItemName, String strParamName)
	{
		Param param = getConfigParam( strCfgItemName, strParamName );
		return getParamValue( param );
	}

    /**
     * 根据指定的配置项名和参数名获取其配置项参数值。
     * 当找不到参数或值为空时，返回指定的缺省值。
     * @param strCfgItemName 配置项名
     * @param strParamName 配置项参数名
     * @param def 缺省值
     * @return 指定配置项参数的值
     */
	public String getPropertyAsString( String strCfgItemName, String strParamName, String def)
	{
        // A missing item or param, or a param with an empty value, falls back to def.
        Param param = getConfigParam( strCfgItemName, strParamName );
        String val = param == null ? null : param.getValue();
        if( val == null || val.length()==0 )
        {
            val = def;
        }

		return val;
	}
    
    /**
     * 获取指定配置项及参数名对应参数内容，并返回short
     * @param strCfgItemName 配置项名
     * @param strParamName 配置参数名
     * @return 配置参数内容
     */
	public short getPropertyAsShort( String strCfgItemName, String strParamName )
	{
		// Narrowing cast: 70000 becomes 4464, because 70000 - 65536 = 4464.
		return (short) getPropertyAsInt( strCfgItemName, strParamName );
	}

    /**
     * 根据指定的配置项名和参数名获取其配置项参数值。
     * 当找不到参数或值为空时，返回指定的缺省值。
     * @param strCfgItemName 配置项名
     * @param strParamName 配置参数名
     * @param def 缺省值
     * @return 指定配置项参数的值
     */
    public short getPropertyAsShort( String strCfgItemName, String strParamName, short def )
    {
        short ret = 0;

        String val = getPropertyAsString(strCfgItemName, strParamName, String.valueOf(def));
        try
        {
            // Parsed as int and then cast, so "70000" gives 4464. A non-numeric value, or one
            // outside the int range, falls back to def.
            ret = (short) Integer.parseInt(val);
        }
        catch( NumberFormatException ex )
        {
            ret = def;
        }

        return ret;
    }

    /**
     * 获取指定配置项及参数名对应参数内容，并返回int
     * @param strCfgItemName 配置项名
     * @param strParamName 配置参数名
     * @return 配置参数内容
     */
	public int getPropertyAsInt( String strCfgItemName, String strParamName )
	{
		// The cast keeps only the low 32 bits: 4294967297 gives 1.
		return (int)getPropertyAsLong( strCfgItemName, strParamName );
	}

    /**
     * 获取指定配置项及参数名对应参数内容，并返回long
     * @param strCfgItemName 配置项名
     * @param strParamName 配置参数名
     * @return 配置参数内容
     */
	public long getPropertyAsLong( String strCfgItemName, String strParamName )
	{
            long defVal = 0;
            Param param = getConfigParam( strCfgItemName, strParamName );
            // A missing item or param gives "" and so 0. A value that is not a number throws
            // NumberFormatException, which is logged and rethrown.
            String sVal = getParamValue( param );
            if(sVal.length()>0){
                try{
                    return Long.parseLong( sVal );
                }
                catch( NumberFormatException nfe ){
                    logger.error( "param convert failed, item name: " + strCfgItemName + ", param name: " + strParamName, nfe);
                    throw nfe;
                }
            }
            return 0;
	}

    /**
     * 获取指定配置项及参数名对应参数内容，并返回boolean
     * 内容为TRUE，不区分大小写，返回true
     * 其它为false     
     *  
     * @param strCfgItemName 配置项名
     * @param strParamName 配置参数名
     * @return 配置参数内容
     */
	public boolean getPropertyAsBool( String strCfgItemName, String strParamName )
	{
		Param param = getConfigParam( strCfgItemName, strParamName );
		// A missing item or param, or an empty value, gives false. Only "true" in any letter case
		// gives true.
		String sVal = param == null ? null : param.getValue();
        if(sVal!=null){
            sVal=sVal.toUpperCase();
            return ( sVal.equals( "TRUE" ) );
        }

		return false;
	}

    /**
     * 获取系统变量CONFIG_PROPERTY对应的配置文件完整路径。
     * 当配置文件不存在时，返回缺省配置文件路径
     * 
     * @return 配置文件路径
     */
	private static String getConfigFile()
	{   
		// configFile itself is kept, so the configured file is used again once it is back.
		if(configFile!=null&&configFile.length()>0){
			File fFile = new File(configFile);

			if(!fFile.exists()){
					// warning: 配置路径不存在
				logger.warn("Config file not found [" + fFile.getAbsolutePath() +"]"
                						);
				return DEFAULT_CFGFILE;
			}
		}else{
			return DEFAULT_CFGFILE;
		}

		return configFile;
	}


	/**
	 * 按配置类型读取单个配置文件或目录内的配置文件
	 */
	private void parseCfgFile(){
		logger.info("Parse cfg file..............");
		if(configType==CONFIG_TYPE_FILE){
			parseCfgFile(getConfigFile());
		}else{
			logger.info("CONFIG_PROPERTY_DIR: "+configFileDir);
			File loadDir = new File(configFileDir);
			if(loadDir.isDirectory()){
				// Accepts names containing "prodigy" and ending in ".xml", e.g. "prodigy-db.xml"
				// or "app_prodigy.xml".
				String[] loadFiles = loadDir.list(new FilenameFilter(){
					public boolean accept(File dir, String name) {
						if(Utils.isEmpty(name)){
							return false;
						}else{
							if(name.indexOf("prodigy")>-1&&name.endsWith(".xml")){
								return true;
							}else{
								return false;
							}
						}
					}
				});
				
				if(Utils.isEmpty(loadFiles)){
					logger.error("File not found in "+configFileDir);
				}else{
					parseCfgFile(loadDir.getAbsolutePath(),loadFiles);
				}
			}else{
				logger.error(configFileDir+" is not dir");
			}
		}

	}
	private void parseCfgFile(String configDir,String[] cfgFileNameArr){
		if(cfgFileNameArr!=null){
			// Case-sensitive sort by name gives a fixed load order. Items from later files are
			// merged into same-named items loaded earlier.
			Arrays.sort(cfgFileNameArr);
			for(int i=0;i<cfgFileNameArr.length;i++){
				parseCfgFile(new StringBuffer().append(configDir).append("/")
							 .append(cfgFileNameArr[i]).toString());
			}
		}
	}



	private void parseCfgFile(String strCfgFile)
	{    
		logger.info("ConfigManager config file name is : " + new File(strCfgFile).getAbsolutePath());
		try{
			//取出各配置项
			root = new ConfigType(new ConfigDoc().load(strCfgFile));
			int iItemCount = root.getConfigItemCount();
			for (int jLoop = 0; jLoop < iItemCount; jLoop++) {
				ConfigItemType configItem = root.getConfigItemAt(jLoop);
				String strCfgItemName = configItem.getConfigName().asString();

				Map paramMap = new HashMap();
				int iParamCount = configItem.getConfigParamCount();
				ConfigParamType configParam = null;
				for (int kLoop = 0; kLoop < iParamCount; kLoop++) {

					configParam = configItem.getConfigParamAt(kLoop);
					String strCfgParamName = configParam.getParamName()
							.asString();
					// If an item repeats a param name, the last one in the item replaces the
					// earlier ones.
					paramMap.put(strCfgParamName, configParam);
				}
				//是否已装载该项配置
				Object obj = itemMap.get(strCfgItemName);
				if (obj == null) {
				ItemParam itemParam = new ItemParam(paramMap);			
				itemMap.put(strCfgItemName, itemParam);
				} else {
					ItemParam itemParam = (ItemParam)obj;
					itemParam.add(paramMap);			
					itemMap.put(strCfgItemName, itemParam);
				}
			}
		}catch( Exception e ){
			// Any failure, such as a missing file, bad XML or a missing ConfigName, is only
			// logged. Items stored before the failure stay in itemMap.
			logger.warn( "parseCfgFile 分析配置文件： " + strCfgFile + " 失败 " + e, e );
		}

	}

    /**
     * 返回参数项内容。
     * 如果内容为空，抛出非法参数异常
     * 
     * @param param 配置项参数对象
     * @return 配置项参数内容
     */
	private String getParamValue(Param param)
	{
		// A missing param gives "". A param that is present with a null or empty value throws, so
		// callers never receive null.
		String sVal = null;
		if ( param != null )
		{
			sVal = param.getValue();
			if ( sVal == null || sVal.equals("") )
			{
				throw new IllegalArgumentException( "没有找到参数配置值." );
			}
		}
		if ( sVal == null )
		{
			sVal = "";
		}
		return sVal;
	}

	/**
	 * 获取系统变量对应的配置扫描标识
	 * 
	 * @return 系统变量对应的配置扫描标识
	 */
	private static boolean getScanFlag()
	{
		// Scanning is off unless the property equals "TRUE" in any letter case.
		String bStr = SysProperty.getPropertyAsString( SCAN_PROPERTY, "FALSE" ).toUpperCase();
		return bStr.equals("TRUE");
	}

    /**
     * 配置文件是否已修改
     * 
     * @return 是否修改
     */
	private static boolean isFileModified()
	{
		// Any change counts, including an older time, or 0 when the file no longer exists.
		long modifiedTime = getLastModifiedTime( );
		if( lastModifiedTime == modifiedTime )
		{
			return false;
		}
		
		ConfigManager.lastModifiedTime = modifiedTime;		
		return true;
	}

    /**
     * 获取配置文件的最新修改时间
     * 
     * @return 配置文件的最新修改时间
     */
	private static long getLastModifiedTime()
	{
		if(configType==CONFIG_TYPE_DIR){
			// The sum over the directory's config files changes when any of them does.
			long time = 0;
			File[] files = new File(configFileDir).listFiles();
			for(int i=0;files!=null&&i<files.length;i++){
				if(files[i].getName().indexOf("prodigy")>-1&&files[i].getName().endsWith(".xml")){
					time += files[i].lastModified();
				}
			}
			return time;
		}
		String cfgFile = ConfigManager.getConfigFile( );

		File file = new File( cfgFile );
		
		return file.lastModified();
	}

    /**
     * 线程休眠。
     * 
     * @param scanInterval
     *            休眠时间间隔
     */
	private void pause( int scanInterval )
	{
		try
		{
			// Interruption is ignored, and the scan loop keeps running.
			Thread.sleep( scanInterval );
		}
		catch( InterruptedException ie )
		{
		}
	}

    /**
     * 获取配置类型
     * 
     * @return 配置类型
     */
	@SuppressWarnings("unused")
	private ConfigType getConfigType()
	{
		return root;
	}

    /**
     * 获取所有配置项
     * 
     * @return 所有配置项
     */
	@SuppressWarnings("unused")
	private Map getHmConfigItem()
	{
		return itemMap;
	}
	
	public ItemParam getParams(String cfgItemName)
	{
		return getHmConfigParam(cfgItemName);
	}

	/**
	 * 获取指定配置项名对应的配置项
	 * 
	 * @param strCfgItemName
	 *            配置项名
	 * @return 指定配置项名对应的配置项
	 */
	private ItemParam getHmConfigParam( String strCfgItemName )
	{
		if ( itemMap != null )
		{
			if(itemMap.containsKey(strCfgItemName)){
				return (ItemParam)itemMap.get(strCfgItemName);
			}else{
				logger.debug("getHmConfigParam 未找到ITEM节点：" + strCfgItemName );
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * 获取指定配置项名和参数名对应的配置项参数对象
	 * 
	 * @param strCfgItemName
	 *            配置项名
	 * @param strParamName
	 *            配置项参数名
	 * @return 指定配置项名和参数名对应的配置项参数对象
	 */
	private Param getConfigParam( String strCfgItemName,  String strParamName )
	{
		ItemParam itemParam = getHmConfigParam( strCfgItemName );
		if( itemParam != null )
		{
			if(itemParam.containsParam(strParamName)){
				return itemParam.getParam(strParamName);
			}else{
				logger.debug("getConfigParamType 未找到ITEM节点："
									+ strCfgItemName
									+ "+ PARAM节点： "
									+ strParamName );
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	//get config file absolute path 
	public static String getAbsoluteConfigPath(){

		String config = "./cfg/";
		// Values of length 0 or 1 fall back to the relative "./cfg/". For example, BSN_HOME
		// "/opt/bsn" gives "/opt/bsn/./cfg/".
		if(BSN_WEB_HOME_PATH!=null&&BSN_WEB_HOME_PATH.length()>1){
			//判断Value结尾是不是File.Separator，如果是就不做处理，如果不是就加上

			int il = BSN_WEB_HOME_PATH.length();
			String separator = System.getProperty("file.separator");
			if(BSN_WEB_HOME_PATH.subSequence(il-1,il).equals(separator)){
				return new StringBuffer().append(BSN_WEB_HOME_PATH).append(config).toString();
			}else{
				return new StringBuffer().append(BSN_WEB_HOME_PATH).append(separator).append(config).toString();
			}			
		}else{
			return config;
		}
	}

}
