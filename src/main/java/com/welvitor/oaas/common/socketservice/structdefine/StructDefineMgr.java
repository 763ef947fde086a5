/*
 * Loads struct definitions once from an XML file and serves them by name. The lazily created
 * singleton reads the file path from ConfigManager and parses every item through StructDefineNode,
 * ItemNode and FieldNode. It stores one StructDefine per struct in a map keyed by the upper-cased
 * struct name. Lookups upper-case the requested name too, so "Login" and "LOGIN" find the same
 * entry.
 */
package com.welvitor.oaas.common.socketservice.structdefine;

import com.welvitor.oaas.common.configure.ConfigManager;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefineNotFoundException;
import com.welvitor.bsn.common.xml.SimpleDocument;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * system parsed the all struct informations from config file, such as the field name of struct, the field data type,
 * the field length, the referenced struct and the dimension
 */
public class StructDefineMgr
{
	/**
	 * Null until parsing creates it. If loading fails before that, getStructDefine returns null
	 * for every name; a failure partway through the items leaves only the entries read so far.
	 */
	private Map defineMap = null;
	
	public static final String CONFIG_ITEM="COMMON";
	/**
	 * the config file's parameter name
	 */
	public static final String CONFIG_PARAM_NAME="StructDefineFilePath";
	
	/**
	 * Declared volatile so that the unsynchronized null test in getInstance cannot see a partly
	 * constructed manager.
	 */
	private static volatile StructDefineMgr mgr;
	
	private static Logger logger = Logger.getLogger(StructDefineMgr.class);
	/**
	 * the config file's default name
	 */
	private static final String DEF_DEFINE_FILE = "./cfg/StructDefine.xml";

	private StructDefineMgr(){
		
		String defineFile  = ConfigManager.getInstance().getPropertyAsString(CONFIG_ITEM, CONFIG_PARAM_NAME, DEF_DEFINE_FILE);
		// A load failure is logged, not thrown, so getInstance still returns a manager.
		try{
			parseStructDefine(defineFile);
		}catch(Exception e){
			logger.error("init struct define file failed",e);
		}
	}
	
	public static StructDefineMgr getInstance(){
		if(mgr==null){
			synchronized(StructDefineMgr.class){
				if(mgr==null){
					mgr = new StructDefineMgr();
				}
			}
		}
		return mgr;
	}
	
	/**
	 * 参数 structName 结构名称
	 * 返回 StructDefine 结构详细信息
	 */
	public StructDefine getStructDefine(String structName){
		if(defineMap==null) return null;
		// A null structName fails on toUpperCase, and an unknown name throws
		// StructDefineNotFoundException.
		if(!defineMap.containsKey(structName.toUpperCase())) throw new StructDefineNotFoundException(structName);
		return (StructDefine)defineMap.get(structName.toUpperCase());
	}

	/**
	 * 参数 structName 结构名称
	 * 返回 String 事件Id
	 */
	public String getEventNo(String structName){
		StructDefine structDefine = getInstance().getStructDefine(structName);
		// Turns the null returned when no definitions loaded into the same not-found exception.
		// The returned event number may itself be null when the item had no EventNo.
		if(structDefine==null) throw new StructDefineNotFoundException(structName);
		return structDefine.getEventNo();

	}

	
	/**
	 * 从配置文件读取结构信息
	 * 参数 structDefFile 配置文件路径
	 */
	private void parseStructDefine(String structDefFile) throws Exception{
		
		StructDefineNode root = new StructDefineNode(new SimpleDocument().load(structDefFile));
		int itemLen = root.getItemCount();
		defineMap = new HashMap(itemLen);
		for(int i = 0;i<itemLen;i++){
			ItemNode item = root.getItemAt(i);
			StructDefine structDefine = new StructDefine();
			String structName = item.getStructName().asString().toUpperCase();
			structDefine.setName(structName);
			if(item.hasEventNo()){
				structDefine.setEventNo(item.getEventNo().asString());
			}
			
			int fieldLen= item.getFieldCount();
			FieldDefine fieldDefines[] = new FieldDefine[fieldLen];
			
			for(int j = 0;j<fieldLen;j++){
				FieldNode field = item.getFieldAt(j);
				FieldDefine fieldDefine = new FieldDefine();
				if(field.hasName())
					fieldDefine.setName(field.getName().asString().toUpperCase());
				fieldDefine.setType(field.getDataType().getValue());
				if(field.hasDataLength())
					fieldDefine.setLength(field.getDataLength().getValue());
				if(field.hasRefStructName())
					fieldDefine.setRefStructName(field.getRefStructName().asString().toUpperCase());
				if(field.hasDimension())
					fieldDefine.setDimension(field.getDimension().getValue());
				if(field.hasDimensionRefFieldName())
					fieldDefine.setDimensionRefFieldName(field.getDimensionRefFieldName().getValue());
				fieldDefines[j] = fieldDefine;
			}
			structDefine.setFieldDefines(fieldDefines);
			// Two items whose names differ only in case share one key, and the later item replaces
			// the earlier one.
			defineMap.put(structName,structDefine);
		}
	}
}
