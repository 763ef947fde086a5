/*
 * Holds one configured model: id, resource bundle, archive name, section list and display flag.
 */
package com.welvitor.bsn.webbusi.webstruct.busi;

import java.util.ArrayList;
import java.util.ResourceBundle;

public class ModelItem
{
	public String strModelid;
	public boolean display;
	public String zipName;
	public ResourceBundle modelRes;
	public ArrayList alSection;
	
	public ModelItem(
	String strModelid,
	ResourceBundle modelRes,
	String display,
	String zipName,
	ArrayList alSection){
		this.strModelid=strModelid;
		this.modelRes=modelRes;
		this.alSection=alSection;
		this.zipName=zipName;
		
		// Only the exact lowercase text "true" sets display; "TRUE", an empty string or any other
		// text gives false.
		if(display.equals("true"))
		this.display=true;
		else
		this.display=false;
		}
	}
