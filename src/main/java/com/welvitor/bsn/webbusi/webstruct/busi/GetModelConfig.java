/*
 * Parses an XML configuration file into a DOM tree and fills caller-supplied Hashtables from it.
 * getXMLDocument must run first, and its result is then passed to setModleItem_Config, which maps
 * model ids to ModelItem objects, and to setRoleItem_Config, which maps role ids to lists of
 * Section ids.
 */
package com.welvitor.bsn.webbusi.webstruct.busi;

import com.welvitor.bsn.webbusi.webstruct.common.Common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GetModelConfig {
	/**
	 * 日志工具类
	 */
	public static final Logger logger=
	Logger.getLogger(GetModelConfig.class);
	
	private GetModelConfig()
	{
		}
		
	public static Document getXMLDocument(String strXMLFileName)
	{
		File fileXml= new File(strXMLFileName);
		
		DocumentBuilderFactory dbfMyDBF =
		DocumentBuilderFactory.newInstance();
		
		//Do not resolve external entities
		try
		{
			// Errors from setting these features are ignored, so parsing still goes ahead with the
			// parser's default entity handling.
			dbfMyDBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfMyDBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException ex)
		{
		}
		
		DocumentBuilder dbMyDB = null;
		try
		{
			dbMyDB = dbfMyDBF.newDocumentBuilder();
		}
		catch (ParserConfigurationException ex)
		{
		}
		
		Document docMyDocument=null;
		try
		{
			docMyDocument=dbMyDB.parse(fileXml);
		}
		catch (IOException ex1)
		{
			ex1.printStackTrace();
		}
		catch (SAXException ex1)
		{
			ex1.printStackTrace();
		}
		// Null when the file cannot be read or is not well-formed XML.
		return docMyDocument;
	}
	
	public static void setModleItem_Config(
	final Hashtable ht,
	final Document docMyDocument)
	{
		// getElementsByTagName searches all descendants, so nested ModelItem elements are included
		// too; a later element with the same id replaces the earlier entry in ht.
		NodeList nlItemList=docMyDocument.getElementsByTagName("ModelItem");
		
		int iItemlenth=nlItemList.getLength();
		Element myElement;
		String strModelid,display,zipName,resname;
		NodeList NLSec;
		
		ArrayList alSec;
		Element ESec;
		String strSectionid,strUrl;
		// Common.LANGUAGE must already be set; for values other than zh-CN and en-US this locale
		// is null, getBundle then throws, and the catch below leaves res null.
		Locale local=Common.getUserResource(Common.LANGUAGE);
		ModelItem oModelItem;
		ResourceBundle res=null;
		
		for (int i=0;i<iItemlenth;i++){
			myElement=(Element)nlItemList.item(i);
			
			strModelid=myElement.getAttribute("id");
			display=myElement.getAttribute("display");
			zipName=myElement.getAttribute("zipname");
			resname=myElement.getAttribute("resname");
			NLSec=myElement.getElementsByTagName("Section");
			
			int iSec=NLSec.getLength();
			
			//Section list
			alSec=new ArrayList(10);
			
			for(int y=0;y<iSec;y++){
				ESec = (Element)NLSec.item(y);
				strSectionid=ESec.getAttribute("id");
				// Takes the first child of the first URL element, so each Section needs a
				// non-empty URL element.
				strUrl=ESec.getElementsByTagName("URL").item(0).getFirstChild().getNodeValue();
				alSec.add(new SectionItem(strSectionid,strUrl));
				}
			
			try{
				// An empty resname, which is also what getAttribute returns when the attribute is
				// absent, means no bundle, and Common.getResourse then answers NOT INSTALL for
				// this model.
				if(resname.length() > 0)
					res=ResourceBundle.getBundle(resname,local);
					else
					res = null;
			}
			catch(Exception ex)
			{
				logger.error("Can not get res "+strModelid);
				res=null;
				}
				
			//Model Object with resource and Section
			oModelItem=new ModelItem(strModelid,res,display,zipName,alSec);
			
			//Put Model Object to ht
			ht.put(strModelid,oModelItem);
			}
		}
		//前台处理模块开关（即在网站中给不同的模块分权）
		
public static void setRoleItem_Config(
	final Hashtable ht,
	final Document docMyDocument)
	{
		NodeList nlItemList=docMyDocument.getElementsByTagName("RoleItem");
		
		int iItemlenth=nlItemList.getLength();
		Element myElement;
		
		String roleId = null;
		NodeList NLSec;
		ArrayList alSec;
		
		Element ESec;
		String sectionId = null;
		for (int i=0;i<iItemlenth;i++)
		{
			myElement=(Element)nlItemList.item(i);
			
			roleId=myElement.getAttribute("id");
			
			NLSec=myElement.getElementsByTagName("Section");
			
			int iSec=NLSec.getLength();
			
			//Section list
			alSec=new ArrayList(5);
			
			for(int y=0;y<iSec;y++){
				ESec = (Element)NLSec.item(y);
				//模块ID
				sectionId=ESec.getAttribute("id");
			
				alSec.add(sectionId);
				}
				
			//Put section list to ht
			ht.put(roleId,alSec);
			}
		}
	}
